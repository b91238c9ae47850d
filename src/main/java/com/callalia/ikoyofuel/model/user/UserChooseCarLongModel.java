/*
 * Adapts one truck-length option to CommonChooseImp so that code written against that interface
 * can list it. getChooseId returns the length id and getChooseName returns the length name.
 */
package com.callalia.ikoyofuel.model.user;

import com.callalia.ikoyofuel.imp.CommonChooseImp;

import java.io.Serializable;

public class UserChooseCarLongModel implements Serializable, CommonChooseImp {
    private String truck_len_id;
    private String truck_len_name;

    @Override
    public String getChooseId() {
        return truck_len_id;
    }

    public String getTruck_len_id() {
        return truck_len_id;
    }

    public String getTruck_len_name() {
        return truck_len_name;
    }

    public void setTruck_len_id(String truck_len_id) {
        this.truck_len_id = truck_len_id;
    }

    public void setTruck_len_name(String truck_len_name) {
        this.truck_len_name = truck_len_name;
    }

    @Override
    public String getChooseName() {
        return truck_len_name;
    }

    /**
     * Returns null, because this option carries no child count.
     */
    @Override
    public String getChildCount() {
        return null;
    }

    @Override
    public String getIsChoosed() {
        return null;
    }

    /**
     * Discards its argument because no chosen state is kept, so getIsChoosed returns null even
     * after this call.
     */
    @Override
    public void setIsChoosed(String isChoosed) {
    }
}
