/*
 * Adds the company description given to the constructor under the key "AccountUserDesc" when
 * decorate runs; the text is sent as passed, and the wrapped builder goes to ParamDecor.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class ModifyCompanyInfoParamDecor extends ParamDecor {

	private final String companyInfo;

	public ModifyCompanyInfoParamDecor(String companyInfo, BaseParamBuilder builder) {
		super(builder);
		this.companyInfo = companyInfo;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("AccountUserDesc", companyInfo);
	}
}
