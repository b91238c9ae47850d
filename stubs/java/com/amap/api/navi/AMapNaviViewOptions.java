package com.amap.api.navi;

/**
 * Stand-in for the AMap navigation view's options (see README, "Stand-ins under stubs/"); kept
 * only, the plain view draws nothing.
 */
public class AMapNaviViewOptions {
    private boolean screenAlwaysBright = true;

    public void setScreenAlwaysBright(boolean screenAlwaysBright) {
        this.screenAlwaysBright = screenAlwaysBright;
    }
}
