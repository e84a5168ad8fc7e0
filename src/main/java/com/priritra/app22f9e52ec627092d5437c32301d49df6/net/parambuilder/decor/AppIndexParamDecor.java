/*
 * Puts both timestamps given to the constructor, news under "NewsTimestamp" and Weibo under
 * "WeiboTimestamp", into the params decorate gets; the wrapped builder goes to ParamDecor.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

/**
 * The splash sends the times of the last news and Weibo lists it saw, so the server can tell
 * whether anything is new.
 */
public class AppIndexParamDecor extends ParamDecor {

	private final String newsTimestamp;
	private final String weiboTimestamp;

	public AppIndexParamDecor(String newsTimestamp, String weiboTimestamp, BaseParamBuilder builder) {
		super(builder);
		this.newsTimestamp = newsTimestamp;
		this.weiboTimestamp = weiboTimestamp;
	}

	@Override
	protected void decorate(RequestParams params) {
		// Both strings are sent as given; this class neither checks nor formats them.
		params.put("NewsTimestamp", newsTimestamp);
		params.put("WeiboTimestamp", weiboTimestamp);
	}
}
