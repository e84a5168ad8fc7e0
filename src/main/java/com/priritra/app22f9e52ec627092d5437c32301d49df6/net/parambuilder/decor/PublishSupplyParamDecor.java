/*
 * Adds the four fields of a supply or wanted post under the SMessage keys on top of the wrapped
 * builder's params. The type goes under SMessageType, the same key that SupplyListParamDecor
 * writes, and every value passes through unchanged.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

/**
 * A supply ("0") or wanted ("1") post: title, text and the uploaded image's path ("" for none).
 */
public class PublishSupplyParamDecor extends ParamDecor {

	private final String type;
	private final String title;
	private final String content;
	private final String image;

	public PublishSupplyParamDecor(String type, String title, String content, String image,
			BaseParamBuilder builder) {
		super(builder);
		this.type = type;
		this.title = title;
		this.content = content;
		this.image = image;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("SMessageType", type);
		params.put("SMessageTitle", title);
		params.put("SMessageContent", content);
		params.put("SMessageImage", image);
	}
}
