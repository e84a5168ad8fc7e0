/*
 * Logs a member in. doLogin checks both fields and sends them. On status "0", loginHandler records
 * the login flag and the AccountID from the data object, then closes the screen. The stored
 * account id is the one the product form reads when it uploads and publishes. The register button
 * opens the register screen instead.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * Member login. On success the member's login and account id are kept in the preferences and the
 * screen closes.
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {

	private EditText loginIdEdit;

	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText(R.string.login_title);
		Button btn_left = (Button) findViewById(R.id.btn_left);
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		loginIdEdit = (EditText) findViewById(R.id.loginIdEdit);
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		findViewById(R.id.loginBtn).setOnClickListener(this);
		findViewById(R.id.registerBtn).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppModelHttpClient.cancelRequests(this);
	}

	private void doLogin() {
		// The login id is trimmed but the password is not, so spaces around a password are kept
		// and sent.
		String loginId = loginIdEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(loginId)) {
			showShortToast(R.string.please_input_login_id);
		} else if (TextUtils.isEmpty(password)) {
			showShortToast(R.string.please_input_password);
		} else {
			AppModelHttpClient.login(this, loginId, password, loginHandler);
		}
	}

	private AsyncHttpResponseHandler loginHandler = new BaseResponseHandler("login") {

		@Override
		public void onStart() {
			super.onStart();
			// Dialog 0 stays up from the start until onFinish, which follows both success and
			// failure.
			showDialog(0);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			dismissDialog(0);
		}

		@Override
		public void onSuccess(JSONObject jsonObj) {
			super.onSuccess(jsonObj);
			// The message is shown for success and refusal alike.
			showShortToast(jsonObj.optString("message"));
			if ("0".equals(jsonObj.optString("status"))) {
				JSONObject data = jsonObj.optJSONObject("data");
				Globals.preferencesUtils.setMemberUserLogin(true);
				// A reply without a data object still marks the member logged in, with an empty
				// account id.
				Globals.preferencesUtils.setMemberUserAccountId(data == null ? "" : data.optString("AccountID"));
				// finish runs only on status "0"; a refused login keeps the form open for another
				// try.
				finish();
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			showShortToast(R.string.login_fail);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.loginBtn:
				doLogin();
				break;
			case R.id.registerBtn:
				ActivityJumper.jumpToRegisterActivity(this);
				break;
			default:
				break;
		}
	}
}
