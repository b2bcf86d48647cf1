/*
 * Feeds a list view from a list of capital pay log records, with one CashFlowListItem per row and
 * recycled rows reused. The list is held by reference, so changes made to it appear after
 * notifyDataSetChanged.
 */
package com.wellaro.adaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvatec.common.CapitalPayLogModel;
import com.wellaro.view.CashFlowListItem;

import java.util.List;

public class CashFlowAdaptor extends BaseAdapter {
	private Context mContext;
	private List<CapitalPayLogModel> gridDataList;

	private String lastCat;

	public CashFlowAdaptor(Context ctx, List<CapitalPayLogModel> gridDataList) {
		this.mContext = ctx;
		this.gridDataList = gridDataList;
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor fails here with a NullPointerException.
		return gridDataList.size();
	}

	@Override
	public CapitalPayLogModel getItem(int position) {
		return gridDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CashFlowListItem pi;
		if (convertView == null) {
			pi = new CashFlowListItem(mContext);
		} else {
			// The cast holds because this adapter only ever returns CashFlowListItem views.
			pi = (CashFlowListItem) convertView;
		}
		CapitalPayLogModel g = getItem(position);
		// Both branches bind the row in the same way, so the first row looks like every other row.
		if(position==0){
			pi.setData(g);
		}else{
			pi.setData(g);
		}
		return pi;
	}
}
