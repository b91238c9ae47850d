/*
 * Pages through a list of fragments with FragmentStatePagerAdapter, which may destroy off-screen
 * fragments and restore them from saved state. getItem always hands back the instance held in the
 * list. Tab titles come from a parallel string array indexed by position.
 */
package com.callalia.ikoyofuel.adapter.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> list;

    private String[] typeArray;

    public CommonPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    public CommonPagerAdapter(FragmentManager fm, Context context, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    public CommonPagerAdapter(FragmentManager fm, Context context, List<Fragment> list, String[] typeArray) {
        super(fm);
        this.list = list;
        this.typeArray = typeArray;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the array directly. It must be non-null and at least as long as the fragment
        // list, which the three-argument constructor does not supply.
        return typeArray[position];
    }
}
