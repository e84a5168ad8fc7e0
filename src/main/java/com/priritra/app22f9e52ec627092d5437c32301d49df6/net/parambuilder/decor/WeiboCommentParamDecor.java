/*
 * Puts weiBoId under the WeiBoId key after the wrapped builder has built its params, as one link
 * in a chain of ParamDecor wrappers.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class WeiboCommentParamDecor extends ParamDecor {

	private final String weiBoId;

	public WeiboCommentParamDecor(String weiBoId, BaseParamBuilder builder) {
		super(builder);
		this.weiBoId = weiBoId;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("WeiBoId", weiBoId);
	}
}
