/*
 * Pairs a station part and a user part of one scan result, each a separate model object that stays
 * null until its setter runs.
 */
package com.callalia.ikoyofuel.model.fill;

import com.albetia.hhbaseutils.imp.InstanceModel;

public class FillStationScanInfoModel {
    /**
     * Both fields carry the InstanceModel annotation from the hhbaseutils library; the getters and
     * setters here only store and return the references.
     */
    @InstanceModel
    private FillStationScanInfoStationModel fillingstation_info;
    @InstanceModel
    private FillStationScanInfoUserModel user_info;

    public FillStationScanInfoStationModel getFillingstation_info() {
        return fillingstation_info;
    }

    public FillStationScanInfoUserModel getUser_info() {
        return user_info;
    }

    public void setFillingstation_info(FillStationScanInfoStationModel fillingstation_info) {
        this.fillingstation_info = fillingstation_info;
    }

    public void setUser_info(FillStationScanInfoUserModel user_info) {
        this.user_info = user_info;
    }
}
