package com.amap.api.navi.enums;

/**
 * Stand-in for the AMap navigation SDK's navigation types (see README, "Stand-ins under
 * stubs/").
 */
public class NaviType {
    public static final int GPS = 1;
}
