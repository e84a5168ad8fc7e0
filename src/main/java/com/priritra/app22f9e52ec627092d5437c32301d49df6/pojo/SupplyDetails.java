/*
 * Read-only full view of one supply or wanted post: title, add time, content, image, type, and the
 * poster's account id and contact name. All of them are strings, and since there are no setters,
 * each stays null unless a reflective parser sets it.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

public class SupplyDetails {

	private String sMessageTitle;
	private String sMessageAddTime;
	private String sMessageContent;
	private String sMessageImage;
	private String sMessageType;
	private String accountID;
	private String accountUserLinkName;

	public String getsMessageTitle() {
		return sMessageTitle;
	}

	public String getsMessageAddTime() {
		return sMessageAddTime;
	}

	public String getsMessageContent() {
		return sMessageContent;
	}

	public String getsMessageImage() {
		return sMessageImage;
	}

	public String getsMessageType() {
		return sMessageType;
	}

	public String getAccountID() {
		return accountID;
	}

	public String getAccountUserLinkName() {
		return accountUserLinkName;
	}
}
