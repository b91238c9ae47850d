/*
 * Generic picker screen whose mode comes from the launching intent: "type" chooses where the items
 * come from, "is_double_choose" picks multi-select or single-select, and "model" carries the level
 * state used to drill down. onPageLoad fills chooseItems on a worker thread, and processHandlerMsg
 * builds the adapter once the result code is 100. In multi-select mode taps toggle each item's
 * "1"/"0" flag, and the title-bar action returns comma-joined ids and names. In single-select mode
 * a tap records the choice in levelModel and either returns it or opens another instance of this
 * screen one level deeper, whose result is passed straight back up.
 */
package com.callalia.ikoyofuel.activity.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.common.CommonChooseAdapter;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.imp.CommonChooseImp;
import com.callalia.ikoyofuel.model.common.CommonChooseLevelModel;
import com.callalia.ikoyofuel.model.user.UserChoosePayTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用模块：通用的数据列表选择(固定的选项列表，如：支付方式等)
 **/
public class CommonChooseListActivity extends HHBaseDataActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The adapter and ListView share the same chooseItems list, so toggling a flag in place and
     * then calling notifyDataSetChanged redraws the rows.
     */
    private ListView listView;
    private CommonChooseAdapter adapter;
    /**
     * Assigned on the worker thread in loadChooseItems and read on the handler thread. It stays
     * null for any type that builds no list.
     */
    private List<? extends CommonChooseImp> chooseItems;

    /**
     * Read from the "is_double_choose" extra, default false, and passed on unchanged to child
     * levels.
     */
    private boolean isDoubleChoose;

    /**
     * Read from the "type" extra, default 0; only the value 5 produces items in loadChooseItems.
     */
    private int chooseType;

    // 多级选择的层级信息，使用model传入
    private CommonChooseLevelModel levelModel;

    /**
     * 获取选择项目
     */
    private void loadChooseItems() {
        UserPrefs.getUserId(getPageContext());
        new Thread(new Runnable() {

            @Override
            public void run() {
                String json = "";
                // For type 5 the three payment options are built locally with ids "1", "2" and
                // "5", so no network call is made.
                if (5 == chooseType) { //选择支付方式
                    // 支付方式为固定值，直接写入list
                    List<UserChoosePayTypeModel> list = new ArrayList<UserChoosePayTypeModel>();
                    list.add(new UserChoosePayTypeModel("1", getString(R.string.wechat_pay)));
                    list.add(new UserChoosePayTypeModel("2", getString(R.string.ali_pay)));
                    list.add(new UserChoosePayTypeModel("5", getString(R.string.balance_pay)));
                    chooseItems = list;
                }
                // json is never filled for any type, so for types other than 5 the parsed code
                // decides which load state is shown.
                int code = JsonUtils.getCode(json);
                Message msg = obtainMessage2();
                msg.what = 0;
                if (5 == chooseType)
                {
                    // Type 5 forces code 100 so processHandlerMsg takes the success branch and
                    // shows the local list.
                    msg.arg1 = 100;
                }
                else
                {
                    msg.arg1 = code;
                }
                sendHandlerMessage(msg);

            }
        }).start();
    }

    /**
     * 确定选择项目
     */
    private void submitSelection() {
        // Collects every item flagged "1" in list order. For example, if the first and third of
        // three items are chosen, id becomes "1,5" and name joins the same two names with a comma.
        // With nothing chosen, the activity stays open and asks the user to pick.
        String id = "", name = "";
        for (int i = 0; i < chooseItems.size(); i++) {
            CommonChooseImp model = chooseItems.get(i);
            if ("1".equals(model.getIsChoosed())) {
                if (TextUtils.isEmpty(id)) {
                    id = model.getChooseId();
                    name = model.getChooseName();
                } else {
                    id += "," + model.getChooseId();
                    name += "," + model.getChooseName();
                }
            }
        }
        if (TextUtils.isEmpty(id)) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.please_choose);
        } else {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.putExtra("id", id);
            // The caller receives the comma-joined values under the extras "id" and "name".
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean initOnCreate() {
        // The title is also forwarded unchanged to every deeper level in onItemClick.
        String title = getIntent().getStringExtra("title");
        setTopTitle(title);
        isDoubleChoose = getIntent().getBooleanExtra("is_double_choose", false);
        chooseType = getIntent().getIntExtra("type", 0);
        // Only single-select taps use this model; a picker opened without a "model" extra has none
        // to use.
        levelModel = (CommonChooseLevelModel) getIntent().getSerializableExtra("model");
        return false;
    }

    @Override
    public void initValues() {
        // Only multi-select mode gets the title-bar "finish" action, because single-select returns
        // on the first tap.
        if (isDoubleChoose) {
            TitleBarViewManager manager = (TitleBarViewManager) getPageManager().getTopViewManager();
            manager.getMoreTextView().setText(R.string.finish);
            manager.getMoreTextView().setTextColor(Color.WHITE);
            manager.getMoreLayout().setOnClickListener(this);
        }
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_common_choose_list, null);
        listView = findView(view, R.id.lv_common_choose_list);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Request code 1 is the deeper-level picker started in onItemClick. Its result is
            // passed on as-is and this screen finishes, so the whole chain of levels closes one by
            // one back to the first caller.
            if (requestCode == 1) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_title_bar_check:
                submitSelection();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes chooseItems directly, because the adapter was built on the same list.
        CommonChooseImp model = chooseItems.get(position);
        if (isDoubleChoose) {
            if ("1".equals(model.getIsChoosed())) {
                model.setIsChoosed("0");
            } else {
                model.setIsChoosed("1");
            }
            adapter.notifyDataSetChanged();
        } else {
            // 单选时判断是否有子分类
            String selectId = model.getChooseId();
            String selectName = model.getChooseName();
            // Levels 0, 1 and 2 each store the choice in their own id/name pair; any other level
            // stores nothing here but can still drill down below.
            switch (levelModel.getLevel()) {
                case 0:
                    levelModel.setFirst_level_id(selectId);
                    levelModel.setFirst_level_name(selectName);
                    break;
                case 1:
                    levelModel.setSecond_level_id(selectId);
                    levelModel.setSecond_level_name(selectName);
                    break;
                case 2:
                    levelModel.setThird_level_id(selectId);
                    levelModel.setThird_level_name(selectName);
                    break;
            }
            // The child count falls back to 0 when it cannot be parsed, so the item is then
            // treated as a leaf. For example, a level-0 item with count "3" sets the first-level
            // fields, raises level to 1, sets pid to its id and opens the next picker.
            if (NumberUtils.parseIntOrDefault(model.getChildCount(), 0) > 0) {
                //有下级
                levelModel.setLevel(levelModel.getLevel() + 1);
                levelModel.setPid(model.getChooseId());
                Intent intent = new Intent(getPageContext(), CommonChooseListActivity.class);
                intent.putExtra("title", getIntent().getStringExtra("title"));
                intent.putExtra("type", chooseType);
                intent.putExtra("is_double_choose", isDoubleChoose);
                intent.putExtra("model", levelModel);
                startActivityForResult(intent, 1);
            } else {
                // Leaf choice: the filled-in levelModel is returned to the caller under "model".
                Intent intent = new Intent();
                intent.putExtra("model", levelModel);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onPageLoad() {
        // Each page load rebuilds chooseItems on a worker thread.
        loadChooseItems();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0:
                // arg1 carries the result code: 100 builds and attaches a new adapter, -1 shows
                // the failed state, and any other value shows the empty state.
                switch (msg.arg1) {

                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        adapter = new CommonChooseAdapter(getPageContext(), chooseItems);
                        listView.setAdapter(adapter);
                        break;
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            default:
                break;
        }
    }

}
