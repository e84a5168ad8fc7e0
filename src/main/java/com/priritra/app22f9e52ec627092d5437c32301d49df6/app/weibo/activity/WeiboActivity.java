/*
 * Shows a paged Weibo list from AppModelHttpClient.getWeiboList, with an auto-sliding ad header
 * from Globals.weiboAdList when that list has ads. Opening the screen clears the new-item flag on
 * entry 1 of Globals.pageOneMenus. Pull-down reloads from page 1, and pull-up requests the page in
 * mPage. Both go to weiboListHandler, which stores the reply's timestamp, parses the data array
 * into the adapter and advances mPage. A tapped row opens its details through ActivityJumper,
 * which is passed the whole Weibo object.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.weibo.activity;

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
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter.WeiboListAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.CommonAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Weibo;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.view.AdPanelView;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class WeiboActivity extends BaseFragmentActivity
        implements  PullToRefreshBase.OnRefreshListener2<FixedListView>, AdapterView.OnItemClickListener {

    private PullToRefreshFixedListView mPullRefreshListView;
    private CommonAdapter<Weibo> mAdapter;
    /**
     * Next page to request. It starts at 1 and rises by one after each parsed success, so a
     * failure retries the same page.
     */
    private int mPage;
    private AdPanelView mAdPanelView;
    private PauseOnScrollListener mPauseOnScrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks entry 1 of Globals.pageOneMenus as having nothing new once this list is opened;
        // List.get throws if that list has fewer than two entries.
        Globals.pageOneMenus.get(1).setHasNew(false);
        mAdapter = new WeiboListAdapter(this);
        mPauseOnScrollListener = new PauseOnScrollListener(Globals.imageLoader,true,true);
        mPage = 1;
        setContentView(R.layout.activity_ptr_fixed_list);

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(Globals.preferencesUtils.getAppName());

        View back = findViewById(R.id.btn_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mPullRefreshListView = (PullToRefreshFixedListView) findViewById(R.id.pull_refresh_list);
        // BOTH turns on pull-down reload and pull-up paging.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnScrollListener(mPauseOnScrollListener);
        mPullRefreshListView.setOnItemClickListener(this);

        ListView listView = mPullRefreshListView.getRefreshableView();
        listView.setDivider(null);
        // The header is added before setAdapter and only when ads exist, which makes list position
        // 0 the header row.
        if (!Globals.weiboAdList.isEmpty()) {
            mAdPanelView = new AdPanelView(this, R.id.adViewPager);
            mAdPanelView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ad_panel_height)));
            mAdPanelView.setData(Globals.weiboAdList);
            listView.addHeaderView(mAdPanelView);
        }

        listView.setAdapter(mAdapter);

        // With no rows yet, setRefreshing shows the spinner and runs the refresh listener, so
        // onPullDownToRefresh sends the first request.
        if (mAdapter.isEmpty()) {
            mPullRefreshListView.setRefreshing();
        }

        if (mAdPanelView != null) {
            mAdPanelView.startAutoSlide();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending requests started with this activity. The image loader is global, so
        // stopping it affects image tasks beyond this screen.
        AppModelHttpClient.cancelRequests(this);
        Globals.imageLoader.stop();
        if (mAdPanelView != null) {
            mAdPanelView.stopAutoSlide();
            mAdPanelView.setData(Collections.emptyList());
            mPullRefreshListView.getRefreshableView().removeHeaderView(mAdPanelView);
            mAdPanelView = null;
        }
        // Nulled so that late onFinish and onStart callbacks skip the view through their null
        // checks.
        mPullRefreshListView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() includes the header rows, so position maps straight to an item. A
        // header row's item is null and opens nothing.
        Weibo weibo = (Weibo) parent.getAdapter().getItem(position);
        if (weibo != null) {
            ActivityJumper.jumpToWeiboDetailsActivity(this, weibo);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        // Stamps the pull header with the current date and time in abbreviated form.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Reset so the reply replaces the rows instead of appending to them.
        mPage = 1;
        AppModelHttpClient.getWeiboList(this, mPage, weiboListHandler);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        // Requests mPage, which already points one past the last loaded page.
        AppModelHttpClient.getWeiboList(this, mPage, weiboListHandler);
    }

    private AsyncHttpResponseHandler weiboListHandler = new BaseResponseHandler("weiboList") {

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            showShortToast(R.string.request_weibo_fail);
        }

        @Override
        public void onFinish() {
            if (mPullRefreshListView != null) {
                mPullRefreshListView.onRefreshComplete();
            }
        }

        @Override
        public void onStart() {
            // Shows the refreshing state for every request on this handler, including ones not
            // started by a pull.
            if (mPullRefreshListView != null) {
                mPullRefreshListView.setRefreshing();
            }
        }

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            // The timestamp is saved from every reply before the status check, so a rejected reply
            // updates it too, and a missing field stores an empty string.
            Globals.preferencesUtils.setWeiboTimestamp(response.optString("timestamp"));
            if (!response.optString("status").equals("0")) {
                showShortToast(response.optString("message"));
            } else {
                String dataStr = response.optString("data");
                List<Weibo> list = Globals.gson.fromJson(dataStr, new TypeToken<List<Weibo>>() {}.getType());
                // Page 1 replaces the rows and later pages are appended. After pages 1 and 2,
                // mPage is 3, and a pull-down resets it to 1 so the next success clears the list.
                if (mPage == 1) {
                    mAdapter.clearData();
                }
                mAdapter.addData(list);
                mAdapter.notifyDataSetChanged();
                // Advanced only on a parsed success, so rejected or failed requests ask for the
                // same page again.
                mPage++;
            }
        }

    };

}
