/*
 * Holds the old and new passwords from the constructor and adds them in decorate as "OldPwd" and
 * "NewPwd", both exactly as passed; this class compares neither, and the wrapped builder goes to
 * ParamDecor.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class ModifyPwdParamDecor extends ParamDecor {

	private final String oldPassword;
	private final String newPassword;

	public ModifyPwdParamDecor(String oldPassword, String newPassword, BaseParamBuilder builder) {
		super(builder);
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("OldPwd", oldPassword);
		params.put("NewPwd", newPassword);
	}
}
