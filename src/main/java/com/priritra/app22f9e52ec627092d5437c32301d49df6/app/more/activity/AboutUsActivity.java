/*
 * Shows the logo stored in Globals through the shared image loader and requests the app owner's
 * info. userInfoHandler keeps progress dialog 0 up from onStart to onFinish. On status "0" it
 * fills five text views from a CompanyDetails. Any other status shows the server message, and a
 * failure or unparsable data shows about_us_fail. onDestroy cancels requests tied to this
 * activity.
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
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.CompanyDetails;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * About us: the company logo the splash stored and the site owner's details from the server.
 */
public class AboutUsActivity extends BaseActivity {

	private ImageView logoImage;

	private TextView companyNameText;

	private TextView addressText;

	private TextView telText;

	private TextView mobileText;

	private TextView descText;

	private AsyncHttpResponseHandler userInfoHandler = new BaseResponseHandler() {

		@Override
		public void onStart() {
			super.onStart();
			// BaseActivity builds dialog 0 as the please-wait dialog; onFinish closes it after
			// both success and failure.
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
			// Any status other than "0" shows the server message and leaves the fields empty.
			if (!response.optString("status").equals("0")) {
				showShortToast(response.optString("message"));
			} else {
				// An empty or missing "data" makes Gson return null, which the check below
				// handles.
				CompanyDetails details = Globals.gson.fromJson(response.optString("data"), CompanyDetails.class);
				if (details == null) {
					showShortToast(R.string.about_us_fail);
					return;
				}
				companyNameText.setText(nonNull(details.getAccountUserName()));
				// Each format string takes the value as its one argument; without nonNull, a null
				// value would print as the word "null".
				addressText.setText(getString(R.string.about_us_address, nonNull(details.getUserLinkAddress())));
				telText.setText(getString(R.string.about_us_tel, nonNull(details.getUserLinkTelNum())));
				mobileText.setText(getString(R.string.about_us_mobile, nonNull(details.getUserLinkMoblieNum())));
				descText.setText(nonNull(details.getAccountUserDesc()));
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			showShortToast(R.string.about_us_fail);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.about_us_title);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		logoImage = (ImageView) findViewById(R.id.logoImage);
		companyNameText = (TextView) findViewById(R.id.companyNameText);
		addressText = (TextView) findViewById(R.id.addressText);
		telText = (TextView) findViewById(R.id.telText);
		mobileText = (TextView) findViewById(R.id.mobileText);
		descText = (TextView) findViewById(R.id.descText);

		// The logo loads at once, whatever happens to the request.
		Globals.imageLoader.displayImage(Globals.companyLogo, logoImage);

		// The request is tied to this activity, so onDestroy can cancel it.
		AppModelHttpClient.getAppUserInfo(this, userInfoHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppModelHttpClient.cancelRequests(this);
	}

	/**
	 * Maps null to "", so neither setText nor a format argument ever gets null.
	 */
	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
