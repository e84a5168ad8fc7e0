/*
 * Loads the site's QR code once when the screen opens. onCreate asks the server for its address,
 * and codeHandler hands the returned data string to the image loader for codeImage. Dialog 0
 * covers the request from start to finish, and closing the screen passes it to cancelRequests.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * Shows the site's QR code, an image at the address the server gives.
 */
public class CodeAppActivity extends BaseActivity {

	private ImageView codeImage;

	private AsyncHttpResponseHandler codeHandler = new BaseResponseHandler() {

		@Override
		public void onStart() {
			super.onStart();
			showDialog(0);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			dismissDialog(0);
		}

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			// Any status other than "0" shows the server message and leaves the image empty.
			if (!response.optString("status").equals("0")) {
				showShortToast(response.optString("message"));
			} else {
				Globals.imageLoader.displayImage(response.optString("data"), codeImage);
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			showShortToast(R.string.code_app_fail);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code_app);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.code_app_title);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// codeImage is looked up before the request starts, since onSuccess writes into it.
		codeImage = (ImageView) findViewById(R.id.codeImage);

		AppModelHttpClient.getAppCodeUrl(this, codeHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppModelHttpClient.cancelRequests(this);
	}
}
