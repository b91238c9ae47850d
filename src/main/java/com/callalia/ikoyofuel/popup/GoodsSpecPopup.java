/*
 * Runs a full-screen bottom popup in which the user picks values from up to two specification
 * groups of a goods item, plus a quantity, then hands the choice to a listener. setGoodsDetail
 * stores the model and calls refreshView. refreshView reads the select flags on the model's
 * values, looks up the matching stock-and-price entry, fills in thumbnail, price, stock and
 * description, caps the quantity and rebuilds one row of option buttons per group. Each option
 * click goes through SpecClickListener, which changes the flags on that same shared model and then
 * calls refreshView again, so the selection lives in the model rather than in the popup. The plus
 * and minus buttons edit the quantity text, and confirm turns the selection into a points total
 * and reports count, total and chosen positions. setGoodsDetail has to run before the popup is
 * shown or clicked, since every handler reads goodsDetail.
 */
package com.callalia.ikoyofuel.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.LogUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.imp.OnGoodsChooseOk;
import com.callalia.ikoyofuel.model.shops.GoodsDetailModel;
import com.callalia.ikoyofuel.model.shops.SpecificationValueModel;
import com.callalia.ikoyofuel.model.shops.StockPriceModel;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.image.ImageLoader;

/**
 * Description:规格选择弹出界面
 */
