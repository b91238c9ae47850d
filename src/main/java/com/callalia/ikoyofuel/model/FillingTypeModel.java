/*
 * Lets a filling type act as one option in a shared choose-list contract. The choose id and name
 * come straight from filling_type_id and filling_type_name, and the selection state lives in
 * isChoosed. The option always reports no children.
 */
package com.callalia.ikoyofuel.model;

import com.albetia.hhbaseutils.imp.Ignore;
import com.callalia.ikoyofuel.imp.CommonChooseImp;

import java.io.Serializable;

public class FillingTypeModel implements Serializable, CommonChooseImp {
    private String filling_type_id;
    private String filling_type_name;
    /**
     * The selection flag is kept as a String, not a boolean. It stays null until setIsChoosed
     * runs.
     */
    @Ignore
    private String isChoosed;
    @Override
    public String getChooseId() {
        return filling_type_id;
    }

    @Override
    public String getChooseName() {
        return filling_type_name;
    }

    public String getFilling_type_id() {
        return filling_type_id;
    }

    public String getFilling_type_name() {
        return filling_type_name;
    }

    @Override
    public String getIsChoosed() {
        return isChoosed;
    }

    public void setFilling_type_id(String filling_type_id) {
        this.filling_type_id = filling_type_id;
    }

    public void setFilling_type_name(String filling_type_name) {
        this.filling_type_name = filling_type_name;
    }

    @Override
    public void setIsChoosed(String isChoosed) {
        this.isChoosed = isChoosed;
    }

    @Override
    public String getChildCount() {
        return "0";
    }
}
