package com.belvotec.android.ui.community.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belvotec.android.ui.community.fragment.CommunityBannerDetailFragment;

import java.util.List;

/**
 * One page per gallery tab of a community. Both lists are indexed by page position, so the tab
 * names need at least as many entries as fragments; the page count comes from the fragments.
 */
public class CommunityBannerDetailPagerAdapter extends FragmentPagerAdapter {
    public List<CommunityBannerDetailFragment> mFragments;
    public List<String> mPageTitles;

    public CommunityBannerDetailPagerAdapter(@NonNull FragmentManager fm, List<CommunityBannerDetailFragment> mFragments, List<String> mPageTitles) {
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
        return mFragments.get(position);
    }
}
