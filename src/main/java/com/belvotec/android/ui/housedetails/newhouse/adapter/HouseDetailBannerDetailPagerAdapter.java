/*
 * Pages through a caller-supplied list of banner detail fragments, with a parallel list of titles.
 * Each position indexes both lists, so the titles list needs at least as many entries as the
 * fragments list.
 */
package com.belvotec.android.ui.housedetails.newhouse.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belvotec.android.ui.housedetails.newhouse.fragment.HouseBannerDetailFragment;

import java.util.List;

public class HouseDetailBannerDetailPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both lists are stored by reference rather than copied, so changes the caller makes later
     * show up in getCount, getItem and getPageTitle.
     */
    public List<HouseBannerDetailFragment> mFragments;
    public List<String> mPageTitles;

    public HouseDetailBannerDetailPagerAdapter(@NonNull FragmentManager fm, List<HouseBannerDetailFragment> mFragments, List<String> mPageTitles) {
        super(fm);
        this.mFragments = mFragments;
        this.mPageTitles = mPageTitles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mPageTitles.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position yet.
        return mFragments.get(position);
    }
}
