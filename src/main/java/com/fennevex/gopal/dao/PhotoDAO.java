/*
 * Holds a photo record as Strings and implements Android's Parcelable so it can travel between
 * components in a Parcel. writeToParcel writes the nine fields in a fixed order, and CREATOR's
 * createFromParcel reads them back in that same order into a new instance. The two sequences must
 * stay in step, because a Parcel is read by position and a mismatch would silently swap values
 * between fields. Every field starts as an empty string rather than null.
 */
package com.fennevex.gopal.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoDAO implements Parcelable {
	/**
	 * Type and status codes are Strings, so match them against photoType and photoStatus with
	 * equals rather than ==.
	 */
	public final static String PHOTO_COMM_FEED="12";
	
	public final static String PHOTO_TYPE_ORDER="1";
	public final static String PHOTO_TYPE_NO_ORDER="2";
	public final static String PHOTO_TYPE_SURVEY="3";
	public final static String PHOTO_TYPE_NEW_RETAILER="4";
	public final static String PHOTO_TYPE_MESSAGE="5";
	public final static String PHOTO_MI="20";
	
	public final static String PHOTO_STATUS_UPLOAD="101";
	public final static String PHOTO_STATUS_DONT_UPLOAD="102";
	
	private String refId="";
	private String photoDate="";
	private String photoTime="";
	private String tagId="";
	private String base64="";
	private String photoType="";
	private String salesmanId="";
	private String photoId="";
	private String photoStatus="";
	
	public String getRefId() {
		return refId;
	}
	public void setRefId(String refId) {
		this.refId = refId;
	}
	public String getPhotoDate() {
		return photoDate;
	}
	public void setPhotoDate(String photoDate) {
		this.photoDate = photoDate;
	}
	public String getPhotoTime() {
		return photoTime;
	}
	public void setPhotoTime(String photoTime) {
		this.photoTime = photoTime;
	}
	public String getTagId() {
		return tagId;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	public String getBase64() {
		return base64;
	}
	public void setBase64(String base64) {
		this.base64 = base64;
	}
	public String getPhotoType() {
		return photoType;
	}
	public void setPhotoType(String photoType) {
		this.photoType = photoType;
	}
	public String getSalesmanId() {
		return salesmanId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	public String getPhotoId() {
		return photoId;
	}
	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}
	public String getPhotoStatus() {
		return photoStatus;
	}
	public void setPhotoStatus(String photoStatus) {
		this.photoStatus = photoStatus;
	}
	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields go out in alphabetical order of name. A field added to the class needs a write
		// here and a read at the same position in createFromParcel.
		dest.writeString(base64);
		dest.writeString(photoDate);
		dest.writeString(photoId);
		dest.writeString(photoStatus);
		dest.writeString(photoTime);
		dest.writeString(photoType);
		dest.writeString(refId);
		dest.writeString(salesmanId);
		dest.writeString(tagId);
	}
	
	public static final Parcelable.Creator<PhotoDAO> CREATOR = new Parcelable.Creator<PhotoDAO>() {
		@Override
		public PhotoDAO createFromParcel(Parcel source) {
			// A null written by writeToParcel comes back as null here, replacing the empty-string
			// default from the field initializer.
			PhotoDAO photoDAO = new PhotoDAO();
			photoDAO.base64 = source.readString();
			photoDAO.photoDate = source.readString();
			photoDAO.photoId = source.readString();
			photoDAO.photoStatus = source.readString();
			photoDAO.photoTime = source.readString();
			photoDAO.photoType = source.readString();
			photoDAO.refId = source.readString();
			photoDAO.salesmanId = source.readString();
			photoDAO.tagId = source.readString();
			return photoDAO;
		}

		@Override
		public PhotoDAO[] newArray(int size) {
			// Returns an array of nulls for the Parcelable framework to fill.
			return new PhotoDAO[size];
		}
	};
}
