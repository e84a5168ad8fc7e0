/*
 * Adds the contact value given to the constructor under "UserLinkMan" when decorate runs; it is
 * sent as passed and the wrapped builder goes to ParamDecor.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class ModifyContactParamDecor extends ParamDecor {

	private final String contact;

	public ModifyContactParamDecor(String contact, BaseParamBuilder builder) {
		super(builder);
		this.contact = contact;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("UserLinkMan", contact);
	}
}
