/*
 * Shows cashier accounts as a list of CashierListItem rows. Every row receives the same Handler
 * that was given to the constructor, along with its own model, so anything a row sends through it
 * reaches one owner.
 */
package com.wellaro.adaptor;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvatec.cashier.PosUserModel;
import com.wellaro.view.CashierListItem;

import java.util.List;

public class CashierAdaptor extends BaseAdapter {
	private Context mContext;
	private List<PosUserModel> gridDataList;
	private Handler delHandler;

	public CashierAdaptor(Context ctx, List<PosUserModel> gridDataList, Handler delHandler) {
		this.mContext = ctx;
		this.gridDataList = gridDataList;
		this.delHandler = delHandler;
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor fails here with a NullPointerException.
		return gridDataList.size();
	}

	@Override
	public PosUserModel getItem(int position) {
		return gridDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PosUserModel g = getItem(position);
		CashierListItem pi;
		if (convertView == null) {
			pi = new CashierListItem(mContext);
		} else {
			// The cast holds because this adapter only ever returns CashierListItem views.
			pi = (CashierListItem) convertView;
		}
		// The row must be rebound on every call, because a recycled view still holds the model and
		// Handler from the position it showed before.
		pi.setData(g, delHandler);
		return pi;
	}
}
