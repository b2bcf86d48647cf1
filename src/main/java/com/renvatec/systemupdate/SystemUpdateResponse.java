package com.renvatec.systemupdate;

/**
 * 版本更新响应消息体
 *
 */
public class SystemUpdateResponse {
	/**
	 * 当前版本号
	 */
	private int currentVersionCode;
	/**
	 * 当前版本名称
	 */
	private String currentVersionName;
	/**
	 * 下载app名称
	 */
	private String appName;
	/**
	 * 下载链接
	 */
	private String downLoadURL;
	/**
	 * 更新内容
	 */
	private String updateContent;
	/**
	 * @return the currentVersionCode
	 */
	public int getCurrentVersionCode() {
		// An int, so it reads 0 when never set, and 0 cannot be told apart from a missing version
		// code.
		return currentVersionCode;
	}
	/**
	 * @param currentVersionCode the currentVersionCode to set
	 */
	public void setCurrentVersionCode(int currentVersionCode) {
		this.currentVersionCode = currentVersionCode;
	}
	/**
	 * @return the currentVersionName
	 */
	public String getCurrentVersionName() {
		return currentVersionName;
	}
	/**
	 * @param currentVersionName the currentVersionName to set
	 */
	public void setCurrentVersionName(String currentVersionName) {
		this.currentVersionName = currentVersionName;
	}
	/**
	 * @return the appName
	 */
	public String getAppName() {
		// Like the other string fields, this is null until its setter is called.
		return appName;
	}
	/**
	 * @param appName the appName to set
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}
	/**
	 * @return the downLoadURL
	 */
	public String getDownLoadURL() {
		// Kept exactly as received; nothing here checks that it is a valid URL.
		return downLoadURL;
	}
	/**
	 * @param downLoadURL the downLoadURL to set
	 */
	public void setDownLoadURL(String downLoadURL) {
		this.downLoadURL = downLoadURL;
	}
	/**
	 * @return the updateContent
	 */
	public String getUpdateContent() {
		// May be null or empty when the response carries no update text.
		return updateContent;
	}
	/**
	 * @param updateContent the updateContent to set
	 */
	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}	
}
