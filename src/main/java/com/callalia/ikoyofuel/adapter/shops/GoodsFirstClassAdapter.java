/*
 * Shows the first level of goods categories as fixed-height rows of text, reusing row views
 * through a tagged holder. Each row's look depends on the model's isChoosed flag, so the highlight
 * follows whatever the list holds when rows are bound.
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
 * 商品类别第一级
 */

public class GoodsFirstClassAdapter extends HHBaseAdapter<GoodsClassModel>{

    public GoodsFirstClassAdapter(Context context, List<GoodsClassModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.goods_classify_item, null);
            holder.textView = ViewFinder.findView(convertView,R.id.textView_goods_classify_item);

            // Sizing happens only at inflation. The text view gets full width (-1 is
            // MATCH_PARENT), a height of 40dp converted to pixels, and no padding. Reused rows
            // keep these settings.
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
        // Only the exact string "1" counts as chosen, and any other value, including null, gives
        // the normal colours. Both branches set text and background, so reused rows never keep an
        // old highlight. The chosen row's grey_230 background is the same colour every
        // second-level row uses.
        if ("1".equals(classModel.getIsChoosed())){
            holder.textView.setTextColor(ContextCompat.getColor(getContext(),R.color.yellow_main));
            holder.textView.setBackgroundColor(getContext().getResources().getColor(R.color.grey_230));
        }else {
            holder.textView.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_195));
            holder.textView.setBackgroundColor(getContext().getResources().getColor(R.color.grey_245));
        }

        return convertView;
    }

    private class ViewHolder {

        TextView textView;
        LinearLayout layout;

    }
}
