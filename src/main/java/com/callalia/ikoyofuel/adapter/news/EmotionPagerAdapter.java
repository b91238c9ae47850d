/*
 * Provides five emoji pages, each a seven-column GridView backed by an EmotionAdapter for that
 * page's position. Every grid sends its item clicks to the one listener passed to the constructor.
 * Pages are built when requested and removed from the container when destroyed.
 */
package com.callalia.ikoyofuel.adapter.news;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.callalia.ikoyofuel.R;

/**
 * 表情页适配器
 *
 */
public class EmotionPagerAdapter extends PagerAdapter {


    private AdapterView.OnItemClickListener listener = null;


    public EmotionPagerAdapter(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Fixed at 5, so emojiIdGroups needs at least five groups or the later pages fail in
        // EmotionAdapter.
        return 5;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the GridView itself as the page key, so an identity check is
        // enough to match page and view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gv = new GridView(container.getContext());
        gv.setNumColumns(7);
        gv.setSelector(R.color.black);
        container.addView(gv);
        // position picks the group, e.g. page 2 shows emojiIdGroups[2].
        EmotionAdapter adapter = new EmotionAdapter(position);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(listener);
        return gv;
    }

}
