package com.belvotec.android.widget.datepicker.adapter;

/**
 * Items shown by a WheelView.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
