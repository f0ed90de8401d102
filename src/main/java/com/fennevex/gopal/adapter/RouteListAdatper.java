package com.fennevex.gopal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.gopal.dao.RouteBean;
import com.fennevex.juju.R;

import java.util.List;

public class RouteListAdatper extends ArrayAdapter<RouteBean> {
	
	Context context;
	int resource;
	String routeName;
	
	public RouteListAdatper(Context mCtx, int mResource,
			List<RouteBean> mRouteList) {
		super(mCtx, mResource, mRouteList);
		/* initialize required data */
		context = mCtx;
		resource = mResource;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getContext() must be an Activity, because the cast below fails for any other context.
		if (convertView == null) {
			/* create the view for a single row */
			ViewHolder holder = new ViewHolder();

			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();

			convertView = inflater.inflate(resource, parent, false);

			/* find the view elements in the view */
			holder.txtRouteName = (TextView) convertView.findViewById(R.id.route_name);
			holder.root = (RelativeLayout) convertView.findViewById(R.id.route_list_item_root);
			

			/* associate the view holder with the view as tag */
			convertView.setTag(holder);
		}

		/* initialize the views with the data */
		routeName = getItem(position).getName();
		
		ViewHolder holder = (ViewHolder) convertView.getTag();

		holder.txtRouteName.setText(routeName);
		
		return convertView;
	}

	/**
	 * The view holder to hold the views of the single list element.
	 */
	static class ViewHolder {
		/* route name */
		public TextView txtRouteName;
		public RelativeLayout root;
		
		
	}

}
