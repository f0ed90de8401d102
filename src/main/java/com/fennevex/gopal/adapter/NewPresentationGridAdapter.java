/*
 * Fills a grid of presentation files; each cell shows the file name and an icon chosen from the
 * file extension. The eleven icon drawables are loaded once in the constructor and shared by all
 * cells. getView picks one of them through getIcon on each bind. Rows are read from the list
 * passed to the constructor rather than through getItem.
 */
package com.fennevex.gopal.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevex.gopal.dao.FileDAO;
import com.fennevex.juju.R;

import java.util.List;

/**
 * Grid adapter showing presentation files with an icon for each file type.
 */
public class NewPresentationGridAdapter extends ArrayAdapter<FileDAO> {

	Activity context;
	List<FileDAO> newPresentationList;

	/**
	 * Takes an Activity directly because getView needs its layout inflater; iconDocx is loaded
	 * from the same icon_doc resource as iconDoc.
	 */
	public NewPresentationGridAdapter(Activity context,
			int textViewResourceId, List<FileDAO> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.newPresentationList = objects;
		this.iconDoc = context.getResources().getDrawable(R.drawable.icon_doc);
		this.iconExcel = context.getResources().getDrawable( R.drawable.icon_excel);
		this.iconpdf = context.getResources().getDrawable( R.drawable.icon_pdf);
		this.iconppt = context.getResources().getDrawable( R.drawable.icon_ppt);
		this.iconDocx = context.getResources().getDrawable( R.drawable.icon_doc);
		this.iconInvalid = context.getResources().getDrawable( R.drawable.icon_invalid_file);
		this.iconVideo = context.getResources().getDrawable( R.drawable.video);
		this.iconText = context.getResources().getDrawable( R.drawable.texticon);
		this.iconPhoto = context.getResources().getDrawable( R.drawable.imageicon);
		this.iconAudio = context.getResources().getDrawable( R.drawable.icon_audio);
		this.iconRtf = context.getResources().getDrawable( R.drawable.icon_rtf);
	}

	static class ViewHolder {
		public TextView txtTitle;
		public ImageView imgIcon;
	}

	/**
	 * Icons shared across cells; getIcon returns these fields as they are, so every cell of the
	 * same type shows the same Drawable instance.
	 */
	Drawable iconDoc;
	Drawable iconExcel;
	Drawable iconpdf;
	Drawable iconppt;
	Drawable iconDocx;
	Drawable iconInvalid;
	Drawable iconVideo;
	Drawable iconText;
	Drawable iconPhoto;
	Drawable iconAudio;
	Drawable iconRtf;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// reuse views
		if (rowView == null) {
			// A new cell is inflated and its views cached in a ViewHolder tag only when no
			// recycled view is given.
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.grid_row_swot_presentation,
					null);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.txtTitle = (TextView) rowView
					.findViewById(R.id.presentation_title);
			viewHolder.imgIcon = (ImageView) rowView
					.findViewById(R.id.presentation_icon);
			rowView.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();
		// Reads newPresentationList by position, so positions must index that list.
		FileDAO swotData = newPresentationList.get(position);
		holder.txtTitle.setText(swotData.getFileName());

		String name = newPresentationList.get(position).getFileName();
		String extn = newPresentationList.get(position).getFileExt();

		// The icon is set as the image view's background, not its source.
		holder.imgIcon.setBackgroundDrawable(getIcon(extn));

		return rowView;
	}

	/**
	 * Matches the extension case-insensitively in a fixed order and returns the first hit. For
	 * example, "PDF" gives iconpdf and "zip" falls through to iconInvalid. None of the compared
	 * strings has a leading dot, so ".pdf" would also get iconInvalid.
	 */
	private Drawable getIcon(String type) {

		Drawable returnType = null;

		if (type.equalsIgnoreCase("doc") || type.equalsIgnoreCase("docx")) {
			returnType = iconDoc;
		} else if (type.equalsIgnoreCase("xls") || type.equalsIgnoreCase("xlsx")) {
			returnType = iconExcel;
		} else if (type.equalsIgnoreCase("ppt") || type.equalsIgnoreCase("pptx")) {
			returnType = iconppt;
		} else if (type.equalsIgnoreCase("pdf")) {
			returnType = iconpdf;
		} else if (type.equalsIgnoreCase("txt")) {
			returnType = iconText;
		}else if (type.equalsIgnoreCase("rtf")) {
			returnType = iconRtf;
		}else if (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("gif")
				|| type.equalsIgnoreCase("png") || type.equalsIgnoreCase("bmp") || type.equalsIgnoreCase("webp")) {
			returnType = iconPhoto;
		} else if (type.equalsIgnoreCase("mp3") || type.equalsIgnoreCase("ogg")
				|| type.equalsIgnoreCase("wma") || type.equalsIgnoreCase("m4a") || type.equalsIgnoreCase("wav")) {
			// m4a and wma appear in both the audio and the video lists; the audio test comes
			// first, so they get iconAudio.
			returnType = iconAudio;
		} else if (type.equalsIgnoreCase("mp4") || type.equalsIgnoreCase("avi")
				|| type.equalsIgnoreCase("webm") || type.equalsIgnoreCase("m4a")
				|| type.equalsIgnoreCase("ogv")|| type.equalsIgnoreCase("flv") || type.equalsIgnoreCase("3GP")
				|| type.equalsIgnoreCase("WMV") || type.equalsIgnoreCase("MKV") || type.equalsIgnoreCase("wma")) {
			// Upper-case entries such as "3GP" still match "3gp" because the comparison ignores
			// case.
			returnType = iconVideo;
		} else
			returnType = iconInvalid;

		return returnType;
	}
}
