/*
 * Adds the legal person value given to the constructor under "UserLegalPerson" when decorate runs;
 * it is sent as passed and the wrapped builder goes to ParamDecor.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

public class ModifyPOCParamDecor extends ParamDecor {

	private final String legalPerson;

	public ModifyPOCParamDecor(String legalPerson, BaseParamBuilder builder) {
		super(builder);
		this.legalPerson = legalPerson;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("UserLegalPerson", legalPerson);
	}
}
