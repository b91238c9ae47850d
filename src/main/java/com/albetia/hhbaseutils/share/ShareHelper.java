/*
 * Lazily created singleton that shows a share popup at the bottom of the screen and sends the
 * chosen share to WeChat. share builds the popup with two fixed entries, friends then timeline,
 * and the picked entry's scene flows into sendToWeChat, which wraps the model's link in a web page
 * message. Nothing is sent unless an entry is tapped; cancel only dismisses.
 */
package com.albetia.hhbaseutils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.adapter.HHShareExAdapter;
import com.albetia.hhbaseutils.model.HHShareItemInfo;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.List;

/**
 * 分享：在页面底部弹出分享窗口(微信好友、朋友圈)，选中后把网页链接通过微信SDK发出；
 * 分享的结果由应用的WXEntryActivity收到
 */
public class ShareHelper {
    private static ShareHelper instance;

    private ShareHelper() {
    }

    /**
     * Synchronized so that two threads calling it for the first time at once get the same
     * instance.
     */
    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public void share(final Activity activity, final HHShareModel model) {
        View view = View.inflate(activity, R.layout.hh_window_share, null);
        GridView gridView = view.findViewById(R.id.hh_gv_share);
        final List<HHShareItemInfo> items = Arrays.asList(
                new HHShareItemInfo(R.drawable.hh_share_wx, R.string.hh_share_wx, SendMessageToWX.Req.WXSceneSession),
                new HHShareItemInfo(R.drawable.hh_share_wx_timeline, R.string.hh_share_wx_timeline, SendMessageToWX.Req.WXSceneTimeline));
        // One column per entry, so both entries sit on a single row.
        gridView.setNumColumns(items.size());
        gridView.setAdapter(new HHShareExAdapter(activity, items));
        // The final true makes the popup focusable, so it takes key and touch input while shown.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Dismissed before sending, so the popup is already gone when WeChat opens.
                window.dismiss();
                sendToWeChat(activity, model, items.get(position).getScene());
            }
        });
        view.findViewById(R.id.hh_tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // Anchored to the decor view at the bottom with zero offsets, spanning the screen width.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void sendToWeChat(Activity activity, HHShareModel model, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = model.getLinkUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = model.getTitle();
        message.description = model.getDescription();
        Bitmap thumb = model.getThumpBitmap();
        if (thumb != null) {
            // Scaled to a fixed 120 by 120 without keeping the aspect ratio, so a 300 by 150
            // bitmap is stretched to a square; the model's bitmap itself is not changed.
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // "webpage" plus the current millisecond count gives each request a distinct transaction
        // name, unless two requests are made in the same millisecond.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // A new API object is created on each send, with a null app id.
        WXAPIFactory.createWXAPI(activity, null).sendReq(req);
    }
}
