/*
 * Shows a searchable, sortable list of filling stations under a custom header. categoryId and
 * tabType are shared state set by the sort tabs and the filter popup. Each change calls onRefresh,
 * which reloads pages through requestPageData with those values, the stored location and the
 * trimmed search text. An intent extra "from" equal to 1 switches to search mode: the keyword is
 * prefilled, the location area hidden and the search button turned into cancel. In that mode an
 * empty keyword yields an empty list. Tapping a row opens the station detail.
 */
package com.callalia.ikoyofuel.activity.fill;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.fill.FillStationListAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.imp.AdapterClickListener;
import com.callalia.ikoyofuel.model.fill.FillingStationListModel;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.KeyboardUtils;
import com.callalia.ikoyofuel.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油站列表
 */
public class FillStationListActivity extends HHBaseListViewActivity<FillingStationListModel> implements View.OnClickListener, TextView.OnEditorActionListener {

    private TextView backButton;
    private EditText searchEdit;
    private TextView searchButton;
    private TextView filterText;
    private LinearLayout filterLayout;
    private TextView tabDefaultText;
    private LinearLayout tabPriceLayout;
    private TextView tabDistanceText;
    private TextView tabRatingText;
    /**
     * Both start empty and are set to "0" and "1" in initData.
     */
    private String categoryId = "";
    private String tabType = "";
    private LinearLayout locationLayout;

    /**
     * Replaces the top layout's content with the custom header; searchEdit, assigned here, is read
     * by requestPageData.
     */
    private void initHeader() {
        getTopLayout().removeAllViews();
        View headerView = View.inflate(getPageContext(), R.layout.view_fill_stationlist_head,null);

        backButton = findView(headerView, R.id.tv_back);
        searchEdit = findView(headerView, R.id.et_search);
        searchButton = findView(headerView, R.id.tv_search);
        locationLayout = findView(headerView, R.id.ll_location);
        filterText = findView(headerView, R.id.tv_region);
        filterLayout = findView(headerView, R.id.ll_region);
        tabDefaultText = findView(headerView, R.id.tv_default);
        tabPriceLayout = findView(headerView,R.id.ll_location);
        tabPriceLayout = findView(headerView, R.id.ll_price);
        tabDistanceText = findView(headerView, R.id.tv_price);
        tabRatingText = findView(headerView, R.id.tv_rating);

        // In search mode the keyword extra must be present, since its length is read to put the
        // cursor at the end of the prefilled text.
        if (1 == getIntent().getIntExtra("from",0)){
            searchEdit.setText(getIntent().getStringExtra("keyWord"));
            searchEdit.setSelection(getIntent().getStringExtra("keyWord").length());
            locationLayout.setVisibility(View.GONE);
            searchButton.setText(getString(R.string.cancel));
            searchButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }else {
            locationLayout.setVisibility(View.VISIBLE);
            searchButton.setText("");
            searchButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0);
        }

        // The default tab starts highlighted, matching the tabType "1" set in initData.
        tabDefaultText.setTextColor(ContextCompat.getColor(getPageContext(), R.color.ff0096ff));

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        tabDefaultText.setOnClickListener(this);
        tabPriceLayout.setOnClickListener(this);
        tabRatingText.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
        // The header is full width and as tall as its content.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);
        getTopLayout().addView(headerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                //返回
                finish();
                break;
            case R.id.tv_search:
                // With from == 1 this button shows cancel and closes the screen; otherwise it
                // hides the keyboard and reloads the list.
                if (1 != getIntent().getIntExtra("from",0)) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onRefresh();
                } else {
                    finish();

                }
                break;
            case R.id.ll_price:
                //价格
                if (KeyboardUtils.isKeyboardShowing(this)) {
                    KeyboardUtils.hideKeyboard(v);
                }
                tabType = "2";
                onRefresh();
                tabDefaultText.setTextColor(ContextCompat.getColor(getPageContext(), R.color.ff333333));
                tabDistanceText.setTextColor(ContextCompat.getColor(getPageContext(), R.color.ff0096ff));
                tabRatingText.setTextColor(ContextCompat.getColor(getPageContext(), R.color.ff333333));
                break;
            case R.id.tv_default:
                //全部
                if (KeyboardUtils.isKeyboardShowing(this)) {
                    KeyboardUtils.hideKeyboard(v);
                }
                tabType = "1";
                onRefresh();
                tabDefaultText.setTextColor(ContextCompat.getColor(getPageContext(), R.color.ff0096ff));
                tabDistanceText.setTextColor(ContextCompat.getColor(getPageContext(), R.color.ff333333));
                tabRatingText.setTextColor(ContextCompat.getColor(getPageContext(), R.color.ff333333));
                break;
            case R.id.tv_rating:
                //评分
                if (KeyboardUtils.isKeyboardShowing(this)) {
                    KeyboardUtils.hideKeyboard(v);
                }
                tabType = "3";
                onRefresh();
                tabDefaultText.setTextColor(ContextCompat.getColor(getPageContext(), R.color.ff333333));
                tabDistanceText.setTextColor(ContextCompat.getColor(getPageContext(), R.color.ff333333));
                tabRatingText.setTextColor(ContextCompat.getColor(getPageContext(), R.color.ff0096ff));
                break;
            case R.id.ll_region:
                //筛选
                CommonUtils.showSortPopup(FillStationListActivity.this, filterText, filterLayout, new AdapterClickListener() {
                    @Override
                    public void onAdapterClick(int position, View view) {
                        categoryId = position + "";
                        onRefresh();
                    }
                }, new AdapterClickListener() {
                    @Override
                    public void onAdapterClick(int position, View view) {
                        categoryId = position + "";
                        onRefresh();
                    }
                }, new AdapterClickListener() {
                    @Override
                    public void onAdapterClick(int position, View view) {
                        categoryId = position + "";
                        onRefresh();
                    }
                });
                filterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
                break;
        }
    }

    @Override
    protected List<FillingStationListModel> requestPageData(int pageIndex) {
        String searchWord = searchEdit.getText().toString().trim();
        String lat = UserPrefs.getLatitude(getPageContext());
        String lng = UserPrefs.getLongitude(getPageContext());
        String json = ApiRequests.getFillingStationList(categoryId, tabType, lng, lat, pageIndex, searchWord);
        if ((1 == getIntent().getIntExtra("from",0) && TextUtils.isEmpty(searchWord))){
            return new ArrayList<>();
        }else {
            return JsonParseUtils.parseList(FillingStationListModel.class, json);
        }
    }

    @Override
    protected BaseAdapter createAdapter(List<FillingStationListModel> dataList) {
        return new FillStationListAdapter(getPageContext(), dataList);
    }

    @Override
    protected int getPageSize() {
        return 15;
    }

    @Override
    protected void initData() {
        initHeader();
        categoryId = "0";
        //默认
        tabType = "1";
    }

    @Override
    protected void onItemClicked(int position) {
        Intent intent = new Intent(getPageContext(), FillDetailActivity.class);

        intent.putExtra("title", getDataList().get(position).getFilling_station_name());
        intent.putExtra("filling_station_id", getDataList().get(position).getFilling_station_id());

        startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initValues() {
        super.initValues();
        // Rows are drawn without dividers.
        getListView().setDividerHeight(0);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //搜索处理
            InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            onRefresh();
            return true;
        }
        return false;
    }

}
