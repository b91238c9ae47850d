/*
 * Mutable record for one device picture, filled through setters. Only filePath can be read back;
 * HHSelectPhotoActivity uses it both to load thumbnails and as the key of a selection.
 */
package com.albetia.hhbaseutils.model;

/**
 * 手机中的一张图片(MediaStore)
 */
public class HHSystemPhotoModel {
    private long addDate;
    private String dirName;
    private String displayName;
    private String filePath;
    private int orientation;
    private int size;

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Two entries with equal paths count as the same picture when selecting.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
