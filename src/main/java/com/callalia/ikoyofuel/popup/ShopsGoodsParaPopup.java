/*
 * A full-screen, dimmed popup with a content panel at the bottom. Taps on the root view or on the
 * finish button dismiss it, and the panel takes its own taps. updateParas can be called before or
 * while the popup is showing, and each call sets a new adapter on the list.
 */
package com.callalia.ikoyofuel.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.shops.ShopsGoodsParaAdapter;
import com.callalia.ikoyofuel.model.shops.ShopsGoodsParaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:商品参数弹出界面，从底部弹出，点击完成或外部关闭
 */
public class ShopsGoodsParaPopup extends PopupWindow {
    /**
     * Kept because updateParas needs a context for every adapter it builds.
     */
    private Context context;
    private ListView paraListView;  //参数列表

    public ShopsGoodsParaPopup(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_shops_goods_para, null);
        // Without a listener the panel would not be clickable, so its taps would reach the root
        // view and dismiss the popup.
        View panel = ViewFinder.findView(view, R.id.ll_psgp_panel);
        paraListView = ViewFinder.findView(view, R.id.lv_psgp_para);
        View finishButton = ViewFinder.findView(view, R.id.tv_psgp_finish);
        setContentView(view);
        // The popup covers the screen; the half-transparent background dims the page behind the
        // panel at the bottom.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.BottomPopupStyle);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.half_tran_black)));
        //点击面板不进行任何操作
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        //点击外部或完成隐藏popup
        view.setOnClickListener(dismissListener);
        finishButton.setOnClickListener(dismissListener);
    }

    public void updateParas(List<ShopsGoodsParaModel> paras) {
        // A null list becomes an empty ArrayList, so the list shows no rows rather than keeping
        // the old adapter.
        paraListView.setAdapter(new ShopsGoodsParaAdapter(context,
                paras != null ? paras : new ArrayList<ShopsGoodsParaModel>()));
    }
}
