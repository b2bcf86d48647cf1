/*
 * Feeds a list view from capital pay log report records, with one StaticsCashFlowListItem per row
 * and recycled rows reused. The list is held by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.wellaro.adaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvatec.statics.CapitalPayLogReportModel;
import com.wellaro.view.StaticsCashFlowListItem;

import java.util.List;

public class StaticsCashFlowAdaptor extends BaseAdapter {
	private Context mContext;
	private List<CapitalPayLogReportModel> gridDataList;

	private String lastCat;

	public StaticsCashFlowAdaptor(Context ctx, List<CapitalPayLogReportModel> gridDataList) {
		this.mContext = ctx;
		this.gridDataList = gridDataList;
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor fails here with a NullPointerException.
		return gridDataList.size();
	}

	@Override
	public CapitalPayLogReportModel getItem(int position) {
		return gridDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StaticsCashFlowListItem pi;
		if (convertView == null) {
			pi = new StaticsCashFlowListItem(mContext);
		} else {
			// The cast holds because this adapter only ever returns StaticsCashFlowListItem views.
			pi = (StaticsCashFlowListItem) convertView;
		}
		// Rebinding on every call replaces whatever report a recycled row was showing.
		CapitalPayLogReportModel g = getItem(position);
		// Both branches bind the row in the same way, so the first row is not treated specially.
		if(position==0){
			pi.setData(g);
		}else{
			pi.setData(g);
		}
		return pi;
	}
}
