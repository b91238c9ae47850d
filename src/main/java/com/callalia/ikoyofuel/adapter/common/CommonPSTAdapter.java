/*
 * Pages through a fixed list of fragments and takes tab titles from a parallel string array, where
 * index i titles fragment i. It uses FragmentPagerAdapter, which keeps each created fragment with
 * the manager instead of destroying it off-screen.
 */
package com.callalia.ikoyofuel.adapter.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CommonPSTAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    private String[] typeArray;

    /**
     * Leaves the fragment list unset, while getCount and getItem both expect it to be non-null.
     */
    public CommonPSTAdapter(FragmentManager fm) {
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

    /**
     * The context is not stored. typeArray stays null, so getPageTitle must not be called on an
     * adapter built this way.
     */
    public CommonPSTAdapter(FragmentManager fm, Context context, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    public CommonPSTAdapter(FragmentManager fm, Context context, List<Fragment> list, List<String> titleList) {
        super(fm);
        this.list = list;
        // Copies the titles into an array in list order, so title i goes with fragment i.
        this.typeArray = titleList.toArray(new String[0]);
    }

    public CommonPSTAdapter(FragmentManager fm, Context context, List<Fragment> list, String[] typeArray) {
        super(fm);
        this.list = list;
        this.typeArray = typeArray;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return typeArray[position];
    }
}
