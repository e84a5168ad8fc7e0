/*
 * Puts productId under the ProductId key after the wrapped builder has built its params, as one
 * link in a chain of ParamDecor wrappers.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class ProductDetailsParamDecor extends ParamDecor {

	private final String productId;

	public ProductDetailsParamDecor(String productId, BaseParamBuilder builder) {
		super(builder);
		this.productId = productId;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("ProductId", productId);
	}
}
