/*
 * Shows goods parameters as name and value pairs, one row per ShopsGoodsParaModel. Row views are
 * inflated once, with their two text views cached in a holder kept as the view's tag, so reused
 * rows only have their text replaced.
 */
package com.callalia.ikoyofuel.adapter.shops;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.shops.ShopsGoodsParaModel;

import java.util.List;

/**
 * 商品参数
 */

public class ShopsGoodsParaAdapter extends HHBaseAdapter<ShopsGoodsParaModel> {

    public ShopsGoodsParaAdapter(Context context, List<ShopsGoodsParaModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so the layout is inflated and its two
        // text views looked up. Otherwise the holder from the tag is reused.
        if (null == convertView) {
            convertView = View.inflate(getContext(),R.layout.shops_goods_para_item,null);
            holder = new ViewHolder();

            holder.nameTextView = ViewFinder.findView(convertView,R.id.textView_parameter_name);
            holder.valuseTextView = ViewFinder.findView(convertView,R.id.textView_parameter_value);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShopsGoodsParaModel model = getList().get(position);

        // The name comes from the class attribute name and the value from the class attribute
        // value name. Both are set on every bind, so no old text remains on a reused row.
        holder.nameTextView.setText(model.getGoods_class_attribute_name());
        holder.valuseTextView.setText(model.getGoods_classattribute_value_name());

        return convertView;
    }

    private class ViewHolder {

        TextView nameTextView;
        TextView valuseTextView;

    }
}
