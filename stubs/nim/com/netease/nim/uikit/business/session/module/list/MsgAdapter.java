// Plain stand-in for the NetEase IM UIKit's MsgAdapter: the chat list adapter; each item gets the view
// holder class MsgViewHolderFactory picks, made through its (BaseMultiItemFetchLoadAdapter) constructor.
package com.netease.nim.uikit.business.session.module.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderUnknown;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, MsgAdapter.Holder> {
    public static final class Holder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase item;

        Holder(View itemView, MsgViewHolderBase item) {
            super(itemView);
            this.item = item;
        }
    }

    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public MsgAdapter(List<IMMessage> data) {
        super(data);
    }

    /** Adds a message, or refreshes it when a message with the same uuid is already shown. */
    public int addOrUpdate(IMMessage message) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isTheSame(message)) {
                mData.set(i, message);
                notifyItemChanged(i);
                return i;
            }
        }
        mData.add(message);
        notifyItemInserted(mData.size() - 1);
        return mData.size() - 1;
    }

    @Override public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> c = MsgViewHolderFactory.getViewHolderByType(mData.get(position));
        int i = types.indexOf(c);
        if (i < 0) {
            types.add(c);
            i = types.size() - 1;
        }
        return i;
    }

    @NonNull @Override public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MsgViewHolderBase item;
        try {
            item = types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (Exception e) {
            item = new MsgViewHolderUnknown(this);
        }
        return new Holder(item.create(parent), item);
    }

    @Override public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.item.bind(mData.get(position));
    }
}
