/*
 * Carries the login id and password given to the constructor and, in decorate, adds them under
 * "LoginId" and "LoginPwd" exactly as passed, with no trimming or encoding here; the wrapped
 * builder goes to ParamDecor.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class LoginParamDecor extends ParamDecor {

	private final String loginId;
	private final String loginPwd;

	public LoginParamDecor(String loginId, String loginPwd, BaseParamBuilder builder) {
		super(builder);
		this.loginId = loginId;
		this.loginPwd = loginPwd;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("LoginId", loginId);
		params.put("LoginPwd", loginPwd);
	}
}
