/*
 * Collects a company registration form and posts it through AppModelHttpClient.register, checking
 * only the user name and passwords locally. onCreate binds the form, wires the back button and
 * starts loading company types. Tapping the type text opens the chooser, whose pick sets
 * mCompanyTypeId and the shown name. Tapping register runs doRegister, and registerHandler shows
 * dialog 0 for the request, toasts the server message and closes the screen when status is "0".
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
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.CompanyType;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * Registers a company account. The company type is picked from the types the server lists.
 */
public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener {

	private EditText userNameEdit;

	private EditText passwordEdit;

	private EditText rePasswordEdit;

	private TextView companyTypeText;

	private EditText manageProEdit;

	private EditText legalPersonEdit;

	private EditText addressEdit;

	private EditText contactEdit;

	private EditText telEdit;

	private EditText mobileEdit;

	/**
	 * Created in onCreate with load() called at once, so types are asked for before any tap can
	 * reach show.
	 */
	private CompanyTypeChooser mCompanyTypeChooser;

	/** Id of the picked company type; "" until one is picked. */
	private String mCompanyTypeId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText(R.string.register_title);
		Button btn_left = (Button) findViewById(R.id.btn_left);
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		userNameEdit = (EditText) findViewById(R.id.userNameEdit);
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		rePasswordEdit = (EditText) findViewById(R.id.rePasswordEdit);
		companyTypeText = (TextView) findViewById(R.id.companyTypeText);
		companyTypeText.setOnClickListener(this);
		manageProEdit = (EditText) findViewById(R.id.manageProEdit);
		legalPersonEdit = (EditText) findViewById(R.id.legalPersonEdit);
		addressEdit = (EditText) findViewById(R.id.addressEdit);
		contactEdit = (EditText) findViewById(R.id.contactEdit);
		telEdit = (EditText) findViewById(R.id.telEdit);
		mobileEdit = (EditText) findViewById(R.id.mobileEdit);
		findViewById(R.id.registerBtn).setOnClickListener(this);

		mCompanyTypeChooser = new CompanyTypeChooser(this);
		mCompanyTypeChooser.load();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancelRequests is given this activity, the same context every request here is sent with;
		// registerHandler works on this activity's dialog and toasts.
		AppModelHttpClient.cancelRequests(this);
	}

	private void doRegister() {
		// Only the user name is trimmed; passwords are taken exactly as typed, so surrounding
		// spaces count both in the match check and in what is sent.
		String userName = userNameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		String rePassword = rePasswordEdit.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			showShortToast(R.string.please_input_user_name);
		} else if (TextUtils.isEmpty(password)) {
			showShortToast(R.string.please_input_password);
		} else if (!password.equals(rePassword)) {
			// register sends both passwords as given, so they are compared here.
			showShortToast(R.string.password_not_same);
		} else {
			// Sent only when all three checks pass. mCompanyTypeId is still "" if no type was
			// picked, and the other fields go untrimmed and may be empty.
			AppModelHttpClient.register(this, userName, password, rePassword, mCompanyTypeId,
					manageProEdit.getText().toString(), legalPersonEdit.getText().toString(),
					addressEdit.getText().toString(), contactEdit.getText().toString(),
					telEdit.getText().toString(), mobileEdit.getText().toString(), registerHandler);
		}
	}

	private AsyncHttpResponseHandler registerHandler = new BaseResponseHandler("register") {

		@Override
		public void onStart() {
			super.onStart();
			// Dialog id 0 is shown here and dismissed in onFinish, so the two ids must stay the
			// same.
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
			// The message is toasted on every reply; only status "0" also closes the screen, so a
			// refused registration leaves the form filled for another try.
			showShortToast(jsonObj.optString("message"));
			if ("0".equals(jsonObj.optString("status"))) {
				finish();
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			// A failed request gets a fixed string rather than the response content.
			showShortToast(R.string.register_fail);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.companyTypeText:
				mCompanyTypeChooser.show(new CompanyTypeChooser.OnChosenListener() {
					@Override
					public void onChosen(CompanyType type) {
						// The id goes to register and the name only to the display; a later pick
						// overwrites both.
						mCompanyTypeId = type.getcTypeId();
						companyTypeText.setText(type.getcTypeName());
					}
				});
				break;
			case R.id.registerBtn:
				doRegister();
				break;
			default:
				break;
		}
	}
}
