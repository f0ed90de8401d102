/*
 * Lists categories with one highlighted row and filters them by a case-insensitive substring of
 * the name. The constructor copies the given list twice. categoryList holds the latest filter
 * result, and originalList keeps the full set, so every filter runs against all categories and not
 * against the previous result. publishResults then clears the adapter's own items and adds the
 * matches back, and getView reads rows through getItem from those items.
 */
package com.fennevex.gopal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.juju.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdatper extends ArrayAdapter<CategoryBean> {

	Context context;
	String categoryName;
	private ArrayList<CategoryBean> categoryList, originalList;
	private CustomerFilter filter;
	/**
	 * Index of the highlighted row among the currently displayed items, not in originalList; it
	 * starts at the first row.
	 */
	private int selectedPos = 0;

	public CategoryListAdatper(Context context, int resource,
			List<CategoryBean> categoryBean) {
		super(context, resource, categoryBean);
		this.context = context;
		this.categoryList = new ArrayList<CategoryBean>();
		this.categoryList.addAll(categoryBean);
		this.originalList = new ArrayList<CategoryBean>();
		this.originalList.addAll(this.categoryList);
	}

	/**
	 * Refreshes the list so getView repaints the highlight at the new index.
	 */
	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(R.layout.category_list_item, parent,
					false);
			holder.txtCategoryName = (TextView) convertView
					.findViewById(R.id.category_name);
			holder.root = (RelativeLayout) convertView
					.findViewById(R.id.category_list_item_root);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		categoryName = getItem(position).getName();
		holder = (ViewHolder) convertView.getTag();
		holder.txtCategoryName.setText(categoryName);

		// Colors are set in both branches because a recycled row may still carry the highlight of
		// an earlier position.
		if (selectedPos == position) {

			holder.root.setBackgroundColor(context.getResources().getColor(
					R.color.color_list_item_selected));
			holder.txtCategoryName
					.setTextColor(context.getResources().getColor(
							R.color.txt_color_white));
		} else {
			holder.root.setBackgroundColor(context.getResources().getColor(
					R.color.color_list_item_normal));
			holder.txtCategoryName.setTextColor(context.getResources()
					.getColor(R.color.txt_color));
		}

		return convertView;
	}

	static class ViewHolder {
		public RelativeLayout root;
		public TextView txtCategoryName;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new CustomerFilter();
		}
		return filter;
	}

	private class CustomerFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Lowercased once so that, for example, "Bev" matches a category named "Beverages".
			constraint = constraint.toString().toLowerCase();
			FilterResults result = new FilterResults();
			if (constraint != null && constraint.toString().length() > 0) {
				ArrayList<CategoryBean> filteredItems = new ArrayList<CategoryBean>();

				for (int i = 0; i < originalList.size(); i++) {
					CategoryBean dataNames = originalList.get(i);
					if (dataNames.getName().toLowerCase().contains(constraint)) {
						filteredItems.add(dataNames);
					}
				}
				result.count = filteredItems.size();
				result.values = filteredItems;
			} else {
				// An empty constraint restores the full originalList.
				synchronized (this) {
					result.values = originalList;
					result.count = originalList.size();
				}
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			categoryList = (ArrayList<CategoryBean>) results.values;
			notifyDataSetChanged();
			// Replaces the adapter's items with the results one by one; getView and getCount work
			// from these items, not from categoryList.
			clear();
			for (int i = 0, l = categoryList.size(); i < l; i++)
				add(categoryList.get(i));
			notifyDataSetInvalidated();
		}
	}
}
