package com.belvotec.widget_module.cycleviewpager2.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter for an endlessly cycling ViewPager2 banner. With more than one real page, two extra
 * pages are added: position 0 repeats the last real page and the final position repeats the first,
 * so a pager that jumps from an end copy to the matching real page (without animation) can be
 * swiped round in both directions. Subclasses give the real count and bind by real position.
 */
public abstract class CyclePagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getRealItemCount();

    public abstract void onBindRealViewHolder(@NonNull VH holder, int position);

    @Override
    public final int getItemCount() {
        int realCount = getRealItemCount();
        return realCount > 1 ? realCount + 2 : realCount;
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        onBindRealViewHolder(holder, getRealPosition(position));
    }

    /**
     * Real page shown at an adapter position.
     */
    public int getRealPosition(int position) {
        int realCount = getRealItemCount();
        if (realCount <= 1) {
            return 0;
        }
        if (position == 0) {
            return realCount - 1;
        }
        if (position == realCount + 1) {
            return 0;
        }
        return position - 1;
    }
}
