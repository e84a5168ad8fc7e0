/*
 * Immutable pair of a news type id and its display name, fixed at construction, with no setters.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

public class NewsType {

	private String newsTypeId;
	private String newsTypeName;

	public NewsType(String newsTypeId, String newsTypeName) {
		this.newsTypeId = newsTypeId;
		this.newsTypeName = newsTypeName;
	}

	public String getNewsTypeId() {
		return newsTypeId;
	}

	public String getNewsTypeName() {
		return newsTypeName;
	}
}
