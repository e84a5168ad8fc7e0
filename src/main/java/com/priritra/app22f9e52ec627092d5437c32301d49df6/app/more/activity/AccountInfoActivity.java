/*
 * Shows and edits the logged-in member's company profile. onCreate binds nine text views and makes
 * this the click listener for eight field rows and two buttons. It then loads the details and
 * starts CompanyTypeChooser loading. A row click opens a text dialog, or the type chooser for the
 * type row, and OK goes to doModify, which picks the server call by the row's view id.
 * modifyHandler reloads the details on status "0". The account id is read from preferences on
 * every call, and logout clears the stored login and closes the screen.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.CompanyDetails;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.CompanyType;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * The logged-in member's company details. Each row opens a dialog that changes its field on the
 * server, after which the details are loaded again.
 */
public class AccountInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView userNameText;

	private TextView emailText;

	private TextView companyTypeText;

	private TextView addressText;

	private TextView contactText;

	private TextView companyInfoText;

	private TextView legalPersonText;

	private TextView telText;

	private TextView mobileText;

	/**
	 * Built and loaded in onCreate, before any tap on the type row calls show.
	 */
	private CompanyTypeChooser mCompanyTypeChooser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);
		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText(R.string.account_info_title);
		Button btn_left = (Button) findViewById(R.id.btn_left);
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		userNameText = (TextView) findViewById(R.id.userNameText);
		emailText = (TextView) findViewById(R.id.emailText);
		companyTypeText = (TextView) findViewById(R.id.companyTypeText);
		addressText = (TextView) findViewById(R.id.addressText);
		contactText = (TextView) findViewById(R.id.contactText);
		companyInfoText = (TextView) findViewById(R.id.companyInfoText);
		legalPersonText = (TextView) findViewById(R.id.legalPersonText);
		telText = (TextView) findViewById(R.id.telText);
		mobileText = (TextView) findViewById(R.id.mobileText);

		findViewById(R.id.emailRow).setOnClickListener(this);
		findViewById(R.id.companyTypeRow).setOnClickListener(this);
		findViewById(R.id.addressRow).setOnClickListener(this);
		findViewById(R.id.contactRow).setOnClickListener(this);
		findViewById(R.id.companyInfoRow).setOnClickListener(this);
		findViewById(R.id.legalPersonRow).setOnClickListener(this);
		findViewById(R.id.telRow).setOnClickListener(this);
		findViewById(R.id.mobileRow).setOnClickListener(this);
		findViewById(R.id.modifyPasswordBtn).setOnClickListener(this);
		findViewById(R.id.logoutBtn).setOnClickListener(this);

		// The details request and the chooser's load both start here, one after the other.
		loadDetails();
		mCompanyTypeChooser = new CompanyTypeChooser(this);
		mCompanyTypeChooser.load();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the requests sent with this activity as context, including any modify still
		// running.
		AppModelHttpClient.cancelRequests(this);
	}

	private String getAccountId() {
		// Read each time, so a call after logout gets the empty string that logout stored.
		return Globals.preferencesUtils.getMemberUserAccountId();
	}

	private void loadDetails() {
		// The answer goes to detailsHandler, which refreshes all nine fields at once.
		AppModelHttpClient.getCompanyDetails(this, getAccountId(), detailsHandler);
	}

	/**
	 * Opens a dialog with one EditText holding the current value; OK sends the new value through
	 * the modify call of the row's field.
	 */
	private void showEditDialog(final int fieldId, int titleResId, CharSequence value) {
		View view = getLayoutInflater().inflate(R.layout.dialog_account_edit, null);
		final EditText dialogEdit = (EditText) view.findViewById(R.id.dialogEdit);
		// Prefilled with the text shown now; pressing OK without a change still sends a request.
		dialogEdit.setText(value);
		new AlertDialog.Builder(this)
				.setTitle(titleResId)
				.setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// fieldId travels through the dialog so doModify can pick the right call;
						// the text is sent as typed.
						doModify(fieldId, dialogEdit.getText().toString());
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private void doModify(int fieldId, String newValue) {
		String accountId = getAccountId();
		// fieldId is the clicked row's view id; an id not listed here reaches default and sends
		// nothing.
		switch (fieldId) {
			case R.id.emailRow:
				AppModelHttpClient.modifyEmail(this, newValue, accountId, modifyHandler);
				break;
			case R.id.companyTypeRow:
				// For this row, newValue is the chosen type's id from CompanyTypeChooser, not
				// typed text.
				AppModelHttpClient.modifyType(this, newValue, accountId, modifyHandler);
				break;
			case R.id.addressRow:
				AppModelHttpClient.modifyAddr(this, newValue, accountId, modifyHandler);
				break;
			case R.id.contactRow:
				AppModelHttpClient.modifyContact(this, newValue, accountId, modifyHandler);
				break;
			case R.id.companyInfoRow:
				AppModelHttpClient.modifyCompanyInfo(this, newValue, accountId, modifyHandler);
				break;
			case R.id.legalPersonRow:
				AppModelHttpClient.modifyPOC(this, newValue, accountId, modifyHandler);
				break;
			case R.id.telRow:
				AppModelHttpClient.modifyTel(this, newValue, accountId, modifyHandler);
				break;
			case R.id.mobileRow:
				AppModelHttpClient.modifyMobile(this, newValue, accountId, modifyHandler);
				break;
			default:
				break;
		}
	}

	private void showModifyPasswordDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_modify_password, null);
		final EditText oldPasswordEdit = (EditText) view.findViewById(R.id.oldPasswordEdit);
		final EditText newPasswordEdit = (EditText) view.findViewById(R.id.newPasswordEdit);
		new AlertDialog.Builder(this)
				.setTitle(R.string.modify_password)
				.setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String oldPassword = oldPasswordEdit.getText().toString();
						String newPassword = newPasswordEdit.getText().toString();
						// If either field is empty, a toast appears and no request is sent. The
						// dialog still closes, because AlertDialog buttons dismiss it.
						if (oldPassword.length() == 0 || newPassword.length() == 0) {
							showShortToast(R.string.please_input_password);
						} else {
							// Password changes share modifyHandler, so a success also reloads the
							// details.
							AppModelHttpClient.modifyPassword(AccountInfoActivity.this, oldPassword,
									newPassword, getAccountId(), modifyHandler);
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private void logout() {
		// Only stored preferences change; no request goes to the server.
		Globals.preferencesUtils.setMemberUserLogin(false);
		Globals.preferencesUtils.setMemberUserAccountId("");
		finish();
	}

	private AsyncHttpResponseHandler detailsHandler = new BaseResponseHandler("companyDetails") {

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
		public void onSuccess(JSONObject jsonObj) {
			super.onSuccess(jsonObj);
			// Only status "0" fills the fields; any other status shows the server message.
			if ("0".equals(jsonObj.optString("status"))) {
				CompanyDetails details = Globals.gson.fromJson(jsonObj.optString("data"), CompanyDetails.class);
				if (details != null) {
					// TextView shows an empty string for a null value, so missing fields show as
					// blank.
					userNameText.setText(details.getAccountUserName());
					emailText.setText(details.getUserEmail());
					companyTypeText.setText(details.getcTypeName());
					addressText.setText(details.getUserLinkAddress());
					contactText.setText(details.getUserLinkMan());
					companyInfoText.setText(details.getAccountUserDesc());
					legalPersonText.setText(details.getUserLegalPerson());
					telText.setText(details.getUserLinkTelNum());
					mobileText.setText(details.getUserLinkMoblieNum());
				}
			} else {
				showShortToast(jsonObj.optString("message"));
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			showShortToast(R.string.request_company_details_fail);
		}
	};

	/**
	 * Answers a field change or a password change; the details are loaded again after either.
	 */
	private AsyncHttpResponseHandler modifyHandler = new BaseResponseHandler("modify") {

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
		public void onSuccess(JSONObject jsonObj) {
			super.onSuccess(jsonObj);
			// The message is shown whatever the status; the reload happens only on "0", so the new
			// value appears.
			showShortToast(jsonObj.optString("message"));
			if ("0".equals(jsonObj.optString("status"))) {
				loadDetails();
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			showShortToast(R.string.account_modify_fail);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.emailRow:
				showEditDialog(v.getId(), R.string.account_email, emailText.getText());
				break;
			case R.id.companyTypeRow:
				// The type row uses the chooser instead of a text dialog, and the chosen type's id
				// goes to doModify.
				mCompanyTypeChooser.show(new CompanyTypeChooser.OnChosenListener() {
					@Override
					public void onChosen(CompanyType type) {
						doModify(R.id.companyTypeRow, type.getcTypeId());
					}
				});
				break;
			case R.id.addressRow:
				showEditDialog(v.getId(), R.string.account_address, addressText.getText());
				break;
			case R.id.contactRow:
				showEditDialog(v.getId(), R.string.account_contact, contactText.getText());
				break;
			case R.id.companyInfoRow:
				showEditDialog(v.getId(), R.string.account_company_info, companyInfoText.getText());
				break;
			case R.id.legalPersonRow:
				showEditDialog(v.getId(), R.string.account_legal_person, legalPersonText.getText());
				break;
			case R.id.telRow:
				showEditDialog(v.getId(), R.string.account_tel, telText.getText());
				break;
			case R.id.mobileRow:
				showEditDialog(v.getId(), R.string.account_mobile, mobileText.getText());
				break;
			case R.id.modifyPasswordBtn:
				showModifyPasswordDialog();
				break;
			case R.id.logoutBtn:
				// Logs out at once, with no confirmation.
				logout();
				break;
			default:
				break;
		}
	}
}

