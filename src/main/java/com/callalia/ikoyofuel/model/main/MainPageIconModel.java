package com.callalia.ikoyofuel.model.main;

/**
 * One icon of the home page grid; icon_id picks what a tap opens.
 */
public class MainPageIconModel {
    private String icon_id;//图标id
    private String icon_name;//图标名称
    private String home_icon;//图标地址

    public String getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(String icon_id) {
        this.icon_id = icon_id;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getHome_icon() {
        return home_icon;
    }

    public void setHome_icon(String home_icon) {
        this.home_icon = home_icon;
    }
}
