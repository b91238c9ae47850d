/*
 * Represents one region in an address choice list and adapts it to CommonChooseImp by mapping
 * region_id, region_name and child_count onto the interface's id, name and child-count accessors.
 * The selection flag is_choose can be written by two setters, setIs_choose and setIsChoosed, so
 * either one changes what getIsChoosed and getIs_choose return.
 */
package com.callalia.ikoyofuel.model.gc;

import com.albetia.hhbaseutils.imp.Ignore;
import com.callalia.ikoyofuel.imp.CommonChooseImp;

import java.io.Serializable;

/**
 * 地址实体类
 *
 */
public class GcChooseAddressModel implements CommonChooseImp, Serializable {
    /**
     * child_count : 0
     * region_id : 92
     * region_name : 宜昌
     */

    private String child_count;
    private String region_id;
    private String region_name;
    /**
     * is_choose holds selection state rather than region data; it is null until one of the two
     * setters runs.
     */
    @Ignore
    private String is_choose;

    public String getChild_count() {
        return child_count;
    }

    public void setChild_count(String child_count) {
        this.child_count = child_count;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getIs_choose() {
        return is_choose;
    }

    public void setIs_choose(String is_choose) {
        this.is_choose = is_choose;
    }

    @Override
    public String getChooseName() {
        return region_name;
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
     * child_count is passed through as text, so a caller checking for sub-regions must parse it or
     * compare it with the string "0", as in the sample above.
     */
    @Override
    public String getChildCount() {
        return child_count;
    }

    @Override
    public String getChooseId() {
        return region_id;
    }
}
