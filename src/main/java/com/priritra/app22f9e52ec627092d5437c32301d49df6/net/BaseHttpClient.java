/*
 * Wraps one shared AsyncHttpClient, so every request made through it gets its interface name
 * turned into a full URL by prefixing Constants.BASE_URL. get and post only build that URL and
 * forward the call. They return at once, and the handler receives the outcome.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net;

import android.content.Context;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Constants;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public final class BaseHttpClient {

	/**
	 * Created once when the class loads and shared by all callers. This is what lets
	 * cancelRequests reach requests started anywhere for a context.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	/** 取消所有的Http请求 */
	public static void cancelRequests(Context context) {
		// Cancels the requests tied to this context. The true flag lets requests that are already
		// running be interrupted.
		client.cancelRequests(context, true);
	}

	/** GET方式 */
	public static void get(Context context, String interfaceName, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.get(context, getAbsoluteUrl(interfaceName), params, responseHandler);
	}

	/**
	 * Plain concatenation with no encoding or slash handling. For example, "AppIndexInteface"
	 * becomes Constants.BASE_URL, which ends in "/", followed directly by "AppIndexInteface".
	 */
	private static String getAbsoluteUrl(String relativeUrl) {
		return Constants.BASE_URL + relativeUrl;
	}

	/** POST方式 */
	public static void post(Context context, String interfaceName, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.post(context, getAbsoluteUrl(interfaceName), params, responseHandler);
	}

}
