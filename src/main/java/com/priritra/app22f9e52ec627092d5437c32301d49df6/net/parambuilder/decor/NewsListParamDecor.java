/*
 * Puts newsTypeId under the NewsTypeId key after the wrapped builder's params are built, as one
 * link in a chain of ParamDecor wrappers.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class NewsListParamDecor extends ParamDecor {

	private final String newsTypeId;

	public NewsListParamDecor(String newsTypeId, BaseParamBuilder builder) {
		super(builder);
		this.newsTypeId = newsTypeId;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("NewsTypeId", newsTypeId);
	}
}
