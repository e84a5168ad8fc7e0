/*
 * Adds the parent category id under TypeParentId on top of the wrapped builder's params, as one
 * link in the ParamDecor chain that buildParam walks.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class ProductCategoryParamDecor extends ParamDecor {

	private final String typeParentId;

	public ProductCategoryParamDecor(String typeParentId, BaseParamBuilder builder) {
		super(builder);
		this.typeParentId = typeParentId;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("TypeParentId", typeParentId);
	}
}
