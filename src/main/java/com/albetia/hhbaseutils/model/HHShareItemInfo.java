/*
 * Immutable share entry. The drawable and name are resource ids, and scene is the WeChat
 * SendMessageToWX scene that ShareHelper puts on the request when this item is picked.
 */
package com.albetia.hhbaseutils.model;

/**
 * 分享窗口中的一项：图标、名称和分享到的场景
 */
public class HHShareItemInfo {
    private final int drawableID;
    private final int nameID;
    private final int scene;

    public HHShareItemInfo(int drawableID, int nameID, int scene) {
        this.drawableID = drawableID;
        this.nameID = nameID;
        this.scene = scene;
    }

    public int getDrawableID() {
        return drawableID;
    }

    public int getNameID() {
        return nameID;
    }

    public int getScene() {
        return scene;
    }
}
