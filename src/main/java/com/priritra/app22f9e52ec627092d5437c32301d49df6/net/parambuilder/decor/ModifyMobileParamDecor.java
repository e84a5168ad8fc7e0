/*
 * Adds the mobile number given to the constructor under "UserLinkMobileNum" when decorate runs; it
 * is sent as passed and the wrapped builder goes to ParamDecor.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class ModifyMobileParamDecor extends ParamDecor {

	private final String mobile;

	public ModifyMobileParamDecor(String mobile, BaseParamBuilder builder) {
		super(builder);
		this.mobile = mobile;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("UserLinkMobileNum", mobile);
	}
}
