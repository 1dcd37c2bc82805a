/*
 * Serves a fixed set of HongKongBannerDetailFragment pages and their titles to a ViewPager through
 * FragmentPagerAdapter. The two lists are parallel, so index i of each describes the same page.
 */
package com.belvotec.android.ui.hongkong.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belvotec.android.ui.hongkong.fragment.HongKongBannerDetailFragment;

import java.util.List;

public class HongKongBannerDetailPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are stored by reference, so any change made to them elsewhere changes what the
     * pager reports.
     */
    public List<HongKongBannerDetailFragment> mFragments;
    public List<String> mPageTitles;

    public HongKongBannerDetailPagerAdapter(@NonNull FragmentManager fm,
                                       List<HongKongBannerDetailFragment> fragments,
                                       List<String> pageTitles) {
        super(fm);
        mFragments = fragments;
        mPageTitles = pageTitles;
    }

    @Override
    public int getCount() {
        // The count comes from the fragments alone, so mPageTitles needs at least as many entries
        // or getPageTitle throws IndexOutOfBoundsException.
        return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mPageTitles.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is already attached for the
        // position.
        return mFragments.get(position);
    }
}
