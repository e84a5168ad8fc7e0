/*
 * Decorators nest, because each one is itself a BaseParamBuilder that holds another. buildParam
 * therefore recurses inward to the innermost plain builder, and the keys are added on the way back
 * out, innermost first.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

/**
 * Common parent of the decorators: builds the wrapped builder's params, then adds its own.
 */
public abstract class ParamDecor extends BaseParamBuilder {

	/**
	 * The builder this one wraps; it must not be null, since buildParam calls it without a check.
	 */
	private final BaseParamBuilder mBuilder;

	protected ParamDecor(BaseParamBuilder builder) {
		mBuilder = builder;
	}

	@Override
	public RequestParams buildParam() {
		RequestParams params = mBuilder.buildParam();
		// decorate changes the same RequestParams object that the inner builder returned, so the
		// outermost decorator's puts run last.
		decorate(params);
		return params;
	}

	protected abstract void decorate(RequestParams params);
}
