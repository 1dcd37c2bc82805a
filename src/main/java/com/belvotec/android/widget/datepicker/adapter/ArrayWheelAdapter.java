/*
 * Exposes a list to a WheelView by index, treats a null list as empty, and answers out-of-range
 * indices with null instead of throwing.
 */
package com.belvotec.android.widget.datepicker.adapter;

import java.util.List;

/**
 * WheelAdapter over a list; each item is shown with its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    /**
     * The list is kept by reference, not copied.
     */
    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    @Override
    public int indexOf(T item) {
        return items == null ? -1 : items.indexOf(item);
    }
}
