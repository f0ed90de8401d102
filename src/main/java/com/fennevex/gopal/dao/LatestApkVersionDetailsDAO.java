package com.fennevex.gopal.dao;

/**
 * The latest app version the server offers and the link to download it. Both fields start as null.
 */
public class LatestApkVersionDetailsDAO {

	private String version;
	private String link;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
