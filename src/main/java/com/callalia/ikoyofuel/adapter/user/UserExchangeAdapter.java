/*
 * Binds each exchange order to a reused row: order number, the first goods entry (image, name, up
 * to two specification lines, points and price, quantity), a status label and up to two action
 * buttons. getView fills the row, then setOrderDelByTypeAndState uses the order state code to pick
 * the status text and which buttons appear, through setDelViewVisiable and setDelViewContent. Taps
 * on either button go to the AdapterViewClickListener passed in, with the row position and the
 * tapped view. The caller tells the buttons apart by the view's id.
 */
package com.callalia.ikoyofuel.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.imp.AdapterViewClickListener;
import com.callalia.ikoyofuel.model.shops.ShopsGoodsOrderListModel;
import com.callalia.ikoyofuel.model.shops.ShopsOrderGoodsListModel;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.image.ImageLoader;

import java.util.List;

/**
 * 我的兑换适配器
 *
 */
public class UserExchangeAdapter extends HHBaseAdapter<ShopsGoodsOrderListModel> {
    /**
     * Receives taps on the two action buttons; when it is null, taps are ignored.
     */
    private AdapterViewClickListener listener;

    public UserExchangeAdapter(Context context, List<ShopsGoodsOrderListModel> list, AdapterViewClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its child views are looked up
        // once and cached in a ViewHolder stored as the view's tag, so later binds skip the
        // lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_user_my_exchange, null);
            holder.orderSnTextView = ViewFinder.findView(convertView, R.id.tv_user_exchange_order_sn);
            holder.stateTextView = ViewFinder.findView(convertView, R.id.tv_user_exchange_state);
            holder.goodsImageView = ViewFinder.findView(convertView, R.id.iv_user_exchange_goods);
            holder.nameTextView = ViewFinder.findView(convertView, R.id.tv_user_exchange_name);
            holder.colorTextView = ViewFinder.findView(convertView, R.id.tv_user_exchange_color);
            holder.sizeTextView = ViewFinder.findView(convertView, R.id.tv_user_exchange_size);
            holder.integralTextView = ViewFinder.findView(convertView, R.id.tv_user_exchange_integral);
            holder.countTextView = ViewFinder.findView(convertView, R.id.tv_user_exchange_count);
            holder.btnLinearLayout = ViewFinder.findView(convertView, R.id.ll_user_exchange_btns);
            holder.oneTextView = ViewFinder.findView(convertView, R.id.tv_user_exchange_one);
            holder.twoTextView = ViewFinder.findView(convertView, R.id.tv_user_exchange_two);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopsGoodsOrderListModel lastModel = getList().get(position);
        holder.orderSnTextView.setText(lastModel.getOrder_sn());
        holder.stateTextView.setText(lastModel.getOrder_state_name());
        // Only the first goods entry is shown, so each order must carry at least one; an order
        // holding two goods still shows a single item.
        ShopsOrderGoodsListModel orderGoodsListModel = lastModel.getOrder_goods_list().get(0);
        // 加载商品图片
        ImageLoader.getInstance().loadRoundedImage(getContext(), R.drawable.default_image, orderGoodsListModel.getGoods_photo(), holder.goodsImageView);
        holder.nameTextView.setText(orderGoodsListModel.getGoods_name());
        // 第一规格
        if (!TextUtils.isEmpty(orderGoodsListModel.getFirst_specification_name()) && !TextUtils.isEmpty(orderGoodsListModel.getFirst_specification_value_name())) {
            holder.colorTextView.setText(orderGoodsListModel.getFirst_specification_name() + ":" + orderGoodsListModel.getFirst_specification_value_name());
        }else {
            holder.colorTextView.setText("");
        }
        // 第二规格
        if (!TextUtils.isEmpty(orderGoodsListModel.getSecond_specification_name()) && !TextUtils.isEmpty(orderGoodsListModel.getSecond_specification_value_name())) {
            holder.sizeTextView.setText(orderGoodsListModel.getSecond_specification_name() + ":" + orderGoodsListModel.getSecond_specification_value_name());
        }else {
            holder.sizeTextView.setText("");
        }
        holder.integralTextView.setText(CommonUtils.formatCountAndAmount(getContext(), orderGoodsListModel.getGoods_point(), orderGoodsListModel.getGoods_price()));
        // The quantity is shown after a multiplication sign, e.g. buy_num 2 gives "×2".
        holder.countTextView.setText("×"+orderGoodsListModel.getBuy_num());
        // Must run on every bind, because a recycled row keeps whatever button visibility and text
        // the previous order left.
        setOrderDelByTypeAndState(holder, position);
        // A fresh listener per bind captures the current position, so a recycled row reports the
        // order it now shows rather than the one it showed before.
        holder.oneTextView.setOnClickListener(new MyClickListener(position));
        holder.twoTextView.setOnClickListener(new MyClickListener(position));
        return convertView;
    }

