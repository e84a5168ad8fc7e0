/*
 * Adds the account id given to the constructor under the key "AccountId" to the params passed to
 * decorate; the builder it wraps is handed to ParamDecor's constructor.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class AccountIdParamDecor extends ParamDecor {

	private final String accountId;

	public AccountIdParamDecor(String accountId, BaseParamBuilder builder) {
		super(builder);
		this.accountId = accountId;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("AccountId", accountId);
	}
}
