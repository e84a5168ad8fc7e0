/*
 * Adds the company type id given to the constructor under "CTypeId" when decorate runs; the id is
 * kept final and the wrapped builder is handed to ParamDecor.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class CompanyListParamDecor extends ParamDecor {

	private final String cTypeId;

	public CompanyListParamDecor(String cTypeId, BaseParamBuilder builder) {
		super(builder);
		this.cTypeId = cTypeId;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("CTypeId", cTypeId);
	}
}
