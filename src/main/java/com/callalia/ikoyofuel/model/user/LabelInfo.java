/*
 * Holds one selectable label made of its text, its id and a selection flag that a list can toggle
 * through setChecked.
 */
package com.callalia.ikoyofuel.model.user;

public class LabelInfo  {
    private String shortcuts_content;// 标签内容
    private String shortcuts_id;// 标签ID
    /**
     * Starts false, so a newly built label stays unselected until setChecked(true) is called.
     */
    private boolean checked = false;//是否选中


    public String getShortcuts_content() {
        return shortcuts_content;
    }

    public String getShortcuts_id() {
        return shortcuts_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setShortcuts_content(String shortcuts_content) {
        this.shortcuts_content = shortcuts_content;
    }

    public void setShortcuts_id(String shortcuts_id) {
        this.shortcuts_id = shortcuts_id;
    }
}
