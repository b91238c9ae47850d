/*
 * Binds each CardModel to a recycled list row showing the card number, the fees text with its
 * first character drawn at 12sp, and an icon chosen by card type. ViewHolder caches the three
 * child views in the row's tag, so a reused convertView skips the findViewById lookups.
 */
package com.callalia.ikoyofuel.activity;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.DensityUtils;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.CardModel;

import java.util.List;

class CardListAdapter extends HHBaseAdapter<CardModel> {

    public CardListAdapter(Context context, List<CardModel> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A row is inflated only when the list has none to recycle; the holder stored with setTag
        // is what the else branch reads back.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(getContext(), R.layout.item_card_list_layout, null);
            holder.numberView = view.findViewById(R.id.tv_item_card_list_layout_num);
            holder.iconView = view.findViewById(R.id.iv_item_card_list_layout_type);
            holder.feesView = view.findViewById(R.id.tv_item_card_list_layout_fees);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CardModel model = getList().get(position);
        holder.numberView.setText(getContext().getString(R.string.card_number) + model.getEasy_card_num());
        String fees = getContext().getString(R.string.card_fees) + model.getEasy_card_fees();
        SpannableString sp = new SpannableString(fees);
        // The span covers index 0 up to 1, which is the first character of the R.string.card_fees
        // prefix, not of the model's fee value; SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at its
        // end take the same size.
        sp.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getContext(), 12.0F)), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.feesView.setText(sp);
        // Only a type of exactly "0" gets the white icon; any other value, null included, gets the
        // silver one.
        if ("0".equals(model.getEasy_card_type())) {
            holder.iconView.setImageDrawable(getContext().getDrawable(R.drawable.ic_cardwhite_mine));
        } else {
            holder.iconView.setImageDrawable(getContext().getDrawable(R.drawable.ic_cardsilver_mine));
        }
        return view;
    }

    private static class ViewHolder {
        TextView numberView;
        ImageView iconView;
        TextView feesView;
    }
}
