package com.amap.api.location;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceData;

/**
 * Stand-in for the AMap location SDK's client (a device service; see README, "Stand-ins under
 * stubs/"). startLocation reports the position of {@link DevicePosition} to the listener on the
 * main looper at once, then again after every option interval, until onDestroy. With
 * setNeedAddress(true) the address parts come from the nearest place in the places data.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private Notification backgroundNotification;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = new AMapLocation(DevicePosition.latitude(),
                    DevicePosition.longitude(), 0);
            if (option.isNeedAddress()) {
                PlaceData.Place place = PlaceData.nearest(location.getLatitude(),
                        location.getLongitude());
                if (place != null) {
                    location.setAddress(place.province, place.city, place.district,
                            place.fullAddress());
                }
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            handler.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** The device would keep locating under a foreground notification; kept here only. */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
        this.backgroundNotification = notification;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void onDestroy() {
        started = false;
        handler.removeCallbacks(report);
        listener = null;
    }
}
