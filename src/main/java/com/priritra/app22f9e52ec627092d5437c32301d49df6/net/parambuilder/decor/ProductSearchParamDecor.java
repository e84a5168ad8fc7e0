/*
 * Adds the search keyword under the KeyWord key on top of the wrapped builder's params; the text
 * is not trimmed or checked here.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class ProductSearchParamDecor extends ParamDecor {

	private final String keyWord;

	public ProductSearchParamDecor(String keyWord, BaseParamBuilder builder) {
		super(builder);
		this.keyWord = keyWord;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("KeyWord", keyWord);
	}
}
