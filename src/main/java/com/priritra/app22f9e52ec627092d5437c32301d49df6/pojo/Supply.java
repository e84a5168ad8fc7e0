/*
 * Read-only list entry for a supply or wanted post: id, title and content, each null when the
 * response omits it.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

/**
 * A supply or wanted post of a list.
 */
public class Supply {

	private String sMessageID;
	private String sMessageTitle;
	private String sMessageContent;

	public String getsMessageID() {
		return sMessageID;
	}

	public String getsMessageTitle() {
		return sMessageTitle;
	}

	public String getsMessageContent() {
		return sMessageContent;
	}
}
