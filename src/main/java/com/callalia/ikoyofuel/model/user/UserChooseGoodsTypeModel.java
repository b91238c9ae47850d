/*
 * Presents one freight type as a CommonChooseImp item, with getChooseId backed by freight_type_id
 * and getChooseName backed by freight_type_name.
 */
package com.callalia.ikoyofuel.model.user;

import com.callalia.ikoyofuel.imp.CommonChooseImp;

import java.io.Serializable;

public class UserChooseGoodsTypeModel implements  Serializable, CommonChooseImp {
    private String freight_type_id;
    private String freight_type_name;

    @Override
    public String getChooseId() {
        return freight_type_id;
    }

    public String getFreight_type_id() {
        return freight_type_id;
    }

    public String getFreight_type_name() {
        return freight_type_name;
    }

    public void setFreight_type_id(String freight_type_id) {
        this.freight_type_id = freight_type_id;
    }

    public void setFreight_type_name(String freight_type_name) {
        this.freight_type_name = freight_type_name;
    }

    @Override
    public String getChooseName() {
        return freight_type_name;
    }

    /**
     * No child count is kept, so this returns null, and callers must check for null before parsing
     * the result.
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
     * Drops the value passed in, so getIsChoosed returns null whatever is set here.
     */
    @Override
    public void setIsChoosed(String isChoosed) {

    }
}
