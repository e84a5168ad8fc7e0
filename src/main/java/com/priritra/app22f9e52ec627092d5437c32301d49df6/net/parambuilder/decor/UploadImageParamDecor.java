/*
 * Attaches a local image file under the Image key on top of the wrapped builder's params, so
 * buildParam returns the other keys whether or not the file could be added.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.LogUtil;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Adds the image file, which makes the request a multipart upload.
 */
public class UploadImageParamDecor extends ParamDecor {

	private final File file;

	public UploadImageParamDecor(File file, BaseParamBuilder builder) {
		super(builder);
		this.file = file;
	}

	@Override
	protected void decorate(RequestParams params) {
		try {
			// Only FileNotFoundException is caught here; any other exception from put propagates
			// out of buildParam.
			params.put("Image", file);
		} catch (FileNotFoundException e) {
			// The request goes without the file, and the server answers that nothing was uploaded.
			LogUtil.error("UploadImageParamDecor", e.getMessage());
		}
	}
}
