/*
 * Adds sMessageType under the SMessageType key on top of the wrapped builder's params, as one link
 * in the ParamDecor chain.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class SupplyListParamDecor extends ParamDecor {

	private final String sMessageType;

	public SupplyListParamDecor(String sMessageType, BaseParamBuilder builder) {
		super(builder);
		this.sMessageType = sMessageType;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("SMessageType", sMessageType);
	}
}
