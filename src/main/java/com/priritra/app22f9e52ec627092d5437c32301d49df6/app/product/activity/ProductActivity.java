/*
 * Shows product categories as tabs: it fetches the first-level category list and builds one page
 * fragment per entry. The response handler rewrites mProductTypeList and then calls
 * notifyDataSetChanged, after which getCount, getItem and getPageTitle all read that same list by
 * position. Entry 0 is a locally made "newest" category with a null id.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.BaseTabsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.ProductSearchActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.fragment.ProductCategoryListFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.fragment.ProductListFragmentInMain;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.ProductCategoryL1;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductActivity extends BaseTabsActivity {

	/**
	 * Shared by the pager callbacks and productTypesHandler; in this class it is changed only in
	 * the handler's callbacks, and each change is followed by notifyDataSetChanged.
	 */
	private List<ProductCategoryL1> mProductTypeList = new ArrayList<ProductCategoryL1>();

	@Override
	public int getCount() {
		return mProductTypeList.size();
	}

	@Override
	public Fragment getItem(int position) {
		ProductCategoryL1 pc1 = mProductTypeList.get(position);

		String mId = pc1.getMid();

		// Entries with a null id, such as the "newest" entry, get ProductListFragmentInMain with
		// that null id; entries that have an id get ProductCategoryListFragment with the whole
		// category object.
		return mId == null ? ProductListFragmentInMain.newInstance(mId) :
				ProductCategoryListFragment.newInstance(pc1);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mProductTypeList.get(position).getmDName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((TextView) findViewById(R.id.tv_title))
				.setText(Globals.preferencesUtils.getAppName());

		Button btnRight = (Button) findViewById(R.id.btn_right);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.selector_top_bar_search_btn);
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityJumper.jumpTo(ProductActivity.this,
						ProductSearchActivity.class);
			}
		});

		// An empty list triggers the category request; a list that is already filled only
		// refreshes the tabs.
		if (mProductTypeList.isEmpty())
			AppModelHttpClient.getProductTypes(this, productTypesHandler);
		else
			notifyDataSetChanged();
	}

	private AsyncHttpResponseHandler productTypesHandler =
			new BaseResponseHandler("productTypes") {

				@Override
				public void onFailure(Throwable error, String content) {
					showShortToast(R.string.request_product_type_fail);
					// Falls back to the single "newest" tab, so the pager still has one page after
					// a failed request.
					if (mProductTypeList.isEmpty())
						mProductTypeList.add(0, new ProductCategoryL1(null, ProductActivity.this
								.getString(R.string.newest)));
					notifyDataSetChanged();
				}

				@Override
				public void onFinish() {
					dismissDialog(0);
				}

				@Override
				public void onStart() {
					showDialog(0);
				}

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);

					try {
						String status = response.optString("status");
						// A status other than "0" shows the server's message and adds the "newest"
						// fallback; the finally block still refreshes the tabs even though this
						// branch returns.
						if (!status.equals("0")) {
							showShortToast(response.optString("message"));
							if (mProductTypeList.isEmpty())
								mProductTypeList.add(0, new ProductCategoryL1(null,
										ProductActivity.this
												.getString(R.string.newest)));
							return;
						}

						String dataString = response.optString("data");
						List<ProductCategoryL1> dataList =
								Globals.gson.fromJson(
										dataString,
										new TypeToken<List<ProductCategoryL1>>() {
										}.getType());

						// Clearing first keeps a repeated response from duplicating tabs; for
						// example, two server categories give three tabs, with "newest" at
						// position 0.
						mProductTypeList.clear();
						mProductTypeList.add(0, new ProductCategoryL1(null,
								ProductActivity.this.getString(R.string.newest)));
						mProductTypeList.addAll(dataList);
					} finally {
						// Runs on every exit from the try, including a parse exception, so the
						// pager always sees whatever the list holds at that point.
						notifyDataSetChanged();
					}
				}
			};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels the requests started with this activity as context, which include the category
		// request.
		AppModelHttpClient.cancelRequests(this);
	}
}
