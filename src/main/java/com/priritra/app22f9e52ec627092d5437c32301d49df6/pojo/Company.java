/*
 * Read-only list entry for one company: account id and name, logo, address, two phone numbers, and
 * accountUserIsDisTop kept as a string. There is no constructor or setter, so only a reflective
 * parser sets these fields, and any key missing from the response leaves its getter returning
 * null.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

/**
 * A company in the directory; each is a member account.
 */
public class Company {

	private String accountID;
	private String accountUserName;
	private String userCompanyLogo;
	private String userLinkAddress;
	private String userLinkMobileNum;
	private String userLinkTelNum;
	private String accountUserIsDisTop;

	public String getAccountID() {
		return accountID;
	}

	public String getAccountUserName() {
		return accountUserName;
	}

	public String getUserCompanyLogo() {
		return userCompanyLogo;
	}

	public String getUserLinkAddress() {
		return userLinkAddress;
	}

	public String getUserLinkMobileNum() {
		return userLinkMobileNum;
	}

	public String getUserLinkTelNum() {
		return userLinkTelNum;
	}

	public String getAccountUserIsDisTop() {
		return accountUserIsDisTop;
	}
}
