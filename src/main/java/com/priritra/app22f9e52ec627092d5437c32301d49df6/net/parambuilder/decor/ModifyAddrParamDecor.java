/*
 * Adds the address given to the constructor under the key "UserLinkAddress" when decorate runs;
 * the value is sent as passed and the wrapped builder goes to ParamDecor.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class ModifyAddrParamDecor extends ParamDecor {

	private final String address;

	public ModifyAddrParamDecor(String address, BaseParamBuilder builder) {
		super(builder);
		this.address = address;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("UserLinkAddress", address);
	}
}
