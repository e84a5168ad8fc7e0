/*
 * Serializable Weibo post record with a fixed serialVersionUID of 1; its fields are read-only once
 * parsed.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

import java.io.Serializable;

/**
 * A Weibo post; source 0 is Sina, 1 Tencent.
 */
public class Weibo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String weiBoId;
	/**
	 * An int, unlike the other fields, so a missing source parses as 0, which reads as Sina.
	 */
	private int weiBoSource;
	private String weiBoContent;
	private String weiBoImg;
	private String weiBoURL;
	private String weiBoAddTime;
	private String weiBoIsDisTop;

	public String getWeiBoId() {
		return weiBoId;
	}

	public int getWeiBoSource() {
		return weiBoSource;
	}

	public String getWeiBoContent() {
		return weiBoContent;
	}

	public String getWeiBoImg() {
		return weiBoImg;
	}

	public String getWeiBoURL() {
		return weiBoURL;
	}

	public String getWeiBoAddTime() {
		return weiBoAddTime;
	}

	public String getWeiBoIsDisTop() {
		return weiBoIsDisTop;
	}
}
