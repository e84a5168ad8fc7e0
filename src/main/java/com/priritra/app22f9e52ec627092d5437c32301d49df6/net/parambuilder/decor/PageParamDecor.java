/*
 * Adds the page under the Page key after the wrapped builder's params are built; the int is turned
 * into text at that moment.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

/**
 * Adds the 1-based page number to a list request.
 */
public class PageParamDecor extends ParamDecor {

	private final int page;

	public PageParamDecor(BaseParamBuilder builder, int page) {
		super(builder);
		this.page = page;
	}

	@Override
	protected void decorate(RequestParams params) {
		// String.valueOf turns page 3 into "3"; the number is not range-checked here, so 0 or a
		// negative value goes out as it is.
		params.put("Page", String.valueOf(page));
	}
}
