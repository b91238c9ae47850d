package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the push SDK's entry point and the push service behind it (see README,
 * "Stand-ins under stubs/"). initialize finds the app's GTIntentService subclass among the
 * services of its manifest, makes it, and hands it a client id (made once per process) through
 * onReceiveClientId on the main looper. deliverPayload hands a pass-through payload to its
 * onReceiveMessageData, as the push service does when a message comes in.
 */
public class PushManager {
    private static PushManager instance;

    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    private GTIntentService service;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        final Context app = context.getApplicationContext();
        final GTIntentService target = intentService(app);
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onReceiveClientId(app, clientId);
            }
        });
    }

    /**
     * Delivers a pass-through message: the payload's UTF-8 bytes go to the app's
     * onReceiveMessageData on the calling thread.
     */
    public void deliverPayload(Context context, String payload) {
        Context app = context.getApplicationContext();
        GTIntentService target = intentService(app);
        if (target == null) {
            throw new IllegalStateException("no GTIntentService declared in the manifest");
        }
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(payload.getBytes(StandardCharsets.UTF_8));
        target.onReceiveMessageData(app, message);
    }

    private synchronized GTIntentService intentService(Context app) {
        // one service for the application it was made in (a host may start a new one)
        if (service != null && service.getBaseContext() == app) {
            return service;
        }
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_SERVICES);
            if (info.services == null) {
                return null;
            }
            for (ServiceInfo serviceInfo : info.services) {
                Class<?> type = Class.forName(serviceInfo.name, true, app.getClassLoader());
                if (GTIntentService.class.isAssignableFrom(type)) {
                    service = (GTIntentService) type.getDeclaredConstructor().newInstance();
                    service.attach(app);
                    return service;
                }
            }
            return null;
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
