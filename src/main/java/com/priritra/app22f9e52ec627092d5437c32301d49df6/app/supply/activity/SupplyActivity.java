/*
 * Shows a paged, pull-to-refresh list of supply entries fetched from the server, with an
 * auto-sliding ad panel as a list header when the global ad list is non-empty, and opens the
 * detail screen when an entry is tapped. onCreate sets up state and calls initView, which wires
 * the list and sends the first request for page 1. Pulling down resets to page 1, and pulling up
 * requests the current page. Every response goes through respHandler, which hands the "data"
 * string to onReqSuccess; that replaces the adapter contents on page 1, appends otherwise, then
 * advances mPage. onDestroy cancels pending requests and tears down the ad header.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.supply.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter.SupplyListAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.CommonAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Ad;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Supply;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.view.AdPanelView;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 供求列表页面
 */
public class SupplyActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<FixedListView>, AdapterView.OnItemClickListener {

    protected PullToRefreshFixedListView mPullRefreshListView;
    /**
     * Next page to request. It starts at 1, is reset to 1 by a pull-down, and is incremented only
     * after a successful response, so a failed pull-up retries the same page.
     */
    protected int mPage;
    protected CommonAdapter<Supply> mAdapter;

    private List<Ad> mAdList;
    private AdPanelView mAdPanelView;
    private PauseOnScrollListener mPauseOnScrollListener;

    /**
     * True until initView has sent the first request; it guards both the initial refresh indicator
     * and that first request.
     */
    private boolean isFirstVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdList = Globals.supplyAdList;
        mAdapter = new SupplyListAdapter(this);
        // The two flags pause image loading while the list scrolls and while it flings.
        mPauseOnScrollListener = new PauseOnScrollListener(Globals.imageLoader, true, true);
        mPage = 1;
        isFirstVisible = true;
        // Must precede initView, which looks up views in this layout.
        setContentView(R.layout.activity_ptr_fixed_list);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops callbacks from arriving after teardown; respHandler.onFinish still null-checks the
        // list for any that slip through.
        AppModelHttpClient.cancelRequests(this);
        Globals.imageLoader.stop();
        if (mAdPanelView != null) {
            mAdPanelView.stopAutoSlide();
            mAdPanelView.setData(Collections.<Ad> emptyList());
            ListView listView = mPullRefreshListView.getRefreshableView();
            listView.removeHeaderView(mAdPanelView);
            mAdPanelView = null;
        }
        // With this null, a late respHandler.onFinish skips onRefreshComplete instead of touching
        // a destroyed view.
        mPullRefreshListView = null;
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(Globals.preferencesUtils.getAppName());
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPullRefreshListView = (PullToRefreshFixedListView) findViewById(R.id.pull_refresh_list);
        if (isFirstVisible) {
            mPullRefreshListView.setRefreshing();
        }
        mPullRefreshListView.setOnScrollListener(mPauseOnScrollListener);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(this);
        ListView listView = mPullRefreshListView.getRefreshableView();
        listView.setDivider(null);
        // On older Android versions a header must be added before setAdapter, which is why the ad
        // panel is built here before the adapter is attached.
        if (!mAdList.isEmpty()) {
            mAdPanelView = new AdPanelView(this, R.id.adViewPager);
            mAdPanelView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.ad_panel_height)));
            mAdPanelView.setData(mAdList);
            listView.addHeaderView(mAdPanelView);
        }
        listView.setAdapter(mAdapter);

        if (isFirstVisible) {
            mPage = 1;
            // First load uses the same request as a pull-down, with page 1.
            AppModelHttpClient.getSupplyList(SupplyActivity.this, "0", mPage, respHandler);
            isFirstVisible = false;
        }
        if (mAdPanelView != null) {
            mAdPanelView.startAutoSlide();
        }
    }

    public void onReqSuccess(String data) {
        List<Supply> responseList = Globals.gson.fromJson(data, new TypeToken<List<Supply>>() {
        }.getType());
        // Example: after page 1 succeeds, mPage becomes 2; a pull-up then appends page 2 and mPage
        // becomes 3. A pull-down sets mPage to 1, so its response clears the list first and leaves
        // mPage at 2.
        if (mPage == 1) {
            mAdapter.clearData();
        }
        mAdapter.addData(responseList);
        mAdapter.notifyDataSetChanged();
        mPage++;
    }

    public void onReqFailure(Throwable error, String content) {
        showShortToast(R.string.request_supply_fail);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        String label = DateUtils.formatDateTime(SupplyActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        mPage = 1;
        AppModelHttpClient.getSupplyList(SupplyActivity.this, "0", mPage, respHandler);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        // mPage is left unchanged here, because only a successful response advances it.
        AppModelHttpClient.getSupplyList(SupplyActivity.this, "0", mPage, respHandler);
    }

    protected final AsyncHttpResponseHandler respHandler = new BaseResponseHandler() {
        @Override
        public void onSuccess(JSONObject response) {
            // Any status other than "0" shows the server's message and leaves the list and mPage
            // as they were.
            String status = response.optString("status");
            if (!status.equals("0")) {
                showShortToast(response.optString("message"));
                return;
            }
            String responseData = response.optString("data");
            onReqSuccess(responseData);
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            onReqFailure(error, content);
        }

        @Override
        public void onFinish() {
            // onFinish runs after both success and failure, ending the refresh indicator either
            // way.
            if (mPullRefreshListView != null) {
                mPullRefreshListView.onRefreshComplete();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter is taken from the view rather than mAdapter, because positions count header
        // rows and the view's adapter maps them.
        Adapter adapter = adapterView.getAdapter();
        Object item = adapter.getItem(position);
        // The header row yields an item that is not a Supply, so clicks on it are ignored.
        if (item instanceof Supply) {
            Supply supply = (Supply) item;
            ActivityJumper.jumpToSupplyDetailsActivity(this, supply.getsMessageID());
        }
    }
}
