/*
 * Returns the merchant pairs found by a mutual export or import query as a list of
 * DiffUserExportImportItem.
 */
package com.renvatec.diffuserexportimport;

import java.util.List;

/**
 * 查询互相导入导出商户的响应实体
 * 
 */
public class DiffUserExportImportResponse {

	// 互相导入导出的商户集合
	private List<DiffUserExportImportItem> diffUsers;

	public List<DiffUserExportImportItem> getDiffUsers() {
		return diffUsers;
	}

	public void setDiffUsers(List<DiffUserExportImportItem> diffUsers) {
		this.diffUsers = diffUsers;
	}
	
}
