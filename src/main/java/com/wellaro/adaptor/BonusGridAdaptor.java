package com.wellaro.adaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvatec.userbonus.BonusTypeModel;
import com.wellaro.view.BonusGridItem;

import java.util.ArrayList;
import java.util.List;

public class BonusGridAdaptor extends BaseAdapter {
	private Context mContext;
	private List<BonusTypeModel> gridDataList;
	private List<BonusGridItem> gridItemList;
	private int orderTotal;
	private int checkedPosition = -1;
	
	private String lastCat;

	public BonusGridAdaptor(Context ctx, List<BonusTypeModel> gridDataList,int orderTotal) {
		this.mContext = ctx;
		this.gridDataList = gridDataList;
		this.orderTotal=orderTotal;
		gridItemList=new ArrayList<BonusGridItem>();
	}
	/**
	 * Marks the item at that adapter position as checked. The mark is drawn when getView binds that
	 * position, so it holds for recycled views and for views not made yet. Unchecking all first
	 * leaves a single checked item.
	 */
	public void setCheckedBonusGridItem(int position){
		if(gridItemList!=null){
			for(BonusGridItem bgi:gridItemList){
				bgi.setChecked(false);
			}
			checkedPosition = position;
			notifyDataSetChanged();
		}
		
	}

	@Override
	public int getCount() {
		return gridDataList.size();
	}

	@Override
	public BonusTypeModel getItem(int position) {
		return gridDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BonusGridItem pi;
		if (convertView == null) {
			pi = new BonusGridItem(mContext);
			// Only new views are recorded. Recycled ones are already in the list.
			gridItemList.add(pi);
		} else {
			pi = (BonusGridItem) convertView;
		}
		BonusTypeModel g = getItem(position);
		pi.setData(g,orderTotal);
		pi.setChecked(position == checkedPosition);
		return pi;
	}
}
