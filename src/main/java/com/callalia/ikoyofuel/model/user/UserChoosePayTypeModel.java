/*
 * Wraps one payment option, built in code from an id and a name, as a CommonChooseImp item.
 * getChooseId returns the id and getChooseName returns the name.
 */
package com.callalia.ikoyofuel.model.user;

import com.callalia.ikoyofuel.imp.CommonChooseImp;

import java.io.Serializable;

public class UserChoosePayTypeModel implements  Serializable, CommonChooseImp {
    private String pay_type_name;
    private String pay_type_id;

    /**
     * Takes the id first and the name second, the reverse of the field order, so swapping the
     * arguments would show ids as labels. This is the only constructor, so there is no no-argument
     * form.
     */
    public UserChoosePayTypeModel(String pay_type_id,String pay_type_name){
        this.pay_type_name = pay_type_name;
        this.pay_type_id = pay_type_id;
    }

    @Override
    public String getChooseId() {
        return pay_type_id;
    }

    public String getPay_type_id() {
        return pay_type_id;
    }

    public String getPay_type_name() {
        return pay_type_name;
    }

    public void setPay_type_id(String pay_type_id) {
        this.pay_type_id = pay_type_id;
    }

    public void setPay_type_name(String pay_type_name) {
        this.pay_type_name = pay_type_name;
    }

    @Override
    public String getChooseName() {
        return pay_type_name;
    }

    @Override
    public String getChildCount() {
        return null;
    }

    @Override
    public String getIsChoosed() {
        return null;
    }

    @Override
    public void setIsChoosed(String isChoosed) {

    }
}
