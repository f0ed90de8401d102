package com.fennevex.gopal.dao;

/**
 * One downloadable file (presentation) of a file category, as sent by the server: fCatId names the
 * category and fileUrl the download path. lstUpdtSts "New" marks a file still to be downloaded and
 * sts "D" one to be deleted. All fields start as null.
 */
public class FileDAO {

	private String fileId;
	private String fCatId;
	private String fileName;
	private String fileDesc;
	private String fileExt;
	private String fileUrl;
	private String lstUpdtSts;
	private String sts;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getfCatId() {
		return fCatId;
	}

	public void setfCatId(String fCatId) {
		this.fCatId = fCatId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileDesc() {
		return fileDesc;
	}

	public void setFileDesc(String fileDesc) {
		this.fileDesc = fileDesc;
	}

	public String getFileExt() {
		return fileExt;
	}

	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getLstUpdtSts() {
		return lstUpdtSts;
	}

	public void setLstUpdtSts(String lstUpdtSts) {
		this.lstUpdtSts = lstUpdtSts;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}
}
