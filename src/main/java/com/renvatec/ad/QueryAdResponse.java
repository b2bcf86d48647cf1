/*
 * Carries the advertisements returned by an ad query as one list, with a plain getter and setter.
 */
package com.renvatec.ad;

import java.util.List;

/**
 * 广告查询的响应实体类
 * 
 */
public class QueryAdResponse {

	// 广告实体
	private List<O2oAdvertisementModel> ads;

	public List<O2oAdvertisementModel> getAds() {
		return ads;
	}

	public void setAds(List<O2oAdvertisementModel> ads) {
		this.ads = ads;
	}
	
}
