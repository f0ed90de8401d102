package com.fennevex.gopal.dao;

/**
 * One tag from the tag master: its id, description, type and status. lastUpdateStatus is the
 * server's "lstUpdtSts" flag for the tag.
 */
public class TagDAO {
	private String tagId;
	private String tagDesc;
	private String tagType;
	private String tagStatus;
	private String lastUpdateStatus;

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getTagDesc() {
		return tagDesc;
	}

	public void setTagDesc(String tagDesc) {
		this.tagDesc = tagDesc;
	}

	public String getTagType() {
		return tagType;
	}

	public void setTagType(String tagType) {
		this.tagType = tagType;
	}

	public String getTagStatus() {
		return tagStatus;
	}

	public void setTagStatus(String tagStatus) {
		this.tagStatus = tagStatus;
	}

	public void setLastUpdateStatus(String lastUpdateStatus) {
		this.lastUpdateStatus = lastUpdateStatus;
	}
}
