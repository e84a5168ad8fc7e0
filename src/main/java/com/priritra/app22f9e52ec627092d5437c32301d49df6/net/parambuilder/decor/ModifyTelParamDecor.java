/*
 * Adds the telephone number given to the constructor under "UserLinkTelNum" when decorate runs; it
 * is sent as passed and the wrapped builder goes to ParamDecor.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class ModifyTelParamDecor extends ParamDecor {

	private final String tel;

	public ModifyTelParamDecor(String tel, BaseParamBuilder builder) {
		super(builder);
		this.tel = tel;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("UserLinkTelNum", tel);
	}
}
