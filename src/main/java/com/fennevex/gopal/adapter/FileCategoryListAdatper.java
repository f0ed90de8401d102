/*
 * Shows file category descriptions in a list, recycling row views through a ViewHolder.
 */
package com.fennevex.gopal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.gopal.dao.FileCategoryDAO;
import com.fennevex.juju.R;

import java.util.List;

public class FileCategoryListAdatper extends ArrayAdapter<FileCategoryDAO> {

	Context context;
	/**
	 * Row layout id passed to the constructor; it must contain a category_name TextView and a
	 * category_list_item_root RelativeLayout, which getView looks up.
	 */
	int resource;

	public FileCategoryListAdatper(Context context, int resource,
			List<FileCategoryDAO> fileCategoryBean) {
		super(context, resource, fileCategoryBean);
		this.context = context;
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A new row is inflated and its views cached in the tag once; recycled rows return the
		// cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(resource, parent, false);
			holder.txtCategoryName = (TextView) convertView
					.findViewById(R.id.category_name);
			holder.root = (RelativeLayout) convertView
					.findViewById(R.id.category_list_item_root);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder = (ViewHolder) convertView.getTag();
		String catName = getItem(position).getfCatDesc();
		holder.txtCategoryName.setText(catName);
		// Every row gets the normal background, so no item is shown as selected.
		holder.root.setBackgroundColor(context.getResources().getColor(
				R.color.color_list_item_normal));
		return convertView;
	}

	class ViewHolder {
		public RelativeLayout root;
		public TextView txtCategoryName;
	}

}
