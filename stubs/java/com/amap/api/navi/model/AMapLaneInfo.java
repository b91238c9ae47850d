package com.amap.api.navi.model;

/**
 * Stand-in for the AMap navigation SDK's AMapLaneInfo (see README, "Stand-ins under stubs/"): only named
 * by the navigation listener.
 */
public class AMapLaneInfo {
}
