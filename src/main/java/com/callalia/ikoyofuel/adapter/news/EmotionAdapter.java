/*
 * Supplies the cells of one emoji page. The constructor selects one group from
 * EmojiUtils.emojiIdGroups by index, and getView shows the drawable at each position in a 35
 * dp-high cell. Items have no model object or id of their own, so a position can only be turned
 * back into an emoji through the same array.
 */
package com.callalia.ikoyofuel.adapter.news;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.albetia.hhbaseutils.DensityUtils;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.util.EmojiUtils;

/**
 * 表情适配器
 *
 */
@SuppressLint("ViewHolder")
public class EmotionAdapter extends BaseAdapter {

    /**
     * Drawable ids for this page; the array length is the cell count.
     */
    private int[] emotions;


    /**
     * index must be a valid position in emojiIdGroups, otherwise the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public EmotionAdapter(int index) {
        this.emotions = EmojiUtils.emojiIdGroups[index];
    }

    @Override
    public int getCount() {
        return emotions.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never used, so every call inflates a fresh cell; this is why the
        // ViewHolder lint warning is suppressed. AbsListView.LayoutParams suit the list-type
        // parent that holds the cell.
        View view = View.inflate(parent.getContext(), R.layout.item_emotion, null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(parent.getContext(), 35));
        view.setLayoutParams(params);
        ImageView iv_emotion = view.findViewById(R.id.iv_emotion);
        iv_emotion.setImageResource(emotions[position]);
        // CENTER_INSIDE shrinks a larger image to fit the 35 dp cell and leaves a smaller one at
        // its own size.
        iv_emotion.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return view;
    }
}