public class GoodsSpecPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Used for inflating layouts, reading strings and colors, loading images and showing toasts,
     * for the whole life of the popup.
     */
    private Context context;
    /**
     * The same model reference passed to setGoodsDetail. SpecClickListener writes the select flags
     * on its specification values, and refreshView and confirmChoose read them back, so the
     * caller's model carries the chosen options.
     */
    private GoodsDetailModel goodsDetail;
    /**
     * Receives the final choice from confirmChoose and must be set before the confirm button is
     * pressed.
     */
    private OnGoodsChooseOk chooseListener;

    private ImageView thumbView;                //商品缩略图
    private TextView priceView;                 //当前商品的价格
    private TextView stockView;                 //库存数量
    private TextView specView;                  //规格描述
    private LinearLayout specContainer;         //规格添加容器
    private TextView plusButton;                //加号按钮
    private TextView minusButton;               //减号按钮
    private TextView countView;                 //数量
    private TextView confirmButton;             //确认按钮-选择商品信息成功
    /**
     * Raw stock text of the current selection. It is written at the end of every refreshView and
     * read by the plus button as the upper bound for the count.
     */
    private String currentStock;                //当前显示的库存

    public GoodsSpecPopup(Context context) {
        super(context);
        this.context = context;
        // Inflated without a parent, so the root's own layout params are ignored and the popup's
        // width and height set below size it instead.
        View view = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_goods_spec, null);
        //初始化视图
        LinearLayout itemLayout = ViewFinder.findView(view, R.id.ll_item);
        thumbView = ViewFinder.findView(view, R.id.iv_goods_thumb);
        priceView = ViewFinder.findView(view, R.id.tv_goods_price);
        stockView = ViewFinder.findView(view, R.id.tv_goods_stock);
        specView = ViewFinder.findView(view, R.id.tv_spec_desc);
        specContainer = ViewFinder.findView(view, R.id.ll_spec_body);
        plusButton = ViewFinder.findView(view, R.id.tv_plus);
        minusButton = ViewFinder.findView(view, R.id.tv_minus);
        countView = ViewFinder.findView(view, R.id.tv_count);
        confirmButton = ViewFinder.findView(view, R.id.tv_confirm);
        //设置点击事件
        plusButton.setOnClickListener(this);
        // The popup itself handles plus, minus and confirm, and onClick tells them apart by view
        // id.
        minusButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        //设置视图
        this.setContentView(view);
        // Width and height both match the parent, so the translucent background covers the whole
        // screen and taps outside the panel land on the root view.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key input, which lets the back key dismiss it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.BottomPopupStyle);
        // The half-transparent black drawable serves as the dimmed backdrop around the panel.
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.half_tran_black)));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //点击不进行任何操作
        itemLayout.setOnClickListener(new View.OnClickListener() {
            // The empty handler makes the content panel clickable. Taps inside it are consumed
            // there instead of falling through to the root view, whose listener dismisses the
            // popup.
            @Override
            public void onClick(View v) {

            }
        });
        //点击外部隐藏popup
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires for taps on any part of the root that no clickable child covers, which is
                // the dimmed area outside the panel.
                dismiss();
            }
        });
    }

    /**
     * 数据源,赋值
     *
     * @param goodsDetail
     */
    public void setGoodsDetail(GoodsDetailModel goodsDetail) {
        // Keeps the reference and redraws at once. The count text is not reset, so a count left
        // from an earlier model survives, clamped to the new stock.
        this.goodsDetail = goodsDetail;
        refreshView();
    }

    /**
     * 设置确定监听器
     *
     * @param chooseListener
     */
    public void setChooseListener(OnGoodsChooseOk chooseListener) {
        this.chooseListener = chooseListener;
    }

    @Override
    public void onClick(View v) {
        // The quantity is read back from the displayed text on every click, so the TextView is its
        // only store; 0 is given as the parse fallback.
        int count = NumberUtils.parseIntOrDefault(countView.getText().toString().trim(), 0);
        switch (v.getId()) {
            case R.id.tv_plus:
                count = count + 1;
                // The plus button cannot go past the stock shown for the current selection. When it
                // would, the counter shows the stock text as it is; for example stock "5" at count 5
                // stays "5". With stock 0, pressing plus shows "0".
                if (count > NumberUtils.parseIntOrDefault(currentStock, 0)) {
                    countView.setText(currentStock);
                    return;
                }
                countView.setText(String.valueOf(count));
                break;
            case R.id.tv_minus:
                // Minus stops at 1: at count 1 (or 0) it returns without change. The counter can
                // still show 0 when the stock cap in refreshView set it.
                if (count < 2) {
                    return;
                }
                count = count - 1;
                countView.setText(String.valueOf(count));
                break;
            case R.id.tv_confirm:
                // Confirm only validates and reports to the listener; the popup is not dismissed
                // here.
                confirmChoose();
                break;
        }
    }

    /**
     * 查找商品规格的信息model
     *
     * @param firstSpeId    第一组规格id
     * @param secondSpeId   第二组规格id
     */
    private StockPriceModel findStockPrice(String firstSpeId, String secondSpeId) {
        // -1 marks no match. The loop does not stop early, so if several entries share the same id
        // pair, the last one wins.
        int choosedPosi = -1;
        for (int i = 0; i < goodsDetail.getStock_price_list().size(); i++) {
            StockPriceModel stockPriceModel = goodsDetail.getStock_price_list().get(i);
            // Both ids must match exactly. For one-group goods, callers pass "" as secondSpeId, so
            // an entry matches only if its second id equals that same string.
            if (firstSpeId.equals(stockPriceModel.getFirst_specification_value_id())
                    && secondSpeId.equals(stockPriceModel.getSecond_specification_value_id())) {
                choosedPosi = i;
            }
        }

        // A null result makes refreshView fall back to goods-level price and stock, while
        // confirmChoose uses the result directly.
        if (choosedPosi == -1) {
            return null;
        }

        return goodsDetail.getStock_price_list().get(choosedPosi);
    }

    /**
     * 返回指定规格的库存，进行判断当前是否可以被选中还是不可选中
     * @param firstSpeId    第一组规格id
     * @param secondSpeId   第二组规格id
     */
    private int getStockCount(String firstSpeId, String secondSpeId) {
        // Returns 0 both when no entry matches and when the stock text fails to parse. Callers
        // treat 0 as out of stock, so missing combinations are drawn disabled and refused on
        // click. Example: an entry with stock "3" gives 3, and no entry gives 0.
        int stockCount = 0;
        for (int i = 0; i < goodsDetail.getStock_price_list().size(); i++) {
            StockPriceModel stockPriceModel = goodsDetail.getStock_price_list().get(i);
            if (firstSpeId.equals(stockPriceModel.getFirst_specification_value_id())
                    && secondSpeId.equals(stockPriceModel.getSecond_specification_value_id())) {
                // As in findStockPrice, a later matching entry overwrites an earlier one.
                stockCount = NumberUtils.parseIntOrDefault(stockPriceModel.getGoods_stock(), 0);
            }
        }

        return stockCount;
    }

    /**
     * 刷新视图支持刷新
     */
    private void refreshView() {
        //清除规格添加容器
        specContainer.removeAllViews();
        //启动加载默认的图片
        ImageLoader.getInstance().loadImage(context, R.drawable.icon_ikoyolife_default_square, "", thumbView);
        //刷新数据
        int firstChoosePosi;
        // Both positions are needed after the branches by the row-building loop below; -1 means
        // nothing is selected in that group.
        int secondChoosePosi;
        String defPhoto;
        String defPoint;
        String defPrice;
        String defCount;
        String descString;
        // Three cases by group count: two groups, one group, or any other count. The last falls
        // back to goods-level data with an empty description.
        if (goodsDetail.getSpecification().size() == 2) {
            //有两种规格
            firstChoosePosi = -1;//默认第一个不选中
            //当前选中第一种规格中的哪一个元素
            for (int i = 0; i < goodsDetail.getSpecification().get(0).getSpecification_value_list().size(); i++) {
                if (goodsDetail.getSpecification().get(0).getSpecification_value_list().get(i).isSelect()) {
                    // If several values are flagged, the last flagged index wins.
                    // SpecClickListener clears the others whenever it selects one.
                    firstChoosePosi = i;
                }
            }
            LogUtils.log("zsj", "选中后 firstChoosePosi==" + firstChoosePosi);
            //当前选中第二种规格中的哪一个元素
            secondChoosePosi = -1;
            for (int i = 0; i < goodsDetail.getSpecification().get(1).getSpecification_value_list().size(); i++) {
                if (goodsDetail.getSpecification().get(1).getSpecification_value_list().get(i).isSelect()) {
                    secondChoosePosi = i;
                }
            }
            LogUtils.log("zsj", "选中后 secondChoosePosi==" + secondChoosePosi);
            //通过组合后规格查找
            String first_specification_value_id
                    = (firstChoosePosi != -1)
                    ? goodsDetail.getSpecification().get(0).getSpecification_value_list().get(firstChoosePosi).getSpecification_value_id()
                    : "";
            // An unselected group contributes an empty id. With only one of the two groups chosen,
            // the lookup then usually finds nothing and goods-level values are shown.
            String second_specification_value_id
                    = (secondChoosePosi != -1)
                    ? goodsDetail.getSpecification().get(1).getSpecification_value_list().get(secondChoosePosi).getSpecification_value_id()
                    : "";
            // A non-null result means a full combination is chosen, and that entry's points, price
            // and stock replace the goods-level values.
            StockPriceModel stockPriceModel = findStockPrice(first_specification_value_id, second_specification_value_id);

            //如果有款式信息取款式信息
            if (stockPriceModel != null) {
                //启动加载款式信息
                defPhoto = goodsDetail.getSpecification().get(0).getSpecification_value_list().get(firstChoosePosi).getThumb_img();
                // The thumbnail comes from the selected value of the first group, not from the
                // stock entry, so the second group's choice never changes the picture.
                defPoint = stockPriceModel.getGoods_point();
                defPrice = stockPriceModel.getGoods_price();
                defCount = stockPriceModel.getGoods_stock();
                descString = context.getString(R.string.tips_have_been_selected) + context.getString(R.string.colon)
                        + goodsDetail.getSpecification().get(0).getSpecification_value_list().get(firstChoosePosi).getSpecification_value_name()
                        + context.getString(R.string.colon) + goodsDetail.getSpecification().get(1).getSpecification_value_list().get(secondChoosePosi).getSpecification_value_name();
            } else {
                // Without a full combination, the first gallery image and the goods-level points,
                // member price and stock number are shown. This expects the gallery list to be
                // non-empty.
                defPhoto = goodsDetail.getGoodsgallerylist().get(0).getThumb_img();
                defPoint = goodsDetail.getGoods_point();
                defPrice = goodsDetail.getMember_price();
                defCount = goodsDetail.getStock_num();
                // Nothing is chosen in either group: the choose prompt is followed by both group
                // names.
                if (firstChoosePosi == -1 && secondChoosePosi == -1) {
                    descString = context.getString(R.string.tips_choose) + context.getString(R.string.colon)
                            + goodsDetail.getSpecification().get(0).getSpecification_name()
                            + context.getString(R.string.colon) + goodsDetail.getSpecification().get(1).getSpecification_name();
                } else if (firstChoosePosi == -1 && secondChoosePosi > -1) {
                    // Only the second group is chosen: its value name is shown, with the first
                    // group's name standing where a value would be.
                    descString = context.getString(R.string.tips_have_been_selected) + context.getString(R.string.colon)
                            + goodsDetail.getSpecification().get(0).getSpecification_name()
                            + context.getString(R.string.colon) + goodsDetail.getSpecification().get(1).getSpecification_value_list().get(secondChoosePosi).getSpecification_value_name();
                } else {
                    // Reached when only the first group is chosen: its value name is shown,
                    // followed by the second group's name in place of a value.
                    descString = context.getString(R.string.tips_have_been_selected) + context.getString(R.string.colon)
                            +goodsDetail.getSpecification().get(0).getSpecification_value_list().get(firstChoosePosi).getSpecification_value_name()
                                + context.getString(R.string.colon) + goodsDetail.getSpecification().get(1).getSpecification_name();
                }
            }
        } else if (goodsDetail.getSpecification().size() == 1) {
            //有一种规格
            firstChoosePosi = -1;//默认第一个不选中
            //当前选中第一种规格中的哪一个元素
            for (int i = 0; i < goodsDetail.getSpecification().get(0).getSpecification_value_list().size(); i++) {
                if (goodsDetail.getSpecification().get(0).getSpecification_value_list().get(i).isSelect()) {
                    firstChoosePosi = i;
                }
            }
            // With a single group, the lookup passes "" as the second id, in the same way as
            // getStockCount and toggleSelection do for this case.
            String first_specification_value_id
                    = (firstChoosePosi != -1)
                    ? goodsDetail.getSpecification().get(0).getSpecification_value_list().get(firstChoosePosi).getSpecification_value_id()
                    : "";
            StockPriceModel stockPriceModel = findStockPrice(first_specification_value_id, "");
            //如果有款式信息取款式信息
            if (stockPriceModel != null) {
                //启动加载款式信息
                defPhoto = goodsDetail.getSpecification().get(0).getSpecification_value_list().get(firstChoosePosi).getThumb_img();
                // With a selection, the chosen value's thumbnail and its entry's points, price and
                // stock are used, and the description holds just that value's name.
                defPoint = stockPriceModel.getGoods_point();
                defPrice = stockPriceModel.getGoods_price();
                defCount = stockPriceModel.getGoods_stock();
                descString = context.getString(R.string.tips_have_been_selected) + context.getString(R.string.colon)
                        + goodsDetail.getSpecification().get(0).getSpecification_value_list().get(firstChoosePosi).getSpecification_value_name();
            } else {
                defPhoto = goodsDetail.getGoodsgallerylist().get(0).getThumb_img();
                defPoint = goodsDetail.getGoods_point();
                defPrice = goodsDetail.getMember_price();
                defCount = goodsDetail.getStock_num();
                // With no selection, or no entry for the selected value, the choose prompt names
                // the single group.
                descString = context.getString(R.string.tips_choose) + context.getString(R.string.colon)
                        + goodsDetail.getSpecification().get(0).getSpecification_name();
            }
            //第二种规格默认-1
            secondChoosePosi = -1;
        } else {
            //默认初始值
            defPhoto = goodsDetail.getGoodsgallerylist().get(0).getThumb_img();
            // Neither one nor two groups: goods-level values are shown with a blank description,
            // and both positions stay -1.
            defPoint = goodsDetail.getGoods_point();
            defPrice = goodsDetail.getMember_price();
            defCount = goodsDetail.getStock_num();
            descString = "";
            firstChoosePosi = -1;
            secondChoosePosi = -1;
        }
        //设置商品图片
        ImageLoader.getInstance().loadRoundedImage(context, R.drawable.icon_ikoyolife_default_square, defPhoto, thumbView);
        // The price line combines the points and the price through CommonUtils.
        priceView.setText(CommonUtils.formatCountAndAmount(context, defPoint, defPrice));
        // The user's current count survives a refresh but is capped at the new stock. For example,
        // count 8 with stock "5" becomes 5, and stock text that fails to parse caps it at 0.
        int chooseCount = NumberUtils.parseIntOrDefault(countView.getText().toString().trim(), 0);
        chooseCount = (chooseCount > NumberUtils.parseIntOrDefault(defCount, 0))
                ? NumberUtils.parseIntOrDefault(defCount, 0)
                : chooseCount;
        countView.setText("" + chooseCount);
        // Stored so the plus button enforces the same limit that was just applied here.
        currentStock = defCount;
        specView.setText(descString);
        // The stock text is inserted into the format string as it is, without parsing.
        stockView.setText(String.format(context.getString(R.string.tips_goods_stock), defCount));
        // Rows are rebuilt from scratch on every refresh, since the container was emptied at the
        // top, so each listener carries indices that match the model at that moment.
        if (goodsDetail.getSpecification().size() > 0) {
            LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //遍历表格动态生成规格类型
            for (int i = 0; i < goodsDetail.getSpecification().size(); i++) {
                View specRowView = View.inflate(context, R.layout.item_goods_spec, null);
                ((TextView) ViewFinder.findView(specRowView, R.id.tv_spec_type))
                        .setText(goodsDetail.getSpecification().get(i).getSpecification_name());
                //获得FlexboxLayout~
                FlexboxLayout rowView = ViewFinder.findView(specRowView, R.id.fl_spec_items);
                // 10dp in pixels. Half of it sets the margins and the vertical padding, and the
                // whole of it the horizontal padding.
                int padding = DensityUtils.dip2px(context, 10f);
                FlexboxLayout.LayoutParams flexParams = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A single params object is shared by every option view in this row.
                flexParams.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);

                for (int j = 0; j < goodsDetail.getSpecification().get(i).getSpecification_value_list().size(); j++) {
                    //动态添加
                    SpecificationValueModel valueModel = goodsDetail.getSpecification().get(i).getSpecification_value_list().get(j);
                    //创建textView
                    TextView textView = new TextView(context);
                    textView.setLayoutParams(new FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 30f)));
                    textView.setTextSize(12f);
                    //检查当前规格是否为有库存且可选中
                    if (goodsDetail.getSpecification().size() == 1) {
                        //如果一种规格,第2种库存判断规格项为空
                        int currentStorage = getStockCount(valueModel.getSpecification_value_id(), "");
                        // With one group, an option counts as available only if its own entry has
                        // stock above 0. Selected available options get white text on the theme
                        // border, other available ones get the normal title color, and
                        // out-of-stock ones get the disabled color.
                        if (currentStorage > 0) {
                            if (valueModel.isSelect()) {
                                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                                textView.setBackgroundResource(R.drawable.shape_bg_theme_select_border);
                            } else {
                                textView.setTextColor(ContextCompat.getColor(context, R.color.font_normal_title));
                                textView.setBackgroundResource(R.drawable.shape_bg_black_stroke_selector);
                            }
                        } else {
                            // Out-of-stock options still get a click listener below;
                            // toggleSelection refuses to select them and shows a toast.
                            textView.setTextColor(ContextCompat.getColor(context, R.color.font_spec_disable));
                            textView.setBackgroundResource(R.drawable.shape_bg_black_stroke_selector);
                        }
                    } else {
                        //如果是两种,根据另一种规格的选中项判断当前规格的可选状态
                        if (i == 0) {
                            //遍历第一种规格所有可能
                            if (secondChoosePosi == -1) {
                                //当前第二种规格没有选中内容,第一种都可以被选中
                                if (valueModel.isSelect()) {
                                    // While the second group has no choice, every first-group
                                    // option is drawn as available, because no combination can be
                                    // checked yet.
                                    textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                                    textView.setBackgroundResource(R.drawable.shape_bg_theme_select_border);
                                } else {
                                    textView.setTextColor(ContextCompat.getColor(context, R.color.font_normal_title));
                                    textView.setBackgroundResource(R.drawable.shape_bg_black_stroke_selector);
                                }
                            } else {
                                //第二种有选中内容
                                String currentFirstId = valueModel.getSpecification_value_id();
                                String currentSecondId = goodsDetail.getSpecification().get(1).
                                        getSpecification_value_list().get(secondChoosePosi).getSpecification_value_id();
                                // Otherwise each first-group value is paired with the chosen
                                // second value. Example: with first values A and B, second value X
                                // chosen, and only A+X in stock, B is drawn disabled.
                                int currentStorage = getStockCount(currentFirstId, currentSecondId);
                                //第二种有选中项，就需要将2种匹配--在查找
                                if (currentStorage > 0) {
                                    if (valueModel.isSelect()) {
                                        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                                        textView.setBackgroundResource(R.drawable.shape_bg_theme_select_border);
                                    } else {
                                        textView.setTextColor(ContextCompat.getColor(context, R.color.font_normal_title));
                                        textView.setBackgroundResource(R.drawable.shape_bg_black_stroke_selector);
                                    }
                                } else {
                                    textView.setTextColor(ContextCompat.getColor(context, R.color.font_spec_disable));
                                    textView.setBackgroundResource(R.drawable.shape_bg_black_stroke_selector);
                                }
                            }
                        } else if (i == 1) {
                            //遍历第二列
                            if (firstChoosePosi == -1) {
                                //当前第一种规格没有选中内容,第二种都可以被选中
                                if (valueModel.isSelect()) {
                                    // This mirrors the first group: second-group options are all
                                    // drawn as available until a first-group value is chosen.
                                    textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                                    textView.setBackgroundResource(R.drawable.shape_bg_theme_select_border);
                                } else {
                                    textView.setTextColor(ContextCompat.getColor(context, R.color.font_normal_title));
                                    textView.setBackgroundResource(R.drawable.shape_bg_black_stroke_selector);
                                }
                            } else {
                                //第一种有选中项
                                String currentFirstId = goodsDetail.getSpecification().get(0).
                                        getSpecification_value_list().get(firstChoosePosi).getSpecification_value_id();
                                String currentSecondId = valueModel.getSpecification_value_id();
                                // Each second-group value is checked against the chosen first
                                // value in the same way.
                                int currentStorage = getStockCount(currentFirstId, currentSecondId);
                                //第一种有选中项，就需要将2种匹配-在查找
                                if (currentStorage > 0) {
                                    if (valueModel.isSelect()) {
                                        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                                        textView.setBackgroundResource(R.drawable.shape_bg_theme_select_border);
                                    } else {
                                        textView.setTextColor(ContextCompat.getColor(context, R.color.font_normal_title));
                                        textView.setBackgroundResource(R.drawable.shape_bg_black_stroke_selector);
                                    }
                                } else {
                                    textView.setTextColor(ContextCompat.getColor(context, R.color.font_spec_disable));
                                    textView.setBackgroundResource(R.drawable.shape_bg_black_stroke_selector);
                                }
                            }
                        }
                    }
                    textView.setPadding(padding, padding / 2, padding, padding / 2);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(valueModel.getSpecification_value_name());
                    // The value index is also stored as the tag, while clicks take their indices
                    // from SpecClickListener.
                    textView.setTag(j);
                    //添加点击事件
                    textView.setOnClickListener(new SpecClickListener(i, j));
                    //添加到表格
                    rowView.addView(textView, flexParams);
                }
                //追加到容器
                specContainer.addView(specRowView, containerLayoutParams);
            }
        } else {
            // When there are no groups, the whole spec container is hidden.
            specContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 规格项点击事件处理
     */
    private class SpecClickListener implements View.OnClickListener {

        private int specialPosition = 0;            //顶层数组位置
        private int choosedPosition = 0;            //底层数组位置

        /**
         * Captures group index i and value index j from the row loop in refreshView.
         */
        public SpecClickListener(int specialPosition, int choosedPosition) {
            this.specialPosition = specialPosition;
            this.choosedPosition = choosedPosition;
        }

        @Override
        public void onClick(View v) {
            // The flags change first, then refreshView redraws price, stock, description and
            // option states from them. A refused selection still causes a redraw with unchanged
            // flags.
            toggleSelection();
            refreshView();
        }

        /**
         * Clicking a selected value deselects it without any stock check. Clicking an unselected
         * value selects it exclusively within its group, but only when the resulting combination
         * has stock; otherwise a no-stock toast is shown and the flags stay as they were.
         */
        private void toggleSelection() {
            LogUtils.log("zsj", "specialPosi==" + specialPosition);
            LogUtils.log("zsj", "choosedPosi==" + choosedPosition);
            //选中变不选中
            if (goodsDetail.getSpecification().get(specialPosition).getSpecification_value_list().get(choosedPosition).isSelect()) {
                // After a deselect the group has no selection, so refreshView falls back to the
                // partial-choice description and to goods-level values.
                goodsDetail.getSpecification().get(specialPosition).getSpecification_value_list().get(choosedPosition).setSelect(false);
            } else {
                //如果是两种和一种处理是有区别的
                if (goodsDetail.getSpecification().size() == 2) {
                    //不选中就需要判断当前是第一个集合还是第2个集合
                    if (specialPosition == 0) {
                        //当前点击的是第一个数组中的任意一个-->需要选择这个数组中的一个了--第二个是否有选中项
                        int secondChoosePosi = -1;
                        // Finds the current second-group choice, which decides whether the new
                        // combination has to be checked.
                        for (int i = 0; i < goodsDetail.getSpecification().get(1).getSpecification_value_list().size(); i++) {
                            if (goodsDetail.getSpecification().get(1).getSpecification_value_list().get(i).isSelect()) {
                                secondChoosePosi = i;
                            }
                        }
                        LogUtils.log("zsj", "secondChoosePosi==" + secondChoosePosi);
                        //如果是没有选中，就可以直接选择
                        if (secondChoosePosi == -1) {
                            // With nothing chosen in the second group, any first value may be
                            // chosen; the loop sets the clicked one and clears the rest, keeping
                            // at most one selected.
                            for (int i = 0; i < goodsDetail.getSpecification().get(0).getSpecification_value_list().size(); i++) {
                                if (i == choosedPosition) {
                                    goodsDetail.getSpecification().get(0).getSpecification_value_list().get(i).setSelect(true);
                                } else {
                                    goodsDetail.getSpecification().get(0).getSpecification_value_list().get(i).setSelect(false);
                                }
                            }
                        } else {
                            //查找两个是否存在库存
                            String firstId = goodsDetail.getSpecification().get(0).getSpecification_value_list().get(choosedPosition).getSpecification_value_id();
                            String secondId = goodsDetail.getSpecification().get(1).getSpecification_value_list().get(secondChoosePosi).getSpecification_value_id();
                            // Example: clicking first value 0 while second value 2 is chosen looks
                            // up the entry for that id pair; stock 0, or no entry at all, leads to
                            // the toast.
                            int stockCount = getStockCount(firstId, secondId);
                            //有库存
                            if (stockCount > 0) {
                                for (int i = 0; i < goodsDetail.getSpecification().get(0).getSpecification_value_list().size(); i++) {
                                    if (i == choosedPosition) {
                                        goodsDetail.getSpecification().get(0).getSpecification_value_list().get(i).setSelect(true);
                                    } else {
                                        goodsDetail.getSpecification().get(0).getSpecification_value_list().get(i).setSelect(false);
                                    }
                                }
                            } else {
                                // The toast is the only feedback, and the previous selection in
                                // this group stays in place.
                                MessageHelper.getInstance().showToastById(context, R.string.tips_goods_no_storage);
                            }
                        }
                    } else if (specialPosition == 1) {
                        //当前点击的是第2个数组中的任意一个-->需要选择这个数组中的一个了--第一个是否有选中项
                        int firstChoosePosi = -1;
                        // The same rule applies to the second group, checked against the first
                        // group's choice.
                        for (int i = 0; i < goodsDetail.getSpecification().get(0).getSpecification_value_list().size(); i++) {
                            if (goodsDetail.getSpecification().get(0).getSpecification_value_list().get(i).isSelect()) {
                                firstChoosePosi = i;
                            }
                        }
                        //如果是没有选中，就可以直接选择
                        if (firstChoosePosi == -1) {
                            //没有选中第一个的时候，第一个选中状态-都是false，第二个就选中该即可
                            for (int i = 0; i < goodsDetail.getSpecification().get(1).getSpecification_value_list().size(); i++) {
                                if (i == choosedPosition) {
                                    goodsDetail.getSpecification().get(1).getSpecification_value_list().get(i).setSelect(true);
                                } else {
                                    goodsDetail.getSpecification().get(1).getSpecification_value_list().get(i).setSelect(false);
                                }
                            }
                        } else {
                            //查找两个是否存在库存
                            String firstId = goodsDetail.getSpecification().get(0).getSpecification_value_list().get(firstChoosePosi).getSpecification_value_id();
                            String secondId = goodsDetail.getSpecification().get(1).getSpecification_value_list().get(choosedPosition).getSpecification_value_id();
                            int stockCount = getStockCount(firstId, secondId);
                            //有库存
                            if (stockCount > 0) {
                                // Selects the clicked second value and clears the others in that
                                // group.
                                for (int i = 0; i < goodsDetail.getSpecification().get(1).getSpecification_value_list().size(); i++) {
                                    if (i == choosedPosition) {
                                        goodsDetail.getSpecification().get(1).getSpecification_value_list().get(i).setSelect(true);
                                    } else {
                                        goodsDetail.getSpecification().get(1).getSpecification_value_list().get(i).setSelect(false);
                                    }
                                }
                            } else {
                                MessageHelper.getInstance().showToastById(context, R.string.tips_goods_no_storage);
                            }
                        }
                    }
                } else {
                    //一种规格时判断库存后变更
                    String firstValueId = goodsDetail.getSpecification().get(0).getSpecification_value_list().get(choosedPosition).getSpecification_value_id();
                    // Reached for any group count other than two. The value can be chosen only if
                    // its own entry, looked up with an empty second id, has stock.
                    int stockCount = getStockCount(firstValueId, "");
                    if (stockCount > 0) {
                        for (int i = 0; i < goodsDetail.getSpecification().get(0).getSpecification_value_list().size(); i++) {
                            if (i == choosedPosition) {
                                goodsDetail.getSpecification().get(0).getSpecification_value_list().get(i).setSelect(true);
                            } else {
                                goodsDetail.getSpecification().get(0).getSpecification_value_list().get(i).setSelect(false);
                            }
                        }
                    } else {
                        MessageHelper.getInstance().showToastById(context, R.string.tips_goods_no_storage);
                    }
                }
            }
        }
    }

    /**
     * 确定事件的处理
     */
    private void confirmChoose() {
        // The quantity is taken from the counter text as shown, which can be 0 if the stock cap
        // set it.
        int sumCount = NumberUtils.parseIntOrDefault(countView.getText().toString().trim(), 0);
        // The method branches by group count; with more than two groups none of the branches
        // matches and nothing is reported.
        if (goodsDetail.getSpecification().size() == 0) {
            // Without groups, the total is the goods-level points times the quantity. For example,
            // points "20" and count 3 give 60, and points that fail to parse give 0. Both
            // positions are reported as -1.
            int sumPrice = NumberUtils.parseIntOrDefault(goodsDetail.getGoods_point(), 0) * sumCount;
            chooseListener.onChooseOk(sumCount, sumPrice, -1, -1);
        } else if (goodsDetail.getSpecification().size() == 1) {
            //一种规格判断情况
            int firstChoosePosi = -1;
            for (int i = 0; i < goodsDetail.getSpecification().get(0).getSpecification_value_list().size(); i++) {
                if (goodsDetail.getSpecification().get(0).getSpecification_value_list().get(i).isSelect()) {
                    firstChoosePosi = i;
                }
            }
            // Without a selection, a toast names the group still to choose and the listener is not
            // called.
            if (firstChoosePosi == -1) {
                String showTxt = String.format(context.getString(R.string.tips_please_choose_goods_spec), goodsDetail.getSpecification().get(0).getSpecification_name());
                MessageHelper.getInstance().showToast(context, showTxt);
            } else {
                //已经选择产品价格
                StockPriceModel stockPriceModel = findStockPrice(goodsDetail.getSpecification().get(0).
                        getSpecification_value_list().get(firstChoosePosi).getSpecification_value_id(), "");
                // The total uses the matched entry's points, not its price, and needs
                // findStockPrice to return an entry for the chosen value.
                int sumPrice = NumberUtils.parseIntOrDefault(stockPriceModel.getGoods_point(), 0) * sumCount;
                // Positions are indexes into the groups' value lists, with -1 for the absent
                // second group.
                chooseListener.onChooseOk(sumCount, sumPrice, firstChoosePosi, -1);
            }
        } else if (goodsDetail.getSpecification().size() == 2) {
            //2种规格集合判断处理
            int firstChoosePosi = -1;
            for (int i = 0; i < goodsDetail.getSpecification().get(0).getSpecification_value_list().size(); i++) {
                if (goodsDetail.getSpecification().get(0).getSpecification_value_list().get(i).isSelect()) {
                    firstChoosePosi = i;
                }
            }
            int secondChoosePosi = -1;
            for (int i = 0; i < goodsDetail.getSpecification().get(1).getSpecification_value_list().size(); i++) {
                if (goodsDetail.getSpecification().get(1).getSpecification_value_list().get(i).isSelect()) {
                    secondChoosePosi = i;
                }
            }
            // The first group is checked first, so when both are missing, only the first group's
            // name appears in the toast.
            if (firstChoosePosi == -1) {
                String showTxt = String.format(context.getString(R.string.tips_please_choose_goods_spec), goodsDetail.getSpecification().get(0).getSpecification_name());
                MessageHelper.getInstance().showToast(context, showTxt);
            } else if (secondChoosePosi == -1) {
                String showTxt = String.format(context.getString(R.string.tips_please_choose_goods_spec), goodsDetail.getSpecification().get(1).getSpecification_name());
                MessageHelper.getInstance().showToast(context, showTxt);
            } else {
                //已经选择产品价格
                StockPriceModel stockPriceModel = findStockPrice(goodsDetail.getSpecification().get(0).
                        getSpecification_value_list().get(firstChoosePosi).getSpecification_value_id(), goodsDetail.getSpecification().get(1).
                        getSpecification_value_list().get(secondChoosePosi).getSpecification_value_id());
                // The same points-times-quantity total, using the entry for the chosen pair.
                int sumPrice = NumberUtils.parseIntOrDefault(stockPriceModel.getGoods_point(), 0) * sumCount;
                chooseListener.onChooseOk(sumCount, sumPrice, firstChoosePosi, secondChoosePosi);
            }
        }
    }
}
