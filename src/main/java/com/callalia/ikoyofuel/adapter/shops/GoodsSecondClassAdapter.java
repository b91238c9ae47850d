/*
 * Shows the second level of goods categories, using the same item layout and the same 40dp
 * full-width sizing as the first level, with rows reused through a tagged holder. Unlike the first
 * level, every row keeps the grey_230 background, and only the text colour marks the chosen
 * category.
 */
package com.callalia.ikoyofuel.adapter.shops;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.shops.GoodsClassModel;

import java.util.List;

/**
 * 商品类别第二级
 */

public class GoodsSecondClassAdapter extends HHBaseAdapter<GoodsClassModel> {

    public GoodsSecondClassAdapter(Context context, List<GoodsClassModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.goods_classify_item, null);
            holder.textView = ViewFinder.findView(convertView,R.id.textView_goods_classify_item);

            // Layout params and zero padding are applied once per inflated view. The 40dp height
            // is converted to the pixel height used for every row.
            int height = DensityUtils.dip2px(getContext(), 40.0F);
            LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(-1, height);
            holder.textView.setLayoutParams(linearParams);
            holder.textView.setPadding(0,0,0,0);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsClassModel classModel = getList().get(position);

        holder.textView.setText(classModel.getClass_name());
        // The background is set on every bind regardless of choice, so all rows, reused or not,
        // share one background.
        holder.textView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.grey_230));
        // "1" gives yellow_main text. Anything else, null included, gives grey_180.
        if ("1".equals(classModel.getIsChoosed())){
            holder.textView.setTextColor(ContextCompat.getColor(getContext(),R.color.yellow_main));
        }else {
            holder.textView.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_180));
        }

        return convertView;
    }

    private class ViewHolder {

        TextView textView;

    }
}
