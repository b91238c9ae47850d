/*
 * Binds goods cards for the points shop, each with an image, a name, and a price line that
 * combines the goods' points with the member price. Row views are inflated once and their children
 * cached in a tagged holder. On every bind the image is resized to half the screen width minus the
 * gap, so two cards fit side by side. It loads from the thumbnail URL and falls back to the full
 * goods image when there is no thumbnail.
 */
package com.callalia.ikoyofuel.adapter.shops;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.ScreenUtils;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.image.ImageLoader;
import com.callalia.ikoyofuel.model.shops.ShopsGoodsListModel;
import com.callalia.ikoyofuel.util.CommonUtils;

import java.util.List;

/**
 * 积分商城商品列表
 */

public class ShopsGoodsListAdapter extends HHBaseAdapter<ShopsGoodsListModel> {

    public ShopsGoodsListAdapter(Context context, List<ShopsGoodsListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Holder lookups happen only for freshly inflated views. Reused views read the holder back
        // from the tag.
        if (null == convertView) {
            convertView = View.inflate(getContext(),R.layout.shops_goods_list_item,null);
            holder = new ViewHolder();

            holder.linearLayout = ViewFinder.findView(convertView,R.id.linearlayout_shops_list);
            holder.goodsImageView = ViewFinder.findView(convertView,R.id.imageView_shops_goods);
            holder.nameTextView = ViewFinder.findView(convertView,R.id.textView_shops_name);
            holder.integralTextView = ViewFinder.findView(convertView,R.id.textView_shops_integral);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShopsGoodsListModel model = getList().get(position);

        // two columns separated by a 1dp gap
        int screenWidth = (ScreenUtils.getScreenWidth(getContext())- DensityUtils.dip2px(getContext(),1.0F))/2;
        // The height is four fifths of the column width, with integer division throughout. If 1dp
        // came to 3px on a screen 1080px wide, the width is 1077/2 = 538 and the height is 538*4/5
        // = 430.
        int height = screenWidth*4/5;

        // The size is recomputed and applied on every bind, not only at inflation, so each reused
        // view takes the current screen width.
        LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(screenWidth, height);
        holder.goodsImageView.setLayoutParams(linearParams);

        // TextUtils.isEmpty treats both null and "" as missing, so either case loads goods_img
        // instead. Both branches pass the same default mipmap to the loader.
        if (TextUtils.isEmpty(model.getThumb_img())){
            ImageLoader.getInstance().loadImage(getContext(), R.mipmap.head_sculpture_default,
                    model.getGoods_img(),holder.goodsImageView);
        }else {
            ImageLoader.getInstance().loadImage(getContext(), R.mipmap.head_sculpture_default,
                    model.getThumb_img(),holder.goodsImageView);
        }

        holder.nameTextView.setText(model.getGoods_name());
        // Points and member price are passed separately and combined into one display string by
        // CommonUtils.formatCountAndAmount.
        holder.integralTextView.setText(CommonUtils.formatCountAndAmount(getContext(),
                model.getGoods_point(),model.getMember_price()));

        return convertView;
    }

    private class ViewHolder {

        LinearLayout linearLayout;
        ImageView goodsImageView;
        TextView nameTextView;
        TextView integralTextView;
    }

}
