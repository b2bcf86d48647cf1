/*
 * Adapter that feeds a list of cooperation records into DiffCoExportImportListItem rows, passing
 * one fixed type that decides which merchant name each row shows. It keeps the caller's list
 * reference, so changes to that list appear once the adapter is notified.
 */
package com.wellaro.ui.diffcooperation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvatec.diffuserexportimport.DiffUserExportImportItem;

import java.util.List;

public class DiffCooperationAdaptor extends BaseAdapter {
	private List<DiffUserExportImportItem> gridDataList;
	private int type;
	private Context mContext;

	public DiffCooperationAdaptor(Context ctx, List<DiffUserExportImportItem> dataList, int type) {
		this.mContext = ctx;
		this.gridDataList = dataList;
		this.type = type;
	}

	@Override
	public int getCount() {
		// Calls size() on the stored list, so the constructor must receive a non-null list.
		return gridDataList.size();
	}

	@Override
	public DiffUserExportImportItem getItem(int position) {
		return gridDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiffCoExportImportListItem view = null;
		// Builds a row only when there is nothing to recycle; a recycled view is assumed to be a
		// DiffCoExportImportListItem because this adapter creates only that type.
		if (convertView == null) {
			view = new DiffCoExportImportListItem(mContext);
		} else {
			view = (DiffCoExportImportListItem) convertView;
		}
		DiffUserExportImportItem mparseData = getItem(position);

		// Every row is rebound, so a recycled view never shows stale data.
		view.setData(mparseData, type);
		return view;
	}

}
