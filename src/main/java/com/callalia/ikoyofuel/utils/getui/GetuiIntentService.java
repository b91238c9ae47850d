/*
 * Receives push messages from the Getui SDK and acts on each one by its type. The JSON payload is
 * parsed into the shared pushModel field. Type "-1" opens a login screen, "21" posts the content
 * on EventBus, and any other non-empty type raises a system notification. buildIntent chooses the
 * notification's tap target from that same type, and type "20" also reads the content aloud with
 * iFlytek speech synthesis. buildIntent and showNotification read pushModel without checking it,
 * so they depend on onReceiveMessageData having assigned it first. A new client id is saved to
 * preferences and, if a user is logged in, uploaded on a background thread.
 */
package com.callalia.ikoyofuel.utils.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.albetia.hhbaseutils.LogUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.OnlyOneLoginActivity;
import com.callalia.ikoyofuel.activity.shops.IntegralDetailsActivity;
import com.callalia.ikoyofuel.activity.user.UserReceiptRecordListActivity;
import com.callalia.ikoyofuel.activity.user.UserSystemMsgDetailActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.entity.ValueHolder;
import com.callalia.ikoyofuel.util.UserPrefs;

import org.greenrobot.eventbus.EventBus;

public class GetuiIntentService extends GTIntentService {
    /**
     * Latest parsed message, overwritten by every payload; it is null until the first successful
     * parse.
     */
    private PushModel pushModel;
    /**
     * Replaced by a newly created synthesizer for every type "20" message.
     */
    private SpeechSynthesizer synthesizer;

