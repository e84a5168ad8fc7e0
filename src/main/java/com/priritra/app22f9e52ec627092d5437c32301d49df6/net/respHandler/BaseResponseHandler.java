/*
 * A JSON response handler for the loopj client, meant to be extended. Each callback writes a log
 * line tagged with the name given at construction, and onStart and onFinish set and clear a flag
 * that callers can poll through isStart.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.LogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * Logs each callback under the handler's name and tells whether its request is running.
 */
public class BaseResponseHandler extends JsonHttpResponseHandler {

	private final String mName;

	private boolean mStart;

	public BaseResponseHandler() {
		// The no-argument constructor tags every log line "BaseResponseHandler", even in a
		// subclass.
		this("BaseResponseHandler");
	}

	public BaseResponseHandler(String name) {
		mName = name;
	}

	/** True from onStart until onFinish. */
	public boolean isStart() {
		return mStart;
	}

	@Override
	public void onStart() {
		mStart = true;
		LogUtil.info(mName, "onStart");
	}

	@Override
	public void onFinish() {
		mStart = false;
		LogUtil.info(mName, "onFinish");
	}

	@Override
	public void onSuccess(JSONObject response) {
		LogUtil.info(mName, "onSuccess: " + response);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		LogUtil.error(mName, "onFailure: " + content + " " + error);
	}
}
