/*
 * Follows the same pattern for truck types. getChooseId and getChooseName return truck_type_id and
 * truck_type_name, so code written against CommonChooseImp can show these options.
 */
package com.callalia.ikoyofuel.model.user;

import com.callalia.ikoyofuel.imp.CommonChooseImp;

import java.io.Serializable;

public class UserChooseCarTypeModel implements Serializable, CommonChooseImp {
    private String truck_type_id;
    private String truck_type_name;

    @Override
    public String getChooseId() {
        return truck_type_id;
    }

    public String getTruck_type_id() {
        return truck_type_id;
    }

    public String getTruck_type_name() {
        return truck_type_name;
    }

    public void setTruck_type_id(String truck_type_id) {
        this.truck_type_id = truck_type_id;
    }

    public void setTruck_type_name(String truck_type_name) {
        this.truck_type_name = truck_type_name;
    }

    @Override
    public String getChooseName() {
        return truck_type_name;
    }

    @Override
    public String getChildCount() {
        return null;
    }

    @Override
    public String getIsChoosed() {
        return null;
    }

    /**
     * Keeps no selection state: the argument is dropped and getIsChoosed still returns null.
     * getChildCount also returns null.
     */
    @Override
    public void setIsChoosed(String isChoosed) {

    }
}
