// Plain stand-in for the NetEase IM UIKit's BaseMultiItemFetchLoadAdapter: a RecyclerView adapter over
// a list of items shown with several item view kinds (the message list adapter extends it).
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemFetchLoadAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
    protected final List<T> mData;

    protected BaseMultiItemFetchLoadAdapter(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
    }

    @Override public int getItemCount() { return mData.size(); }
}
