/*
 * Lists one company's products in a pull-down-only list. onCreate reads the account id from the
 * intent and, if it is present, calls setRefreshing. Through PullToRefreshFixedListView that
 * reaches onPullDownToRefresh, which sends the request. productListHandler replaces the adapter's
 * rows only on status "0", shows errors as toasts, and always ends the refresh in onFinish.
 * onDestroy cancels this activity's requests and nulls the list so a late callback leaves it
 * alone. Tapping a product opens its details by product id.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.company.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter.ProductListAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Product;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.List;

import org.json.JSONObject;

/**
 * All products of one company. The server sends them in one answer, so only pull-down (reload) is
 * offered.
 */
public class CompanyProductListActivity extends BaseFragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<FixedListView>, AdapterView.OnItemClickListener {

	/**
	 * Intent extra carrying the account id; without it, no request is made.
	 */
	public static final String KEY_ACCOUNT_ID = "accountId";

	/**
	 * Set once in onCreate; onPullDownToRefresh checks it again because the user can pull even
	 * when it is empty.
	 */
	private String mAccountId;

	private PullToRefreshFixedListView mPullRefreshListView;

	private ProductListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ptr_fixed_list);

		((TextView) findViewById(R.id.tv_title)).setText(R.string.company_product_list);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mPullRefreshListView = (PullToRefreshFixedListView) findViewById(R.id.pull_refresh_list);
		// Only pull-down is offered, so onPullUpToRefresh stays empty.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshListView.setOnRefreshListener(this);
		// Pauses image loading while the list scrolls or flings, so thumbnails load once it
		// settles.
		mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, true, true));
		mPullRefreshListView.setOnItemClickListener(this);

		View emptyView = getLayoutInflater().inflate(R.layout.listview_emptyview, null);
		TextView emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
		emptyText.setText(R.string.no_data_now);
		emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_relative_data, 0, 0);
		// Shown while the adapter has no rows, which includes the time after a failed first load.
		mPullRefreshListView.setEmptyView(emptyView);

		ListView listView = mPullRefreshListView.getRefreshableView();
		listView.setDivider(null);
		mAdapter = new ProductListAdapter(this);
		listView.setAdapter(mAdapter);

		// If the id is empty or absent, no request is sent, a parameter error toast appears, and
		// the list stays empty.
		mAccountId = getIntent().getStringExtra(KEY_ACCOUNT_ID);
		if (!TextUtils.isEmpty(mAccountId)) {
			// The first load goes through the pull-down callback.
			mPullRefreshListView.setRefreshing();
		} else {
			showShortToast(R.string.param_error);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppModelHttpClient.cancelRequests(this);
		Globals.imageLoader.stop();
		// Cleared so that a late onFinish leaves the list alone.
		mPullRefreshListView = null;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
		// Stamps the pull header with the current date and time, abbreviated, before the request
		// goes out.
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		if (TextUtils.isEmpty(mAccountId)) {
			showShortToast(R.string.param_error);
			// Ends the refresh here, because no request is sent and so no onFinish will ever end
			// it.
			mPullRefreshListView.onRefreshComplete();
		} else {
			// The request is tied to this activity, so cancelRequests in onDestroy can cancel it.
			AppModelHttpClient.getAccountProductList(this, mAccountId, productListHandler);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
	}

	private AsyncHttpResponseHandler productListHandler = new BaseResponseHandler("companyProductList") {

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			showShortToast(R.string.request_company_product_fail);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			if (mPullRefreshListView != null) {
				mPullRefreshListView.onRefreshComplete();
			}
		}

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			// Only status "0" replaces the rows; any other status shows the server message.
			if (!response.optString("status").equals("0")) {
				showShortToast(response.optString("message"));
				return;
			}
			String data = response.optString("data");
			// Parses "data" as a JSON array of Product. A missing field gives an empty string, and
			// Gson returns null for it, so setData can receive null.
			List<Product> list = Globals.gson.fromJson(data, new TypeToken<List<Product>>() {
			}.getType());
			mAdapter.setData(list);
			mAdapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows give an item that is not a Product, so clicks on them are ignored.
		Object item = parent.getAdapter().getItem(position);
		// The instanceof test also rejects a null item.
		if (item instanceof Product) {
			ActivityJumper.jumpToProductDetailsActivity(this, ((Product) item).getProductID());
		}
	}
}
