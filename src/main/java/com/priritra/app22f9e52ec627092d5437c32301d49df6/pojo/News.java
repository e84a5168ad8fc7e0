/*
 * Read-only news list entry: id, title, content, image and the newsIsDisTop string, all filled by
 * a parser because there are no setters.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

public class News {

	private String newsId;
	private String newsTitle;
	private String newsContent;
	private String newsImage;
	private String newsIsDisTop;

	public String getNewsId() {
		return newsId;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public String getNewsImage() {
		return newsImage;
	}

	public String getNewsIsDisTop() {
		return newsIsDisTop;
	}
}
