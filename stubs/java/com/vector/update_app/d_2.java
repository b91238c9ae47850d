package com.vector.update_app;

/**
 * Stand-in for the app-update library's update description (see README, "Stand-ins under
 * stubs/"): "Yes" in update means a new version is there.
 */
public class d_2 {
    /**
     * Only the fields the app sets are kept; the library's bean also holds more, such as the apk's
     * size and checksum.
     */
    private String update;
    private String newVersion;
    private String apkFileUrl;
    private String updateLog;
    private boolean constraint;
    private boolean onlyWifi;

    public boolean isUpdate() {
        return "Yes".equals(update);
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }
}
