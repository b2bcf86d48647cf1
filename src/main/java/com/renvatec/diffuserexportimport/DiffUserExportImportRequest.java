/*
 * Carries a merchant number and a query type for listing the merchants that exchange users with
 * it.
 */
package com.renvatec.diffuserexportimport;

/**
 * 查询互相导入导出商户的请求实体
 * 
 */
public class DiffUserExportImportRequest {

	// 商户号
	private String goods_sn;
	// 查询类型
	private int query_type = 0;
	
	public String getGoods_sn() {
		return goods_sn;
	}
	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}
	/**
	 * Returns 0 until setQuery_type is called, because the field starts at 0.
	 */
	public int getQuery_type() {
		return query_type;
	}
	public void setQuery_type(int query_type) {
		this.query_type = query_type;
	}
	
}
