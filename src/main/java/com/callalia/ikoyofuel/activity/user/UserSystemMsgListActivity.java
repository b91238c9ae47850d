/*
 * Shows the signed-in user's system messages as a paged list. Tapping an unread message marks it
 * read and then opens its detail, a long press deletes one message, and the title bar offers
 * clearing them all; both deletions ask for confirmation first. Reading and deleting call the
 * server on plain worker threads, which pass results back as Message objects. processHandlerMsg
 * then updates the shared data list and adapter2. Positions passed between the list, the threads
 * and the handler are indexes into getDataList(), with header rows already subtracted.
 */
package com.callalia.ikoyofuel.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.user.UserSystemMsgListAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.model.user.UserSystemMsgModel;

import java.util.List;

/**
 * 系统消息列表
 */
public class UserSystemMsgListActivity extends HHBaseListViewActivity<UserSystemMsgModel> implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    private LinearLayout emptyView;
    /**
     * Kept so handler code can call notifyDataSetChanged after changing getDataList(); it is
     * assigned only in createAdapter.
     */
    private UserSystemMsgListAdapter adapter2;
    /**
     * Time of the last ACTION_DOWN seen by isRapidClick. Starting at 0 makes the first interval
     * huge, so the first press always passes.
     */
    private long lastClickTime = 0; // 记录上一次点击时间（防连点）

    @Override
    protected List<UserSystemMsgModel> requestPageData(int nextPage) {
        String userId = UserPrefs.getUserId(getPageContext());
        String json = ApiRequests.getSystemList(userId, nextPage);
        // Parses the response as a list of UserSystemMsgModel found under the "result" key, with
        // "code" as the status key.
        return JsonParseUtils.parseResultList("code", "result", UserSystemMsgModel.class, json, true);
    }

    @Override
    protected BaseAdapter createAdapter(List<UserSystemMsgModel> dataList) {
        adapter2 = new UserSystemMsgListAdapter(getPageContext(), dataList);
        return adapter2;
    }

    @Override
    protected void initData() {
        setTopTitleRes(R.string.user_sys_msg);
    }

    @Override
    protected void onItemClicked(int position) {
        UserSystemMsgModel model = getDataList().get(position);
        // 2=已读，其他=未读
        if ("2".equals(model.getState())) {
            openMessageDetail(position);
        } else {
            // Unread messages go through readMessage, which opens the detail itself once the
            // server call returns.
            readMessage(position);
        }
    }

    /**
     * 判断是否连点（300ms 内算连点）
     */
    public boolean isRapidClick() {
        // Every call updates lastClickTime, including calls whose press is then swallowed. With
        // presses at 0, 250 and 500 ms, each is within 300 ms of the one before, so only the first
        // is delivered.
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        lastClickTime = currentTime;
        return timeInterval <= 300; // 300ms 内算连点
    }

    /**
     * 分发触摸事件：在分发层拦截连点
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 仅拦截「按下事件」（ACTION_DOWN），忽略滑动/抬起等事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 判断是否连点，若是则直接拦截（不传递给子控件）
            if (isRapidClick()) {
                // Returning true without calling super keeps this ACTION_DOWN from every child
                // view, so no list row or button sees the press. The later move and up events of
                // that gesture still go through super.
                return true; // 关键：返回 true 表示消费事件，后续无处理
            }
        }
        // 非连点事件正常分发
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        getListView().setOnItemLongClickListener(this);
        // emptyView is assigned in initValues, so this line needs initValues to have run first or
        // it dereferences null.
        emptyView.setOnClickListener(this);
    }

    @Override
    public void initValues() {
        super.initValues();

        // The title bar's right-hand text becomes the read-all label. Its layout is kept as
        // emptyView, which receives this activity as click listener and is hidden once the list is
        // empty.
        TitleBarViewManager pm = (TitleBarViewManager) getPageManager().getTopViewManager();

        TextView txtTitle = pm.getMoreTextView();
        txtTitle.setText(R.string.user_read_all);

        txtTitle.setTextColor(ContextCompat.getColor(getPageContext(), R.color.hh_topbar_title));

        emptyView = pm.getMoreLayout();
    }

    @Override
    public void onClick(View v) {
        // Only a view with id hh_ll_title_right opens the clear-all confirmation; any other click
        // does nothing.
        if (v.getId() == R.id.hh_ll_title_right) {
            confirmDeleteAll();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header rows. With one header and five messages, only positions 1 to
        // 5 pass, and position 3 maps to data index 2. Positions outside that range reset the list
        // state and return false, so the press is not consumed.
        if (position < getListView().getHeaderViewsCount() || position > getDataList().size() - 1 + getListView().getHeaderViewsCount()) {
            getListView().resetState();
            return false;
        }

        confirmDeleteMessage(position - getListView().getHeaderViewsCount());
        return true;
    }

    /**
     * 消息处理
     *
     * @param msg 消息对象
     */
    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        // Every result, including read results that never showed a dialog, dismisses the progress
        // dialog first.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            // 清空全部
            case 0:
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                // INVISIBLE rather than GONE keeps the title layout's space while hiding it from
                // the now empty page.
                emptyView.setVisibility(View.INVISIBLE);
                getDataList().clear();
                adapter2.notifyDataSetChanged();
                changeLoadState(HHLoadState.NODATA);
                break;

            // 删除单个
            case 1:
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                // arg2 is the data index captured when the delete started; remove(int) removes by
                // index, not by value.
                getDataList().remove(msg.arg2);
                adapter2.notifyDataSetChanged();
                // Removing the last message leaves the page in the same empty state as clearing
                // all.
                if (getDataList().size() == 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                    changeLoadState(HHLoadState.NODATA);
                }
                break;

            // 查看
            case 2:
                // 读取成功后更新状态并刷新
                if (msg.arg1 == 100) {
                    // Only a code of 100 marks the row read locally; the detail page opens
                    // whatever the code was.
                    getDataList().get(msg.arg2).setState("2");
                    adapter2.notifyDataSetChanged();
                }
                openMessageDetail(msg.arg2);
                break;

            case 100:
                // An arg1 of -1 shows the io_error string instead of the text in obj.
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.io_error);
                }
                break;
        }
    }

    private void confirmDeleteAll() {
        DialogUtils.showConfirmDialog(getPageContext(), getString(R.string.user_mgs_del_all), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                deleteAllMessages();
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        }, true);
    }

    private void confirmDeleteMessage(int position) {
        DialogUtils.showConfirmDialog(getPageContext(), getString(R.string.user_mgs_del), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                deleteMessage(position);
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        }, true);
    }

    /**
     * 打开消息详情
     */
    private void openMessageDetail(int position) {
        UserSystemMsgModel model = getDataList().get(position);
        Intent intent = new Intent(getPageContext(), UserSystemMsgDetailActivity.class);
        // Only the system_id is handed on, under the "system_id" key.
        intent.putExtra("system_id", model.getSystem_id());
        startActivity(intent);
    }

    /**
     * 清空全部消息
     */
    private void deleteAllMessages() {
        // 服务器清空系统消息
        final String uid = UserPrefs.getUserId(getPageContext());
        MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.deleting, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ApiRequests.getEmptySystemUserInfo(uid);
                // code and msg come from the same response. A code of 100 posts what 0 with msg;
                // any other code goes to MessageUtils.postMessage with this page's handler.
                int code = JsonUtils.getCode(json);
                String msg = MessageUtils.parseMessage(json);
                if (code == 100) {
                    Message message = obtainMessage2();
                    message.what = 0;
                    message.arg1 = code;
                    message.obj = msg;
                    sendHandlerMessage(message);
                } else {
                    MessageUtils.postMessage(getHandler(), code, msg);
                }
            }
        }).start();

    }

    /**
     * 删除单个消息
     */
    private void deleteMessage(final int position) {
        // 服务器删除消息
        final String systemId = getDataList().get(position).getSystem_id();
        final String uid = UserPrefs.getUserId(getPageContext());
        MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.deleting, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message id and user id are read on the calling thread. position travels with
                // the reply as arg2, so the handler removes the same index.
                String json = ApiRequests.deleteSingleSystemUser(systemId, uid);
                int code = JsonUtils.getCode(json);
                String msg = MessageUtils.parseMessage(json);
                if (code == 100) {
                    Message message = obtainMessage2();
                    message.what = 1;
                    message.arg1 = code;
                    message.arg2 = position;
                    message.obj = msg;
                    sendHandlerMessage(message);
                } else {
                    MessageUtils.postMessage(getHandler(), code, msg);
                }
            }
        }).start();

    }

    /**
     * 读取消息（置为已读）
     */
    private void readMessage(final int position) {
        final String uid = UserPrefs.getUserId(getPageContext());
        final String systemId = getDataList().get(position).getSystem_id();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike the delete calls, no dialog is shown here. The result is always posted as
                // what 2 with the raw code in arg1, so the handler opens the detail even when the
                // code is not 100.
                String json = ApiRequests.updateSystemState(systemId, uid);
                int code = JsonUtils.getCode(json);
                Message message = obtainMessage2();
                message.what = 2;
                message.arg1 = code;
                message.arg2 = position;
                sendHandlerMessage(message);
            }
        }).start();
    }

    @Override
    protected int getPageSize() {
        // Page size for the base list class; requestPageData itself sends only the page number.
        return 15;
    }
}
