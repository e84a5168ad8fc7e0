/*
 * Read-only holder of one comment; with no setters or constructor, its fields can only be set by
 * reflection, the way a JSON parser does.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

/**
 * A comment on news, a Weibo post, a product or a supply post; the name is null for a guest.
 */
public class Comment {

	private String accountUserName;
	private String accountUserImage;
	private String commentText;
	private String commentAddTime;

	public String getAccountUserName() {
		return accountUserName;
	}

	public String getAccountUserImage() {
		return accountUserImage;
	}

	public String getCommentText() {
		return commentText;
	}

	public String getCommentAddTime() {
		return commentAddTime;
	}
}
