/*
 * Holds only the body text of one news item, filled reflectively.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

public class NewsDetails {

	private String newsContent;

	public String getNewsContent() {
		return newsContent;
	}
}
