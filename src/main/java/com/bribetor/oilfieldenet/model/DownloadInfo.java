/*
 * Plain mutable record of one app download that mirrors the eight columns DownloadDao stores.
 * Instances are shared and updated in place while a download runs.
 */
package com.bribetor.oilfieldenet.model;

/**
 * 应用下载记录，state "1" 为已下载完成
 */
public class DownloadInfo {
	private String appId;
	private String url;
	private String appName;
	private String appImg;
	private String appPakg;
	/**
	 * Both sizes are byte counts held as int: fileSize is the total, and compeleteSize is the
	 * number of bytes already written, which is where a resumed download restarts.
	 */
	private int fileSize;
	private int compeleteSize;
	/**
	 * New records are saved with "0".
	 */
	private String state;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppImg() {
		return appImg;
	}

	public void setAppImg(String appImg) {
		this.appImg = appImg;
	}

	public String getAppPakg() {
		return appPakg;
	}

	public void setAppPakg(String appPakg) {
		this.appPakg = appPakg;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getCompeleteSize() {
		return compeleteSize;
	}

	public void setCompeleteSize(int compeleteSize) {
		this.compeleteSize = compeleteSize;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
