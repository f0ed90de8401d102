/*
 * Shows the allowance tags read through the application's DBManager as a list and passes each
 * chosen tag's description and id to the host activity through OnItemSelectedListener.
 * onCreateView picks the orientation from the screen size class and builds an ArrayAdapter over
 * the loaded list. On layouts it does not treat as small, the first tag is sent straight away. An
 * empty or null list finishes the activity and opens ErrorScreen. The adapter keeps one selected
 * index that decides which row is drawn highlighted.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.TagDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.juju.R;

import java.util.List;

public class AllowanceList extends Fragment implements
		AdapterView.OnItemClickListener {

	private SoloApplication _solo = null;
	private DBManager db = null;
	List<TagDAO> _alwntype;
	AllowanceAdapter adapter;
	private ListView _listItem;
	boolean isSmallDevice = false;
	private int selectedPos = 0;

	Bundle savedState_ = null;

	/**
	 * Set in onAttach. Both updateFragment and onItemClick call through it, so the host must
	 * already be attached when onCreateView or a click runs.
	 */
	private OnItemSelectedListener communicator;

	/**
	 * Message receives a tag's description and id. For a tap, clearState is called first.
	 */
	public interface OnItemSelectedListener {
		public void Message(String message, String tagID);
		public void clearState();
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		// To make sure that the activity implements MyListFragment.Communicator
		if (activity instanceof OnItemSelectedListener) {

			communicator = (OnItemSelectedListener) activity;
		} else {

			// Failing here at attach time means a host without the interface is rejected before
			// any selection reaches it.
			throw new ClassCastException(activity.toString()
					+ " must implemenet MyListFragment.Communicator");

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The instance and its fields are kept across configuration changes, but onCreateView
		// still runs again and reloads the list.
		this.setRetainInstance(true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Masking keeps only the size bits of screenLayout. LARGE and any size not listed, such as
		// XLARGE, give landscape with isSmallDevice false; NORMAL and SMALL give portrait with
		// isSmallDevice true.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			isSmallDevice = false;
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			isSmallDevice = true;
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			isSmallDevice = true;
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		default:
			isSmallDevice = false;
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		_solo = ((SoloApplication) getActivity().getApplication());
		db = _solo.getDbManager();
		_alwntype = db.getTagallownType("");
		View view = inflater.inflate(R.layout.allwancelist, container, false);

		_listItem = (ListView) view.findViewById(R.id.tada_list);

		// The adapter and click listener exist only when the list has rows, which is why later
		// code checks adapter for null.
		if (_alwntype != null && _alwntype.size() > 0) {
			adapter = new AllowanceAdapter(getActivity(),
					R.layout.route_retailer_list_item, _alwntype);
			_listItem.setAdapter(adapter);
			_listItem.setOnItemClickListener(this);
			// This sends tag 0 without a tap, which matches the adapter's initial highlight on row
			// 0.
			if (!isSmallDevice) {
				if (_alwntype != null && _alwntype.size() > 0)
					updateFragment(_alwntype.get(0).getTagDesc(), _alwntype.get(0).getTagId());
			}
		}
		else
		{
			/*
			 * Incase allowance list is not avialable redirect this activity to
			 * ErrorScreen to give some error description..
			 */
			getActivity().finish();
			// The error screen gets an empty title and savedCode along with a message asking the
			// user to sync again.
			Intent errorAct = new Intent(getActivity(), ErrorScreen.class);
			errorAct.putExtra("title", "");
			errorAct.putExtra("description",
					"Allowance list not sync properly... Please sync again");
			errorAct.putExtra("savedCode", "");
			startActivity(errorAct);
		}
		return view;
	}

	private void updateFragment(String city, String tagID) {

		communicator.Message(city, tagID);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes _alwntype directly because the adapter is backed by that same list.
		String text = _alwntype.get(position).getTagDesc();
		String tagID = _alwntype.get(position).getTagId();

		// The host is reset before it receives the new tag.
		communicator.clearState();
		updateFragment(text, tagID);
		// This moves the highlight to the tapped row.
		adapter.setSelectedPosition(position);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Save current position to savedInstanceState
		super.onSaveInstanceState(outState);
		// The value is stored under "selected_pos", the key that onActivityCreated reads back.
		outState.putInt("selected_pos", selectedPos);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		savedState_ = savedInstanceState;
		if (savedState_ != null) {
			// The saved index is applied only when rows were loaded.
			if (adapter != null && _listItem.getCount() > 0) {
				int p = savedState_.getInt("selected_pos");
				adapter.setSelectedPosition(p);
			}
		}
	}

	public void setSelection(int position) {
		if (adapter != null && adapter.getCount() >= position) {
			adapter.setSelectedPosition(position);
		}
	}

	private class AllowanceAdapter extends ArrayAdapter<TagDAO> {

		private String allowncename;
		/**
		 * This is separate from the fragment's selectedPos. It alone decides which row getView
		 * highlights.
		 */
		private int selectedPos = 0;

		public AllowanceAdapter(Context context, int textViewResourceId,
				List<TagDAO> _reportsList) {

			super(context, textViewResourceId, _reportsList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// A new row view is inflated once, and its TextView is cached in the view's tag so
			// recycled views skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater) ((Activity) this
						.getContext()).getLayoutInflater();
				convertView = vi.inflate(R.layout.customtextview, parent,
						false);
				holder.allowncename = (TextView) convertView
						.findViewById(R.id.tv);
				convertView.setTag(holder);
			}
			allowncename = getItem(position).getTagDesc();
			holder = (ViewHolder) convertView.getTag();

			holder.allowncename.setText(allowncename);

			// Both branches set text and background colours, so a recycled view never keeps a
			// previous row's highlight. For example, with selectedPos 2, only position 2 gets the
			// selected colours.
			if (selectedPos == position) {
				holder.allowncename.setTextColor(getActivity().getResources()
						.getColor(R.color.txt_color_white));
				holder.allowncename.setBackgroundColor(getActivity()
						.getResources().getColor(
								R.color.color_list_item_selected));
			} else {
				holder.allowncename.setTextColor(getActivity().getResources()
						.getColor(R.color.txt_color));
				holder.allowncename.setBackgroundColor(getActivity()
						.getResources().getColor(
								R.color.color_list_item_normal));
			}
			return convertView;
		}

		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			// Refreshing makes the visible rows rebind through getView, which repaints the
			// highlight.
			notifyDataSetChanged();
		}

		public int getSelectedPosition() {
			return selectedPos;
		}

		class ViewHolder {

			public TextView allowncename;

		}

	}

}
