/*
 * Read-only holder of one company's full profile: name, logo, phones, address, description, email,
 * type name, contact person and legal person. It has no setters or constructor, so every field
 * stays null unless a parser fills it by reflection, and a key absent from the response leaves
 * that getter returning null.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

/**
 * One company's details, also the logged-in member's own account.
 */
public class CompanyDetails {

	private String accountUserName;
	private String userCompanyLogo;
	private String userLinkTelNum;
	private String userLinkMoblieNum;
	private String userLinkAddress;
	private String accountUserDesc;
	private String userEmail;
	private String cTypeName;
	private String userLinkMan;
	private String userLegalPerson;

	public String getAccountUserName() {
		return accountUserName;
	}

	public String getUserCompanyLogo() {
		return userCompanyLogo;
	}

	public String getUserLinkTelNum() {
		return userLinkTelNum;
	}

	public String getUserLinkMoblieNum() {
		return userLinkMoblieNum;
	}

	public String getUserLinkAddress() {
		return userLinkAddress;
	}

	public String getAccountUserDesc() {
		return accountUserDesc;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public String getcTypeName() {
		return cTypeName;
	}

	public String getUserLinkMan() {
		return userLinkMan;
	}

	public String getUserLegalPerson() {
		return userLegalPerson;
	}
}
