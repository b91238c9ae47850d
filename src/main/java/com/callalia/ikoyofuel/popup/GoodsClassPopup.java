/*
 * A two-list popup: setData gives each list a fresh adapter and reports taps back through two
 * listeners as plain positions. No selection is kept here, so after a first-level tap the caller
 * supplies the matching second level by calling setData again. Each setData call replaces both
 * adapters and both listeners.
 */
package com.callalia.ikoyofuel.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.shops.GoodsFirstClassAdapter;
import com.callalia.ikoyofuel.adapter.shops.GoodsSecondClassAdapter;
import com.callalia.ikoyofuel.imp.GoodsClassListener;
import com.callalia.ikoyofuel.model.shops.GoodsClassModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:商品分类弹出界面，左侧一级分类，右侧所选一级分类的二级分类
 */
public class GoodsClassPopup extends PopupWindow {
    private ListView firstListView;     //一级分类
    private ListView secondListView;    //二级分类

    public GoodsClassPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_goods_class, null);
        firstListView = ViewFinder.findView(view, R.id.lv_pgc_first);
        secondListView = ViewFinder.findView(view, R.id.lv_pgc_second);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and touchable outside with a background, so a tap outside the popup or the
        // back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
    }

    /**
     * Fills both levels; a null second level shows an empty list. Each listener gets the
     * position tapped in its own list.
     */
    public void setData(Context context, List<GoodsClassModel> firstClasses, List<GoodsClassModel> secondClasses,
                        final GoodsClassListener firstListener, final GoodsClassListener secondListener) {
        // A null list becomes an empty ArrayList, so the adapter always gets a list.
        firstListView.setAdapter(new GoodsFirstClassAdapter(context,
                firstClasses != null ? firstClasses : new ArrayList<GoodsClassModel>()));
        secondListView.setAdapter(new GoodsSecondClassAdapter(context,
                secondClasses != null ? secondClasses : new ArrayList<GoodsClassModel>()));
        // Only the row position is passed on. The caller maps it back to the list it passed in, so
        // that list must not be reordered while the popup is shown. Neither listener is checked
        // for null, so both must be given.
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                firstListener.goodsClassClick(position);
            }
        });
        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is an index into the second-level list passed to the latest setData
                // call.
                secondListener.goodsClassClick(position);
            }
        });
    }
}
