/*
 * Shows one tab per company type, each holding a company list for that type id, and fetches the
 * types from the server when the screen is created. The response handler fills mCompanyTypeList,
 * which getCount, getItem and getPageTitle read, then calls notifyDataSetChanged so the tabs are
 * rebuilt. The first tab is an "all" entry with a null type id; on failure or a nonzero status it
 * is added only when the list is still empty. A progress dialog is shown while the request runs,
 * and pending requests are cancelled when the activity is destroyed.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.company.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.BaseTabsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.company.fragment.CompanyListFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.CompanyType;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CompanyActivity extends BaseTabsActivity {

	private List<CompanyType> mCompanyTypeList = new ArrayList<CompanyType>();

	private AsyncHttpResponseHandler companyTypesHandler = new BaseResponseHandler("companyTypes") {
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			showShortToast(R.string.request_company_type_fail);
			if (mCompanyTypeList.isEmpty()) {
				mCompanyTypeList.add(0, new CompanyType(null, getString(R.string.all)));
			}
			notifyDataSetChanged();
		}

		@Override
		public void onFinish() {
			super.onFinish();
			dismissDialog(0);
		}

		@Override
		public void onStart() {
			super.onStart();
			showDialog(0);
		}

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			try {
				// Any status other than "0", including a missing one (optString then gives an
				// empty string), counts as an error and shows the server message.
				if (!response.optString("status").equals("0")) {
					showShortToast(response.optString("message"));
					if (mCompanyTypeList.isEmpty()) {
						mCompanyTypeList.add(0, new CompanyType(null, getString(R.string.all)));
					}
				} else {
					String data = response.optString("data");
					List<CompanyType> list = Globals.gson.fromJson(data, new TypeToken<List<CompanyType>>() {
					}.getType());
					// Clearing before re-adding keeps a single "all" entry at index 0 when the
					// request succeeds again.
					mCompanyTypeList.clear();
					mCompanyTypeList.add(0, new CompanyType(null, getString(R.string.all)));
					// An empty or missing "data" parses to null and leaves only "all".
					if (list != null) {
						mCompanyTypeList.addAll(list);
					}
				}
			} finally {
				// Runs in finally so the tabs are refreshed even if parsing the data throws.
				notifyDataSetChanged();
			}
		}
	};

	@Override
	public int getCount() {
		return mCompanyTypeList.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Position 0 passes the null id of the "all" entry.
		return CompanyListFragment.newInstance(mCompanyTypeList.get(position).getcTypeId());
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mCompanyTypeList.get(position).getcTypeName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_title)).setText(Globals.preferencesUtils.getAppName());
		// A new instance starts with an empty list, so this branch requests the types; the else
		// branch only redraws tabs that are already loaded.
		if (mCompanyTypeList.isEmpty()) {
			AppModelHttpClient.getCompanyTypes(this, companyTypesHandler);
		} else {
			notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests started with this activity as their context.
		AppModelHttpClient.cancelRequests(this);
	}
}
