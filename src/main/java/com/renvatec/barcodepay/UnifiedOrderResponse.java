/*
 * Returns the result of a barcode-scan payment: the payment log record for the order and a QR code
 * string. It implements Serializable so instances can go through Java serialization.
 */
package com.renvatec.barcodepay;

import com.renvatec.common.CapitalPayLogModel;

import java.io.Serializable;

/**
 * 扫条形码再支付的响应实体类
 * 
 */
public class UnifiedOrderResponse implements Serializable {

	/**
	 * A fixed id stops Java from deriving one from the class shape. Changing it makes instances
	 * serialized earlier unreadable.
	 */
	private static final long serialVersionUID = -1401048629283739302L;
	
	// 支付流水
	private CapitalPayLogModel capitalPayLog;
	// 二维码
    private String code_url;
	
	/**
	 * Serializing this object also serializes the payment log, so that object must itself be
	 * Serializable at runtime.
	 */
	public CapitalPayLogModel getCapitalPayLog() {
		return capitalPayLog;
	}
	public void setCapitalPayLog(CapitalPayLogModel capitalPayLog) {
		this.capitalPayLog = capitalPayLog;
	}
	public String getCode_url() {
		return code_url;
	}
	public void setCode_url(String code_url) {
		this.code_url = code_url;
	}
	
}
