/*
 * Place search screen. Each edit to the keyword box, and each keyboard search action, starts an
 * asynchronous AMap POI keyword query limited to one city. Results arrive in onPoiSearched, which
 * turns them into PoiAddressModel rows for the list. Tapping a row returns that model to the
 * caller under the extra "model" with RESULT_OK and closes the page, and clearing the box shows an
 * empty list.
 */
package com.callalia.ikoyofuel.base;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.PoiKeywordSearchAdapter;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.model.PoiAddressModel;

import java.util.ArrayList;

/**
 * 地图搜索页面
 */
public class MapSearchActivity extends HHBaseActivity implements PoiSearch.OnPoiSearchListener, View.OnClickListener, TextView.OnEditorActionListener, TextWatcher, AdapterView.OnItemClickListener {

    // 返回按钮
    private ImageView backButton;
    // 输入框
    private EditText keywordEdit;
    // 搜索结果列表
    private ListView resultListView;


    /*******POI搜索相关*********/
    private int pageIndex = 0;
    // 定义一个检索请求对象
    private PoiSearch.Query poiQuery;
    // 定义一个结果集对象
    private PoiResult poiResult;
    //检索对象
    private PoiSearch poiSearcher;

    /**
     * Rows currently shown, rebuilt on every result or clear. The tap handler reads the picked
     * model from it by position.
     */
    private ArrayList<PoiAddressModel> poiList;


    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        keywordEdit.setOnEditorActionListener(this);
        keywordEdit.addTextChangedListener(this);
        resultListView.setOnItemClickListener(this);
    }

    @Override
    public void initValues() {
        // The page's own layout carries the back button and search box, so the top layout's
        // content is removed.
        getTopLayout().removeAllViews();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_map_search, null);
        backButton = findView(view, R.id.iv_back);
        keywordEdit = findView(view, R.id.et_search_keyword);
        resultListView = findView(view, R.id.lv_search_result);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 执行搜索
            String keyword = keywordEdit.getText().toString().trim();
            // An empty keyword clears the results instead of querying. The search action is
            // consumed in both cases.
            if (TextUtils.isEmpty(keyword)) {
                poiList = new ArrayList<>();
                PoiKeywordSearchAdapter adapter = new PoiKeywordSearchAdapter(getPageContext(), poiList);
                resultListView.setAdapter(adapter);
            } else {
                searchPoi();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This only acts when results exist, so a tap on an empty or missing list does nothing.
        if (poiList != null && poiList.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("model", poiList.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {  // 搜索poi的结果
                // Replies to older queries are dropped. searchPoi replaces poiQuery on each
                // keystroke, and only a result whose query equals the latest one updates the list.
                if (result.getQuery().equals(poiQuery)) {  // 是否是同一条
                    poiResult = result;

                    poiList = new ArrayList<>();
                    for (PoiItem item : poiResult.getPois()) {
                        LatLonPoint geoPoint = item.getLatLonPoint();
                        double longitude = geoPoint.getLongitude();
                        double latitude = geoPoint.getLatitude();
                        String title = item.getTitle();
                        String text = item.getSnippet();
                        String provinceName = item.getProvinceName();
                        String city = item.getCityName();
                        String area = item.getAdName();
                        // Coordinates are stored in the model as strings via String.valueOf.
                        PoiAddressModel model = new PoiAddressModel(String.valueOf(longitude), String.valueOf(latitude), title, text, provinceName, city, area);
                        poiList.add(model);
                    }

                    PoiKeywordSearchAdapter adapter = new PoiKeywordSearchAdapter(getPageContext(), poiList);
                    resultListView.setAdapter(adapter);
                }
            }
        } else {
            // On failure, the error code itself is passed to the toast-by-id helper.
            MessageHelper.getInstance().showToastById(getPageContext(), rcode);
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rcode) {
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String s2 = String.valueOf(s);
        // This runs on every keystroke, so each change fires its own query. An empty box clears
        // the list instead.
        if (TextUtils.isEmpty(s2)) {
            poiList = new ArrayList<>();
            PoiKeywordSearchAdapter adapter = new PoiKeywordSearchAdapter(getPageContext(), poiList);
            resultListView.setAdapter(adapter);
        } else {
            searchPoi();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    protected void searchPoi() {
        // Each search restarts at the first page.
        pageIndex = 0;

        // The city comes from the caller's "cityName" extra when it is non-empty, otherwise from
        // the city saved in user preferences.
        String cityName = getIntent().getStringExtra("cityName");
        String keyword = keywordEdit.getText().toString().trim();
        String city;
        if (TextUtils.isEmpty(getIntent().getStringExtra("cityName"))) {
            city = UserPrefs.getCity(getPageContext());
        } else {
            city = cityName;
        }
        poiQuery = new PoiSearch.Query(keyword, "", city);
        // 设置每页最多返回多少条poiitem
        poiQuery.setPageSize(30);
        // 设置查第一页
        poiQuery.setPageNum(pageIndex);
        // 构造 PoiSearch 对象，并设置监听
        poiSearcher = new PoiSearch(this, poiQuery);
        // The listener is set before searchPOIAsyn so the reply reaches onPoiSearched.
        poiSearcher.setOnPoiSearchListener(this);
        // Each call builds a fresh PoiSearch. Results come back later through onPoiSearched, not
        // as a return value.
        poiSearcher.searchPOIAsyn();
    }
}
