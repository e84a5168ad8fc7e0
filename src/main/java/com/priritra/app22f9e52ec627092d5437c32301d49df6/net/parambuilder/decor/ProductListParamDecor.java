/*
 * Adds the category id under ProductMdTypeId and its level under MDLevel on top of the wrapped
 * builder's params; both strings pass through unchanged, so the caller chooses the values.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

/**
 * The category whose products are listed and its level ("" for level 2; no id for the newest
 * products).
 */
public class ProductListParamDecor extends ParamDecor {

	private final String typeId;
	private final String level;

	public ProductListParamDecor(String typeId, String level, BaseParamBuilder builder) {
		super(builder);
		this.typeId = typeId;
		this.level = level;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("ProductMdTypeId", typeId);
		params.put("MDLevel", level);
	}
}
