/*
 * Starts each request's RequestParams with the app user id from Globals and the client type from
 * Constants; a new params object is made on every call, so callers may add keys to it.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Constants;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.loopj.android.http.RequestParams;

/**
 * The innermost builder of every request: what each request carries, the app user id and the
 * client type.
 */
public class BaseParamBuilder {

	public RequestParams buildParam() {
		RequestParams params = new RequestParams();
		params.put("AppUserId", Globals.appUserId);
		params.put("ClientType", Constants.CLIENT_TYPE);
		return params;
	}
}
