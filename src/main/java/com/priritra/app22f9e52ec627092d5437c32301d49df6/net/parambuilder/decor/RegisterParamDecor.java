/*
 * Holds the sign-up fields of a new company account and, when buildParam runs, writes each one
 * under its key on top of the wrapped builder's params. The constructor takes ten strings in a
 * row, so callers must keep the argument order exactly, since swapping two of them still compiles.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

/**
 * A new company account; both passwords go as given.
 */
public class RegisterParamDecor extends ParamDecor {

	private final String userName;
	private final String password;
	private final String confirmPassword;
	private final String type;
	private final String managePro;
	private final String legalPerson;
	private final String address;
	private final String contact;
	private final String tel;
	private final String mobile;

	public RegisterParamDecor(String userName, String password, String confirmPassword, String type,
			String managePro, String legalPerson, String address, String contact, String tel, String mobile,
			BaseParamBuilder builder) {
		super(builder);
		this.userName = userName;
		this.password = password;
		this.confirmPassword = confirmPassword;
		this.type = type;
		this.managePro = managePro;
		this.legalPerson = legalPerson;
		this.address = address;
		this.contact = contact;
		this.tel = tel;
		this.mobile = mobile;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("AccountUserName", userName);
		params.put("AccountUserPwd", password);
		params.put("AccountUserRePwd", confirmPassword);
		// The company type goes under CTypeId, the same key that ModifyTypeParamDecor writes.
		params.put("CTypeId", type);
		params.put("UserManagePro", managePro);
		params.put("UserLegalPerson", legalPerson);
		// The contact fields share the UserLink prefix: address, contact person, landline and
		// mobile.
		params.put("UserLinkAddress", address);
		params.put("UserLinkMan", contact);
		params.put("UserLinkTelNum", tel);
		params.put("UserLinkMobileNum", mobile);
	}
}
