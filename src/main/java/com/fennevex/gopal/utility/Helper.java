package com.fennevex.gopal.utility;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizing of a ListView placed inside a scrolling layout, where the list cannot scroll by itself.
 */
public class Helper {

	/**
	 * Sets the list's height to the measured height of all its rows plus the dividers between them,
	 * so every row shows without the list scrolling. Call it again after the adapter or its data
	 * changes. A list with no adapter is left as it is.
	 * 
	 * @param listView
	 *            the list, with its adapter already set
	 */
	public static void getListViewSize(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int count = listAdapter.getCount();
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// An empty list has no divider; without this check its height would come out negative,
		// which a layout reads as MATCH_PARENT or WRAP_CONTENT.
		if (count > 1) {
			totalHeight += listView.getDividerHeight() * (count - 1);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}
}
