/*
 * Unlike the SDK, no route is worked out: each request succeeds at once with a new route id
 * whatever the points and strategy, and startNavi sends only onStartNavi, with no locations,
 * guidance text or voice after it.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap navigation engine (it needs native route and guidance code and its
 * server; see README, "Stand-ins under stubs/"). A listener added is told onInitNaviSuccess;
 * calculateDriveRoute reports one route from the start to the end as calculated; startNavi then
 * reports onStartNavi. All on the main looper. No guidance follows.
 */
public class AMapNavi {
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private boolean useInnerVoice;
    private int emulatorNaviSpeed;
    private int nextRouteId = 12;
    private boolean routeReady;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    /**
     * Only stored; no voice is played.
     */
    public void setUseInnerVoice(boolean useInnerVoice, boolean withRing) {
        this.useInnerVoice = useInnerVoice;
    }

    public void setEmulatorNaviSpeed(int speed) {
        this.emulatorNaviSpeed = speed;
    }

    /** One strategy number from the wishes, a bit each. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
                                       List<NaviLatLng> wayPoints, int strategy) {
        final int routeId = nextRouteId++;
        routeReady = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onCalculateRouteSuccess(new int[]{routeId});
                    listener.onCalculateRouteSuccess(new AMapCalcRouteResult());
                }
            }
        });
        return true;
    }

    public boolean startNavi(final int type) {
        if (!routeReady) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onStartNavi(type);
                }
            }
        });
        return true;
    }

    public void stopNavi() {
        routeReady = false;
    }

    public void destroy() {
        synchronized (AMapNavi.class) {
            listeners.clear();
            handler.removeCallbacksAndMessages(null);
            if (instance == this) {
                instance = null;
            }
        }
    }
}
