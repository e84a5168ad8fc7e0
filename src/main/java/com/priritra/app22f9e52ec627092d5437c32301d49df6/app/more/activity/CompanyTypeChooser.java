/*
 * Holds the company types the server returns and shows them as a pick list for the owning screen.
 * The owner calls load to fetch the types, and later calls show with a listener. show turns the
 * names into dialog items and reports the CompanyType at the picked position. Every request uses
 * the owner as its context and shows the owner's dialog 0 while running.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.reflect.TypeToken;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.CompanyType;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The company types the server lists, and the dialog that picks one, for the register and account
 * screens. Made in the screen's onCreate, so its handler answers on the main thread.
 */
class CompanyTypeChooser {

	interface OnChosenListener {
		void onChosen(CompanyType type);
	}

	private final BaseFragmentActivity mActivity;

	/**
	 * Filled only by a status "0" reply, which replaces the whole list. A failed or refused reply
	 * keeps the previous entries.
	 */
	private List<CompanyType> mCompanyTypeList = new ArrayList<CompanyType>();

	CompanyTypeChooser(BaseFragmentActivity activity) {
		mActivity = activity;
	}

	void load() {
		AppModelHttpClient.getCompanyTypes(mActivity, companyTypesHandler);
	}

	void show(final OnChosenListener listener) {
		if (mCompanyTypeList.isEmpty()) {
			// The types failed to load or are still on their way; they are asked for again.
			load();
			// No dialog opens once the reload finishes; the user must tap again to see the list.
			return;
		}
		// Items are built in list order, so the dialog position indexes the same CompanyType. For
		// three types, tapping the second gives mCompanyTypeList.get(1).
		String[] items = new String[mCompanyTypeList.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = mCompanyTypeList.get(i).getcTypeName();
		}
		new AlertDialog.Builder(mActivity)
				.setTitle(R.string.account_company_type)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onChosen(mCompanyTypeList.get(which));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private AsyncHttpResponseHandler companyTypesHandler = new BaseResponseHandler("companyTypes") {

		@Override
		public void onStart() {
			super.onStart();
			mActivity.showDialog(0);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			mActivity.dismissDialog(0);
		}

		@Override
		public void onSuccess(JSONObject jsonObj) {
			super.onSuccess(jsonObj);
			if ("0".equals(jsonObj.optString("status"))) {
				List<CompanyType> list = Globals.gson.fromJson(jsonObj.optString("data"),
						new TypeToken<List<CompanyType>>() {
						}.getType());
				mCompanyTypeList.clear();
				// Gson may give null for a missing or empty data field. The list is then left
				// empty rather than failing.
				if (list != null) {
					mCompanyTypeList.addAll(list);
				}
			} else {
				mActivity.showShortToast(jsonObj.optString("message"));
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			mActivity.showShortToast(R.string.request_company_type_fail);
		}
	};
}
