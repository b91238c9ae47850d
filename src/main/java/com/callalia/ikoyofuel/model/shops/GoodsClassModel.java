/*
 * Represents one goods category and adapts it to CommonChooseImp by mapping class_id and
 * class_name onto the interface's id and name. Selection state lives in is_choose, which only
 * setIsChoosed writes.
 */
package com.callalia.ikoyofuel.model.shops;

import com.albetia.hhbaseutils.imp.Ignore;
import com.callalia.ikoyofuel.imp.CommonChooseImp;

public class GoodsClassModel  implements CommonChooseImp {
    /**
     * class_id : 1
     * class_name : 个人服务类
     */

    private String class_id;
    private String class_name;
    @Ignore
    private String is_choose;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    @Override
    public String getChooseId() {
        return class_id;
    }

    @Override
    public String getChooseName() {
        return class_name;
    }

    @Override
    public String getIsChoosed() {
        return is_choose;
    }

    @Override
    public void setIsChoosed(String isChoosed) {
        this.is_choose = isChoosed;
    }

    /**
     * Always returns "0", whatever data was loaded, so every category reports no children through
     * the interface.
     */
    @Override
    public String getChildCount() {
        return "0";
    }
}
