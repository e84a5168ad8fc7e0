/*
 * Writes two keys, CommentText and AccountId, once the wrapped builder has produced its params, so
 * whatever the inner chain already set stays alongside them.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

/**
 * The comment text and the commenter's account id ("" for a guest), over the commented item's id.
 */
public class PublishCommentParamDecor extends ParamDecor {

	private final String comment;
	private final String accountId;

	public PublishCommentParamDecor(String comment, String accountId, BaseParamBuilder builder) {
		super(builder);
		this.comment = comment;
		this.accountId = accountId;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("CommentText", comment);
		params.put("AccountId", accountId);
	}
}