    /**
     * Maps the current message type to the activity opened when the notification is tapped. It
     * returns null for an empty type, for "-1" (after clearing stored user info), and for types 6
     * to 12, 24 and 25. A null result gives a notification with no tap action.
     */
    private Intent buildIntent(Context context) {
        String type = pushModel.getType();
        Intent intent = null;
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "20":
                    // For type "20", a user whose stored type is "6" gets the receipt record list
                    // with no extras; everyone else gets the message detail for this push id.
                    if ("6".equals(UserPrefs.getUserType(context))) {
                        intent = new Intent(context,
                                UserReceiptRecordListActivity.class);
                    } else {
                        intent = new Intent(context, UserSystemMsgDetailActivity.class);
                        intent.putExtra("system_id", pushModel.getId());
                    }
                    break;
                case "0":
                    intent = new Intent(context, UserSystemMsgDetailActivity.class);
                    intent.putExtra("system_id", pushModel.getId());
                    break;
                case "-1":
                    UserPrefs.clearUserInfo(context);
                    break;
                case "6":
                case "7":
                case "8":
                case "9":
                case "10":
                case "11":
                case "12":
                case "24":
                case "25":
                    break;
                case "1":
                    // Types "1" and "2" also record audit_state "2" or "3" as a side effect, at
                    // the moment the notification is built and not when it is tapped.
                    UserPrefs.putValue(context, "audit_state", "2");
                    intent = new Intent(context, UserSystemMsgDetailActivity.class);
                    intent.putExtra("system_id", pushModel.getId());
                    break;
                case "2":
                    UserPrefs.putValue(context, "audit_state", "3");
                    intent = new Intent(context, UserSystemMsgDetailActivity.class);
                    intent.putExtra("system_id", pushModel.getId());
                    break;
                case "4":
                    // 进入积分详情
                    intent = new Intent(context, IntegralDetailsActivity.class);
                    break;
                case "5":
                    // 进入积分详情
                    intent = new Intent(context, IntegralDetailsActivity.class);
                    break;
                // Any type not listed above opens the system message detail for this push id.
                default:
                    intent = new Intent(context, UserSystemMsgDetailActivity.class);
                    intent.putExtra("system_id", pushModel.getId());
                    break;
            }
        }
        return intent;
    }


    private void showNotification(Context context) {
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent target = buildIntent(context);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every push share one PendingIntent, so a
        // newer push replaces the extras seen by an older notification.
        PendingIntent contentIntent = target == null ? null : PendingIntent.getActivity(context, 0,
                target, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder;
        // On Android O and later a builder needs a channel id. It must equal the id of the channel
        // created below, or the notification will not be shown there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "5996773";
            builder = new Notification.Builder(this, id);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setContentTitle(pushModel.getTitle());
        builder.setContentText(pushModel.getContent());
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setDefaults(Notification.DEFAULT_ALL);
        // The LED blinks red, 200 ms on and 200 ms off.
        builder.setLights(Color.RED, 200, 200);
        builder.setSound(Uri.parse(""));
        // Android reads this as a 0 ms delay, then alternating on and off spans: buzz 200, pause
        // 200, buzz 200, pause 200, buzz 200. That gives three pulses.
        builder.setVibrate(new long[]{0L, 200L, 200L, 200L, 200L, 200L});
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        // On O and later, the channel's settings, not the builder's lights, sound, vibration or
        // priority, govern how the notification alerts. The channel is registered before notify is
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel;
            String id = "5996773";
            String name = "\u5b89\u535310a";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            channel = new NotificationChannel(id, name, importance);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
        }
        // The fixed id 1 means each new push replaces the previous notification instead of
        // stacking.
        manager.notify(1, builder.build());
    }

    /**
     * Every callback is empty; startSpeaking takes a listener, and this one ignores all progress
     * and completion events.
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * Must run after createSynthesizer and before startSpeaking. Setting "params" to null first
     * clears earlier parameters. stream_type 3 is Android's music stream. Each spoken message
     * overwrites the same tts.pcm file on external storage.
     */
    private void configureSynthesizer() {
        synthesizer.setParameter("params", null);
        synthesizer.setParameter("engine_type", "cloud");
        synthesizer.setParameter("tts_data_notify", "1");
        //设置发音人
        synthesizer.setParameter("voice_name", "xiaoyan");
        //设置合成语速
        synthesizer.setParameter("speed", "50");
        //设置合成音调
        synthesizer.setParameter("pitch", "50");
        //设置合成音量
        synthesizer.setParameter("volume", "50");

        //设置播放器音频流类型
        synthesizer.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        synthesizer.setParameter("request_audio_focus", "true");

        // 设置音频保存格式
        synthesizer.setParameter("audio_format", "pcm");
        //合成的音频保存在外部存储的/msc/tts.pcm文件中
        synthesizer.setParameter("tts_audio_path", Environment
                .getExternalStorageDirectory() + "/msc/tts.pcm");

    }

    /**
     * Only logs the init code; speaking starts immediately after creation without waiting for this
     * callback.
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.i("wu", "InitListener code ==" + code);
        }
    };

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.log("GetuiIntentService", "onReceiveServicePid==");
    }


    /**
     * The id is always saved, but it is sent to the server only while a user is logged in.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.log("GetuiIntentService", "onReceiveClientId==" + clientid);
        UserPrefs.putValue(context, "clientid", clientid);
        if (UserPrefs.isLoggedIn(context)) {
            uploadClientId(context, clientid);
        }
    }

    /**
     * Runs the request on a new thread so this callback returns without waiting; the result of
     * updateDeviceState is ignored.
     */
    private void uploadClientId(Context context, String clientId) {
        // 更新推送id
        String userId = UserPrefs.getUserId(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiRequests.updateDeviceState(userId, clientId);
            }
        }).start();
    }


    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage
            gtTransmitMessage) {
        String xString;
        // A null payload is ignored entirely.
        final byte[] payload = gtTransmitMessage.getPayload();
        if (payload != null) {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            xString = new String(payload);
            LogUtils.log("GetuiIntentService", "data==" + xString);
            try {
                pushModel = JsonParseUtils.parseModel(PushModel.class, xString,
                        false);
                if (pushModel != null) {
                    String type = pushModel.getType();
                    // "-1" and "21" are handled without any notification; a null or empty type
                    // does nothing.
                    if ("-1".equals(type)) {
                        Intent intent = new Intent(getApplicationContext(),
                                OnlyOneLoginActivity.class);
                        // NEW_TASK is required to start an activity from a service context;
                        // CLEAR_TOP drops activities above an existing login screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if ("21".equals(type)) {
                        EventBus.getDefault().post(new ValueHolder(pushModel
                                .getContent()));
                    } else if (!TextUtils.isEmpty(type)) {
                        // The notification is posted before speech starts, so it still appears if
                        // synthesis throws.
                        showNotification(context);
                        if ("20".equals(type)) {
                            synthesizer = SpeechSynthesizer.createSynthesizer
                                    (context, initListener);
                            configureSynthesizer();
                            synthesizer.startSpeaking(pushModel.getContent(),
                                    synthesizerListener);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in parsing, notifying or speaking is logged and swallowed, so a bad
                // payload does not crash the service.
                e.printStackTrace();
                LogUtils.log("GetuiIntentService", "e==" + e
                        .getMessage());
            }
        }
    }

    /**
     * Notification-message callbacks, online state and command results are received but not acted
     * on.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage
            gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage
            gtNotificationMessage) {

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }
}
