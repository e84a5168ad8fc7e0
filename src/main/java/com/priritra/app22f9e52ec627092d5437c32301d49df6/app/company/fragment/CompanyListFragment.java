/*
 * Fills BaseMainPageListFragment in with companies. It supplies the adapter, the Gson type for a
 * page of Company, the company ad list for the header, and the two paging requests. Pull-down
 * starts again at page 1. Pull-up asks for mPage, which the base's respHandler advanced after the
 * last success. A tap on a company opens its details by account id.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.company.fragment;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter.CompanyListAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.CommonAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.fragment.BaseMainPageListFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Ad;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Company;

import java.util.List;

/**
 * The companies of one company type (a null type id lists them all).
 */
public class CompanyListFragment extends
		BaseMainPageListFragment<Company> {

	/**
	 * Stores the type id in the arguments bundle under the key "typeId".
	 */
	public static final CompanyListFragment newInstance(String typeId) {
		// The base reads "typeId" into mTypeId in onCreate, so this key and that one must stay the
		// same.
		CompanyListFragment f = new CompanyListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("typeId", typeId);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public CommonAdapter<Company> createAdapter() {
		return new CompanyListAdapter(getActivity());
	}

	@Override
	public TypeToken<List<Company>> getTypeToken() {
		// The anonymous subclass keeps List<Company> at runtime, so Gson can build the rows from
		// the data array.
		return new TypeToken<List<Company>>() {
		};
	}

	@Override
	public void onItemClick(Object tag) {
		if (tag instanceof Company) {
			// The cast is safe after instanceof; header rows give null and are skipped.
			Company company = (Company) tag;
			ActivityJumper.jumpToCompanyDetailsActivity(getActivity(),
					company.getAccountID());
		}

	}

	@Override
	public void onPullDownToRefresh() {
		// The reset comes before the send, so the success handler clears the old rows instead of
		// appending to them.
		mPage = 1;
		AppModelHttpClient
				.getCompanyList(getActivity(), mTypeId, mPage, respHandler);
	}

	@Override
	public void onPullUpToRefresh() {
		// No reset here. For example, after two successful pages mPage is 3, so this asks for page
		// 3; after a failed pull-up it asks for the same page again.
		AppModelHttpClient
				.getCompanyList(getActivity(), mTypeId, mPage, respHandler);
	}

	@Override
	public void onReqFailure(Throwable error, String content) {
		super.onReqFailure(error, content);
		// getRealActivity() is null once the fragment is detached.
		BaseFragmentActivity context = getRealActivity();
		if (context != null)
			context.showShortToast(R.string.request_company_fail);
	}

	@Override
	public List<Ad> getAdList() {
		// A null or empty list means the base adds no ad header.
		return Globals.companyAdList;
	}
}
