/*
 * Serializable advertisement entity with no fields, only a fixed serialVersionUID.
 */
package com.renvatec.ad;

import java.io.Serializable;

/**
 * 广告实体
 * 
 */
public class O2oAdvertisementModel implements Serializable {

	private static final long serialVersionUID = 6482091735561834417L;

}
