/*
 * Binds coupon rows: each row shows the coupon's amount, name, minimum-spend text and end date,
 * and is styled by one state string fixed for the whole adapter when it is built. Row views are
 * inflated once and reused through a holder stored as the view's tag. The get button in each row
 * reports taps to the supplied AdapterClickListener with the row position, and the caller decides
 * what to do with the coupon at that index.
 */
package com.callalia.ikoyofuel.adapter.shops;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.DateUtils;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.imp.AdapterClickListener;
import com.callalia.ikoyofuel.model.CouponListModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 优惠券适配器
 */

public class CouponListAdapter extends HHBaseAdapter<CouponListModel> {

    /**
     * Receives get-button taps. It may be null, and then taps are ignored (see
     * CouponListClickLisnear).
     */
    private AdapterClickListener listener;

    /**
     * Shared by every row rather than read per coupon. "3" selects the expired styling and "0"
     * makes the get button visible. Any other value gets the normal styling, and this adapter
     * leaves the button's visibility untouched.
     */
    private String state;  //0.未领取 3.已过期

    /**
     * type becomes state, so one adapter instance shows a single group of coupons. The list is
     * passed raw and is read back as CouponListModel items in getView.
     */
    public CouponListAdapter(Context context, List list, String type, AdapterClickListener listener) {
        super(context, list);
        this.state = type;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // On first use a row inflates the layout and caches its child views in a holder. Recycled
        // rows skip the lookups by reading the holder back from the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.activity_coupon_item, null);
            holder.moneyTextView = ViewFinder.findView(convertView, R.id.textView_coupon_item_amount);
            holder.nameTextView = ViewFinder.findView(convertView, R.id.textView_coupon_item_name);
            holder.timeTextView = ViewFinder.findView(convertView, R.id.textView_coupon_item_out_time);
            holder.useLimitTextView = ViewFinder.findView(convertView, R.id.textView_coupon_item_amount_limie);
            holder.outTimeImageView = ViewFinder.findView(convertView, R.id.imageView_coupon_item_out_time);
            holder.getTextView = ViewFinder.findView(convertView, R.id.textView_coupon_item_get);
            holder.topLinearLayout = ViewFinder.findView(convertView, R.id.ll_coupon_item_top);
            holder.yuanTextView = ViewFinder.findView(convertView, R.id.textView_coupon_item_yuan);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CouponListModel couponListModel = getList().get(position);

        holder.moneyTextView.setText(couponListModel.getCoupon_amount());
        holder.nameTextView.setText(couponListModel.getCoupon_name());
        // Builds the limit text as the prefix string, then use_limit_fees, then the yuan string. A
        // fee of "100", for example, sits between the two resource strings.
        holder.useLimitTextView.setText(getContext().getString(R.string.usr_should_for_coupon_least)+couponListModel.getUse_limit_fees()+ getContext().getString(R.string.yuan));

        // The end time is read in yyyy-MM-dd form and rewritten with the 年, 月 and 日 markers after
        // year, month and day, keeping two-digit month and day. It is then prefixed with the
        // expiry label.
        Date date = DateUtils.parseDate(couponListModel.getEnd_time(), "yyyy-MM-dd");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        String dateString = formatter.format(date);
        holder.timeTextView.setText(getContext().getString(R.string.ex_out_time) + dateString);

        // Both branches set every colour and background they touch, so a recycled row never keeps
        // the expired look from an earlier coupon.
        if ("3".equals(state)){
            holder.outTimeImageView.setVisibility(View.VISIBLE);
            holder.moneyTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_160));
            holder.yuanTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_160));
            holder.nameTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_160));
            holder.topLinearLayout.setBackgroundResource(R.mipmap.coupon_out_time);
        }else {
            holder.outTimeImageView.setVisibility(View.GONE);
            holder.moneyTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.yellow_150));
            holder.yuanTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.yellow_150));
            holder.nameTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_195));
            holder.topLinearLayout.setBackgroundResource(R.mipmap.coupon_bg);
        }

        // Only state "0" changes the button. There is no else branch, so for other states the
        // button keeps the visibility the layout gives it.
        if ("0".equals(state)){
            // 未领取的可以领取
            holder.getTextView.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on each bind, so the position it reports matches the coupon
        // now shown, even when the view is reused for another row.
        holder.getTextView.setOnClickListener(new CouponListClickLisnear(position));

        return convertView;
    }

    private class ViewHolder {

        TextView moneyTextView;
        TextView nameTextView;
        TextView useLimitTextView;
        TextView timeTextView;
        ImageView outTimeImageView;
        TextView getTextView;
        LinearLayout topLinearLayout;
        TextView yuanTextView;
    }

    /**
     * Captures one row position and forwards it, with the tapped view, to the adapter's listener.
     */
    private class CouponListClickLisnear implements View.OnClickListener{

        private int posi;

        public CouponListClickLisnear(int posi) {
            this.posi = posi;
        }
        @Override
        public void onClick(View view) {
            if (null != listener){
                listener.onAdapterClick(posi,view);
            }
        }
    }

}
