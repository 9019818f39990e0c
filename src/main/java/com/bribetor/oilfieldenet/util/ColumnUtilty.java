/*
 * Sizes an ExpandableListView to the full height of its visible rows so that it does not need to
 * scroll by itself.
 */
package com.bribetor.oilfieldenet.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

public class ColumnUtilty {
	// 按可见的组和子项计算列表高度，使其能放在ScrollView中
	public static void setListViewHeightBasedOnChildren(ExpandableListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Row heights plus the dividers between rows: three rows of 40 px with 2 px dividers give
		// 120 + 2 × 2 = 124.
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
