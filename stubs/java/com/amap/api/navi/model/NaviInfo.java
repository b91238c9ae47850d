package com.amap.api.navi.model;

/**
 * Stand-in for the AMap navigation SDK's NaviInfo (see README, "Stand-ins under stubs/"): only named
 * by the navigation listener.
 */
public class NaviInfo {
}
