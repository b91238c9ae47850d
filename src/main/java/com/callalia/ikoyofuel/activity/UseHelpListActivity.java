/*
 * Shows a list of help articles fetched from the server, with a bottom bar to dial the customer
 * phone or open the customer-service screen. onPageLoad starts loadHelpList, a worker that fills
 * helpList on code 100 and always sends what 0 with the code in arg1. processHandlerMsg turns that
 * code into a load state and attaches the adapter. Tapping a row opens BaseWebViewActivity with
 * that article's URL and title.
 */
package com.callalia.ikoyofuel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.user.UseHelpListAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.base.BaseWebViewActivity;
import com.callalia.ikoyofuel.model.user.UseHelpListModel;
import com.callalia.ikoyofuel.second.customerservice.UserCustomerServiceActivity;
import com.callalia.ikoyofuel.util.UserPrefs;

import java.util.List;

/**
 * 用户端帮助列表
 */
public class UseHelpListActivity extends HHBaseDataActivity implements View.OnClickListener {
    private ListView listView;
    private List<UseHelpListModel> helpList;
    private TextView phoneView;
    private TextView serviceView;


    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.act_use_help_list, null);
        listView = findView(view, R.id.lv_use_help_list_show);
        return view;
    }

    @Override
    public void initValues() {
        // The bottom bar is inflated into the base class's bottom container here, so phoneView and
        // serviceView exist before initListeners attaches click listeners to them.
        View view = View.inflate(getPageContext(), R.layout.layout_feedback_bottom, null);
        phoneView = findView(view, R.id.btn_feedback_bottom_phone);
        serviceView = findView(view, R.id.btn_feedback_bottom_service);
        getBottomLayout().addView(view);
    }

    @Override
    public void initListeners() {
        phoneView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // helpList is indexed by the row position; rows exist only after a code-100 load
                // has set both the list and the adapter.
                Intent intent = new Intent(getPageContext(), BaseWebViewActivity.class);
                intent.putExtra("url", helpList.get(position).getDetail_url());
                intent.putExtra("title", helpList.get(position).getHelper_title());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean initOnCreate() {
        setTopTitleRes(R.string.user_help_list);
        return false;
    }

    @Override
    public void onPageLoad() {
        loadHelpList();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        switch (msg.what) {
            case 0:
                // arg1 holds the server result code: -1 and 100001 mean failure, 100 means
                // success, and any other code, such as an empty result, shows the no-data state.
                switch (msg.arg1) {
                    case -1:
                    case 100001:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        // A fresh adapter is built on each successful load, so a reload replaces
                        // the previous rows.
                        UseHelpListAdapter adapter = new UseHelpListAdapter(getPageContext(), helpList);
                        listView.setAdapter(adapter);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
        }
    }

    /**
     * 加载帮助列表
     */
    private void loadHelpList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ApiRequests.getUseHelperList();
                int code = JsonUtils.getCode(result);
                if (100 == code) {
                    // helpList is assigned on the worker thread before the message is sent, so the
                    // handler sees the new list when case 100 arrives; on any other code the
                    // previous list is left as it was.
                    helpList = JsonParseUtils.parseResultList("code", "result", UseHelpListModel.class, result, true);
                }
                Message msg = obtainMessage2();
                msg.what = 0;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_feedback_bottom_phone:
                // customer_tel is read from UserPrefs at click time, so a number saved later is
                // picked up without restarting the screen.
                dialPhone(UserPrefs.getValue(getPageContext(), "customer_tel"));
                break;
            case R.id.btn_feedback_bottom_service:
                startActivity(new Intent(getPageContext(), UserCustomerServiceActivity.class));
                break;
        }

    }

    // 拨打电话
    public void dialPhone(String number) {
        // ACTION_DIAL only opens the dialer with the number filled in, for example "tel:" plus the
        // stored number; the call itself is left to the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }
}
