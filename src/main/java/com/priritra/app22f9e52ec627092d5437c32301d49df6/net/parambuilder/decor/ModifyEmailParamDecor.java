/*
 * Adds the email given to the constructor under "UserEmail" when decorate runs; it is sent as
 * passed and the wrapped builder goes to ParamDecor.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class ModifyEmailParamDecor extends ParamDecor {

	private final String email;

	public ModifyEmailParamDecor(String email, BaseParamBuilder builder) {
		super(builder);
		this.email = email;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("UserEmail", email);
	}
}
