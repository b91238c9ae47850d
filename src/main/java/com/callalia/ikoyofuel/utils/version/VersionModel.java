/*
 * Holds the version-check result that UpdateChecker parses from the response's "result" object.
 * Every value is a string. is_must_update "1" marks a forced update, version_num is parsed as an
 * integer version code, and itunes_url serves as the APK download link.
 */
package com.callalia.ikoyofuel.utils.version;

public class VersionModel {
	/**
	 * Only "1" is treated as forced; any other value or null makes the update optional.
	 */
	private String is_must_update;

	/*
	* 安卓下载链接
	* */
	private String itunes_url;

	/*
	*  版本更新说明
	* */
	private String update_content;
	/**
	 * Not read by UpdateChecker.
	 */
	private String update_time;

	/*
	* 版本名
	* */
	private String version_name;

	/*
	* 版本号
	* */
	private String version_num;

	public String getIs_must_update() {
		return is_must_update;
	}

	public String getItunes_url() {
		return itunes_url;
	}

	public String getUpdate_content() {
		return update_content;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public String getVersion_name() {
		return version_name;
	}

	public String getVersion_num() {
		return version_num;
	}

	public void setIs_must_update(String is_must_update) {
		this.is_must_update = is_must_update;
	}

	public void setItunes_url(String itunes_url) {
		this.itunes_url = itunes_url;
	}

	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public void setVersion_num(String version_num) {
		this.version_num = version_num;
	}
}