    /**
     * 根据订单状态设置状态文字和操作按钮
     */
    private void setOrderDelByTypeAndState(ViewHolder holder, int position) {
        // A switch on a String needs a non-null state. Each branch sets the status text itself;
        // codes not listed, such as "7", clear it and hide the buttons.
        String order_state = getList().get(position).getOrder_state();
        switch (order_state) {
            case "1":
                holder.stateTextView.setText(getContext().getString(R.string.towaiting_pay));
                // State "1" shows both buttons, cancel and call.
                setDelViewVisiable(holder, View.VISIBLE, View.VISIBLE);
                setDelViewContent(holder, getContext().getString(R.string.cancel_order), getContext().getString(R.string.prompt_call));
                break;
            case "2":
                holder.stateTextView.setText(getContext().getString(R.string.towaiting_send_goods));
                setDelViewVisiable(holder, View.VISIBLE, View.GONE);
                setDelViewContent(holder, getContext().getString(R.string.remind_send_goods), "");
                break;
            case "3":
                holder.stateTextView.setText(getContext().getString(R.string.to_send_goods));
                setDelViewVisiable(holder, View.VISIBLE, View.GONE);
                setDelViewContent(holder, getContext().getString(R.string.check_logistics), "");
                break;
            case "4":
            case "5":
                holder.stateTextView.setText(getContext().getString(R.string.towaiting_evaluate));
                // States "4" and "5" share one branch that hides the first button, so only the
                // confirm-receipt button is visible even though text is still set on the hidden
                // one.
                setDelViewVisiable(holder, View.GONE, View.VISIBLE);
                setDelViewContent(holder, getContext().getString(R.string.remind_send_goods), getContext().getString(R.string.confirm_receipt));
                break;
            case "6":
                holder.stateTextView.setText(getContext().getString(R.string.order_complete));
                setDelViewVisiable(holder, View.VISIBLE, View.GONE);
                setDelViewContent(holder, getContext().getString(R.string.confirm_receipt), "");
                break;
            case "8":
                holder.stateTextView.setText(getContext().getString(R.string.refund_successful));
                // Hiding the whole container covers both buttons. setDelViewVisiable makes it
                // visible again when the row is later reused for another state.
                holder.btnLinearLayout.setVisibility(View.GONE);
                break;
            case "9":
                holder.stateTextView.setText(getContext().getString(R.string.refunding));
                setDelViewVisiable(holder, View.VISIBLE, View.GONE);
                setDelViewContent(holder, getContext().getString(R.string.confirm_receipt), "");
                break;
            case "10":
                holder.stateTextView.setText(getContext().getString(R.string.refund_failed));
                setDelViewVisiable(holder, View.VISIBLE, View.GONE);
                setDelViewContent(holder, getContext().getString(R.string.myorder_content_prompt2), "");
                break;
            case "11":
                holder.stateTextView.setText(getContext().getString(R.string.visa_canceled));
                holder.btnLinearLayout.setVisibility(View.GONE);
                break;
            default:
                holder.stateTextView.setText("");
                holder.btnLinearLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置删除赋值
     */
    private void setDelViewContent(ViewHolder holder, String one, String two) {
        holder.oneTextView.setText(one);
        holder.twoTextView.setText(two);
    }

    /**
     * 设置删除的可视化
     */
    private void setDelViewVisiable(ViewHolder holder, int one, int two) {
        // The container is made visible first because states "8", "11" and unknown codes hide it,
        // and a recycled row would otherwise stay without buttons.
        holder.btnLinearLayout.setVisibility(View.VISIBLE);
        holder.oneTextView.setVisibility(one);
        holder.twoTextView.setVisibility(two);

    }

    /**
     * Cached child views of one row, filled once at inflation.
     */
    private class ViewHolder {
        TextView orderSnTextView, stateTextView, nameTextView, colorTextView, sizeTextView, integralTextView, countTextView, oneTextView, twoTextView;
        ImageView goodsImageView;
        LinearLayout btnLinearLayout;
    }

    private class MyClickListener implements View.OnClickListener {
        int position;

        public MyClickListener(int position) {
            this.position = position;

        }

        @Override
        public void onClick(View v) {
            // Only the two button ids are forwarded; any other view id falls through with no
            // callback.
            switch (v.getId()) {
                case R.id.tv_user_exchange_one:
                case R.id.tv_user_exchange_two:
                    if (listener != null) {
                        listener.adapterViewClick(position, v);
                    }
                    break;
            }
        }
    }
}
