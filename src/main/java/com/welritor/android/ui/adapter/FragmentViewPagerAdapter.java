/*
 * Supplies a view pager with pages taken straight from the list given at construction, so page n
 * is list entry n; the count comes from the list's size at the time it is asked, and a null list
 * yields no pages.
 */
package com.welritor.android.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as passed, not copied, so the caller's list is what the pager reads.
     */
    private final List<Fragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
