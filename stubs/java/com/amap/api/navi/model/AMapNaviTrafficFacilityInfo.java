package com.amap.api.navi.model;

/**
 * Stand-in for the AMap navigation SDK's AMapNaviTrafficFacilityInfo (see README, "Stand-ins under stubs/"): only named
 * by the navigation listener.
 */
public class AMapNaviTrafficFacilityInfo {
}
