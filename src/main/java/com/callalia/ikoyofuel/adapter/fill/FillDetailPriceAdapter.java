/*
 * Fills fuel price rows from FillPriceModel entries. Each row shows a filling type name with its
 * unit price, discount price and fuel-card price. The holder caches the four text views when a row
 * is first inflated. Every bind overwrites all four, so a recycled row carries nothing over from
 * its earlier use.
 */
package com.callalia.ikoyofuel.adapter.fill;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.fill.FillPriceModel;

import java.util.List;

public class FillDetailPriceAdapter extends HHBaseAdapter<FillPriceModel> {

    public FillDetailPriceAdapter(Context context, List<FillPriceModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.adapter_fill_price_list, null);
            holder = new ViewHolder();
            holder.fillingTypeNameTextView = convertView.findViewById(R.id.tv_afpl_name);
            holder.discountPriceTextView = convertView.findViewById(R.id.tv_afpl_discountprice);
            holder.unitPriceTextView = convertView.findViewById(R.id.tv_afpl_unitprice);
            holder.yikaPriceTextView = convertView.findViewById(R.id.tv_afpl_yika);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Casts each entry of the base adapter's list. The values are set as text with no
        // formatting, so any currency sign or unit must already be in the model's strings.
        FillPriceModel model = (FillPriceModel) getList().get(position);
        holder.unitPriceTextView.setText(model.getUnit_price());
        holder.discountPriceTextView.setText(model.getDiscount_price());
        holder.fillingTypeNameTextView.setText(model.getFilling_type_name());
        holder.yikaPriceTextView.setText(model.getYika_price());
        return convertView;
    }

    private class ViewHolder {

        TextView fillingTypeNameTextView;//加油类型名称

        TextView unitPriceTextView;//单价(原价)

        TextView discountPriceTextView;//优惠价

        TextView yikaPriceTextView;//加油卡价格
    }
}
