/*
 * Feeds a list view from capital pay log records, with one RefundListItem per row and recycled
 * rows reused. The list is held by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.wellaro.adaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvatec.common.CapitalPayLogModel;
import com.wellaro.view.RefundListItem;

import java.util.List;

public class RefundAdaptor extends BaseAdapter {
	private Context mContext;
	private List<CapitalPayLogModel> gridDataList;

	public RefundAdaptor(Context ctx, List<CapitalPayLogModel> gridDataList) {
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

		RefundListItem pi;
		if (convertView == null) {
			pi = new RefundListItem(mContext);
		} else {
			// The cast holds because this adapter only ever returns RefundListItem views.
			pi = (RefundListItem) convertView;
		}
		CapitalPayLogModel g = getItem(position);
		// Both branches bind the row in the same way, so the first row is not treated specially.
		if(position==0){
			pi.setData(g);
		}else{
			pi.setData(g);
		}
		return pi;
	}
}
