/*
 * Returns the POS users listed by a cashier-management call as one list, with a plain getter and
 * setter.
 */
package com.renvatec.cashier;

import java.util.List;

/**
 * 出纳员管理的响应实体
 * 
 */
public class CashierMgmtResponse {

	// POS用户集合
	private List<PosUserModel> cashiers;

	public List<PosUserModel> getCashiers() {
		return cashiers;
	}

	public void setCashiers(List<PosUserModel> cashiers) {
		this.cashiers = cashiers;
	}
	
}
