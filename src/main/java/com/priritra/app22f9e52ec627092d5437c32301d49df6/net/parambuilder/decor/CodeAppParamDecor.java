/*
 * Holds no state of its own: decorate always adds the fixed pair "CodeType" = "App", and the
 * wrapped builder is simply handed to ParamDecor.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

/**
 * Marks the request as one for the site's own code.
 */
public class CodeAppParamDecor extends ParamDecor {

	public CodeAppParamDecor(BaseParamBuilder builder) {
		super(builder);
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("CodeType", "App");
	}
}
