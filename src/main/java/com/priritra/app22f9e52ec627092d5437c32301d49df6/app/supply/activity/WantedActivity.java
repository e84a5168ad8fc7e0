/*
 * Shows a paged list of Supply entries fetched with AppModelHttpClient.getSupplyList, with an
 * auto-sliding ad header built from Globals.supplyAdList when that list has ads. onCreate builds
 * the list and requests page 1. Pulling down reloads from page 1, and pulling up asks for the page
 * held in mPage. Every reply goes to respHandler, which checks the status field and passes the
 * data array to onReqSuccess, where page 1 replaces the adapter's rows and later pages are
 * appended. mPage is shared by the pull callbacks and the handler, and it only advances after a
 * parsed success.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.supply.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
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
 * 求购列表
 */
public class WantedActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<FixedListView>, AdapterView.OnItemClickListener {

    protected PullToRefreshFixedListView mPullRefreshListView;
    protected CommonAdapter<Supply> mAdapter;
    /**
     * Next page to request: 1 before the first load, then one past the last page loaded, because
     * onReqSuccess increments it after each success.
     */
    protected int mPage;
    private boolean isFirstVisible;
    private AdPanelView mAdPanelView;
    /**
     * Taken from Globals, so the header shows whatever that shared list holds when the activity is
     * created; an empty list means no header is added.
     */
    private List<Ad> mAdList;
    private PauseOnScrollListener mPauseOnScrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdList = Globals.supplyAdList;
        mAdapter = new SupplyListAdapter(WantedActivity.this);
        // Pauses image loading while the list is scrolled or flung.
        mPauseOnScrollListener = new PauseOnScrollListener(Globals.imageLoader,true,true);
        mPage = 1;
        isFirstVisible = true;

        setContentView(R.layout.activity_ptr_fixed_list);

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(Globals.preferencesUtils.getAppName());

        View backBtn = findViewById(R.id.btn_left);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPullRefreshListView = (PullToRefreshFixedListView) findViewById(R.id.pull_refresh_list);
        // Puts the list into its refreshing state so the spinner shows while the first page loads;
        // the request itself is sent further down.
        if(isFirstVisible){
            mPullRefreshListView.setRefreshing();
        }
        mPullRefreshListView.setOnScrollListener(mPauseOnScrollListener);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(this);

        ListView listView = mPullRefreshListView.getRefreshableView();
        listView.setDivider(null);
        // The header is added before setAdapter. Its row shifts item positions, which onItemClick
        // handles by checking the item's type.
        if (!mAdList.isEmpty()) {
            mAdPanelView = new AdPanelView(this, R.id.adViewPager);
            mAdPanelView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ad_panel_height)));
            mAdPanelView.setData(mAdList);
            listView.addHeaderView(mAdPanelView);
        }

        listView.setAdapter(mAdapter);

        if (isFirstVisible) {
            mPage = 1;
            // Fetches page 1 directly, and respHandler clears the adapter because mPage is 1.
            AppModelHttpClient.getSupplyList(this, "1", mPage, respHandler);
            isFirstVisible = false;
        }

        if (mAdPanelView != null) {
            mAdPanelView.startAutoSlide();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending requests started with this activity. Globals.imageLoader is shared, so
        // stopping it halts image tasks beyond this screen.
        AppModelHttpClient.cancelRequests(this);
        Globals.imageLoader.stop();
        if (mAdPanelView != null) {
            mAdPanelView.stopAutoSlide();
            mAdPanelView.setData(Collections.<Ad>emptyList());
            mPullRefreshListView.getRefreshableView().removeHeaderView(mAdPanelView);
            mAdPanelView = null;
        }
        // Nulled so that a late onFinish skips onRefreshComplete through its null check.
        mPullRefreshListView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter returned here includes header rows, so position indexes it directly; the ad
        // header's item is not a Supply and opens nothing.
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof Supply) {
            ActivityJumper.jumpToSupplyDetailsActivity(this, ((Supply) obj).getsMessageID());
        }
    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Reset so the reply replaces the list instead of appending to it.
        mPage = 1;
        AppModelHttpClient.getSupplyList(this, "1", mPage, respHandler);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        // Asks for mPage, which already points past the last loaded page; e.g. after pages 1 and 2
        // have loaded, mPage is 3.
        AppModelHttpClient.getSupplyList(this, "1", mPage, respHandler);
    }

    protected final AsyncHttpResponseHandler respHandler = new BaseResponseHandler() {

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            onReqFailure(error, content);
        }

        @Override
        public void onFinish() {
            // Runs after success or failure and ends the pull spinner either way; it is skipped
            // once onDestroy has cleared the view.
            if (mPullRefreshListView != null) {
                mPullRefreshListView.onRefreshComplete();
            }
        }

        @Override
        public void onSuccess(JSONObject response) {
            // Status "0" means success. Any other value, including a missing field read as an
            // empty string, shows the server's message and leaves mPage unchanged, so the next
            // pull asks for the same page.
            if (!response.optString("status").equals("0")) {
                showShortToast(response.optString("message"));
            } else {
                String dataStr = response.optString("data");
                onReqSuccess(dataStr);
            }
        }
    };

    public void onReqSuccess(String responseStr) {
        List<Supply> list = Globals.gson.fromJson(responseStr, new TypeToken<List<Supply>>() {
        }.getType());
        // Page 1 replaces the rows; e.g. a pull-down after pages 1 to 3 clears them, shows the new
        // page 1 and sets mPage to 2.
        if (mPage == 1) {
            mAdapter.clearData();
        }
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
        // Incremented only here, so a failed or rejected request retries the same page.
        mPage++;
    }

    public void onReqFailure(Throwable error, String content) {
        showShortToast(R.string.request_supply_fail);
    }

}
