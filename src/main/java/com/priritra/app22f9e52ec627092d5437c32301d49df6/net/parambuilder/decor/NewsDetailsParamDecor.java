/*
 * Puts newsId under the NewsId key after the wrapped builder has built its params, making it one
 * link in a chain of ParamDecor wrappers.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class NewsDetailsParamDecor extends ParamDecor {

	private final String newsId;

	public NewsDetailsParamDecor(String newsId, BaseParamBuilder builder) {
		super(builder);
		this.newsId = newsId;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("NewsId", newsId);
	}
}
