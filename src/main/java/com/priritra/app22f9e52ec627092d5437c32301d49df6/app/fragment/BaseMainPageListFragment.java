/*
 * Base for the main tabs' paged lists. onCreate reads the type id and builds the adapter once, so
 * the rows outlive view rebuilds. onCreateView builds the pull-to-refresh list, adding the ad
 * header before the adapter; onDestroyView takes the header down and nulls the list. Visibility
 * arrives either from the host through onVisibilityChanged or from the pager through
 * setUserVisibleHint, and onActivityCreated replays it if it came before the view existed. Loading
 * runs from a pull or setRefreshing, through the subclass hooks and their requests, to
 * respHandler, which shares mPage with the subclasses.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.OnVisibilityChangedListener;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.CommonAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Ad;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.LogUtil;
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
 * A tab page holding a paged pull-to-refresh list, with the section's ads as its header. The first
 * page loads when the host reports the page visible while the list is empty. Subclasses send the
 * requests with respHandler, which fills the list: page 1 replaces the rows, later pages append,
 * and mPage advances on each success.
 */
public abstract class BaseMainPageListFragment<T> extends MainBaseFragment implements
		OnVisibilityChangedListener {

	/**
	 * The next page to request.
	 */
	protected int mPage = 1;

	/**
	 * The "typeId" argument; null for the page of all types.
	 */
	protected String mTypeId;

	/**
	 * Created once per fragment instance, not per view, so rows loaded earlier are still there
	 * after the view is rebuilt.
	 */
	private CommonAdapter<T> mAdapter;

	/**
	 * Set only between onCreateView and onDestroyView; every use checks it for null or runs inside
	 * that span.
	 */
	private PullToRefreshFixedListView mPullRefreshListView;

	private AdPanelView mAdPanelView;

	/**
	 * The last visibility the host reported. It can arrive before the view exists, and is applied
	 * once the view is built.
	 */
	private boolean mVisible;

	/**
	 * Called once, from onCreate.
	 */
	public abstract CommonAdapter<T> createAdapter();

	/**
	 * Gives Gson the element type used to parse the "data" array of each successful page.
	 */
	public abstract TypeToken<List<T>> getTypeToken();

	/**
	 * Read in onCreateView; null or empty means no ad header is built.
	 */
	public abstract List<Ad> getAdList();

	/**
	 * Gets the clicked row's item, or null for a header row.
	 */
	public abstract void onItemClick(Object item);

	/**
	 * Should set mPage to 1 before sending with respHandler, otherwise the answer is appended
	 * instead of replacing the rows.
	 */
	public abstract void onPullDownToRefresh();

	/**
	 * Should request mPage with respHandler without resetting it, so the answer is appended.
	 */
	public abstract void onPullUpToRefresh();

	/**
	 * Called when a request fails.
	 */
	public void onReqFailure(Throwable error, String content) {
		// Subclasses that override this call super to keep the log line before adding their own
		// reaction.
		LogUtil.error(getClass().getSimpleName(), "onReqFailure: " + content + " " + error);
	}

	/**
	 * Called with every answer, whatever its status, before the list is filled.
	 */
	public void onSuccess(JSONObject response) {
	}

	/**
	 * One handler instance serves every request this fragment sends, whatever the subclass.
	 */
	protected AsyncHttpResponseHandler respHandler = new BaseResponseHandler() {

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			BaseMainPageListFragment.this.onSuccess(response);
			// Any status other than "0" shows the server's message and keeps the rows and mPage.
			if (!response.optString("status").equals("0")) {
				BaseFragmentActivity activity = getRealActivity();
				if (activity != null) {
					activity.showShortToast(response.optString("message"));
				}
				return;
			}
			// Example: mPage 1 clears the rows, adds the parsed page and moves to 2; a pull-up
			// then appends page 2 and moves to 3. Empty data parses to null, which adds nothing,
			// yet on page 1 the old rows are still cleared and mPage still advances.
			List<T> list = Globals.gson.fromJson(response.optString("data"), getTypeToken().getType());
			if (mPage == 1) {
				mAdapter.clearData();
			}
			if (list != null) {
				mAdapter.addData(list);
			}
			mAdapter.notifyDataSetChanged();
			mPage++;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			// Failures go only to the overridable hook, so each subclass chooses what the user
			// sees.
			onReqFailure(error, content);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Null once the view is destroyed.
			if (mPullRefreshListView != null) {
				mPullRefreshListView.onRefreshComplete();
			}
		}
	};

	/**
	 * Adapts the library's two callbacks to the subclass's argument-free hooks, adding the time
	 * stamp on pull-down.
	 */
	private PullToRefreshBase.OnRefreshListener2<FixedListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<FixedListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
			// The label shows the current date and time, abbreviated, in the pull header.
			String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			BaseMainPageListFragment.this.onPullDownToRefresh();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
			BaseMainPageListFragment.this.onPullUpToRefresh();
		}
	};

	/**
	 * Hands the subclass whatever the list's own adapter returns for the position, header or not.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// With the ad header the list's adapter wraps mAdapter, and position counts the
			// header, whose item is null.
			BaseMainPageListFragment.this.onItemClick(parent.getAdapter().getItem(position));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// Missing arguments or a missing key leave mTypeId null.
			mTypeId = args.getString("typeId");
		}
		mAdapter = createAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ptr_fixed_list, container, false);
		mPullRefreshListView = (PullToRefreshFixedListView) view.findViewById(R.id.pull_refresh_list);
		// BOTH allows pull-down to reload from page 1 and pull-up to fetch the next page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(refreshListener);
		// Pauses image loading while the list scrolls or flings.
		mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, true, true));
		mPullRefreshListView.setOnItemClickListener(itemClickListener);

		View emptyView = inflater.inflate(R.layout.listview_emptyview, null);
		TextView emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
		emptyText.setText(R.string.no_data_now);
		emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_relative_data, 0, 0);
		mPullRefreshListView.setEmptyView(emptyView);

		ListView listView = mPullRefreshListView.getRefreshableView();
		listView.setDivider(null);
		// The ad header goes in before setAdapter, which older ListView versions require.
		List<Ad> adList = getAdList();
		if (adList != null && !adList.isEmpty()) {
			// A new panel for each view, since onDestroyView detaches and drops the old one.
			mAdPanelView = new AdPanelView(getActivity(), R.id.adViewPager);
			// AbsListView params because the panel becomes a list row; its height comes from
			// ad_panel_height.
			mAdPanelView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.ad_panel_height)));
			mAdPanelView.setData(adList);
			listView.addHeaderView(mAdPanelView);
		}
		listView.setAdapter(mAdapter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onCreateView has set the list by now, so a visibility report that only got stored
		// earlier can be applied here.
		if (mVisible) {
			applyVisibility();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stop sliding, empty the panel and detach it, so the next view builds a fresh header.
		if (mAdPanelView != null) {
			mAdPanelView.stopAutoSlide();
			mAdPanelView.setData(Collections.<Ad> emptyList());
			mPullRefreshListView.getRefreshableView().removeHeaderView(mAdPanelView);
			mAdPanelView = null;
		}
		// Cleared so a response arriving after the view is gone skips onRefreshComplete.
		mPullRefreshListView = null;
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		// Always stored, even without a view, so onActivityCreated can replay it.
		mVisible = visible;
		if (mPullRefreshListView != null) {
			applyVisibility();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The pager marks the page it shows when it builds it. The host's report for a page that
		// was not built yet reached nobody, so that mark counts as the report.
		if (isVisibleToUser && !mVisible) {
			// The !mVisible guard stops repeated hints from reapplying visibility the host has
			// already set.
			onVisibilityChanged(true);
		}
	}

	private void applyVisibility() {
		if (mVisible) {
			// setRefreshing calls onPullDownToRefresh, which sends the first request. A refresh
			// already running is not started again.
			if (mAdapter.isEmpty()) {
				// An empty adapter also follows a failed or empty first load. So the next visible
				// report sends the page-1 request again, and a page that has rows is not reloaded.
				mPullRefreshListView.setRefreshing();
			}
			if (mAdPanelView != null) {
				// Sliding runs only while the page is visible and stops in the branch below when
				// the page is hidden.
				mAdPanelView.startAutoSlide();
			}
		} else if (mAdPanelView != null) {
			// Hiding the page only stops the slide; a request already running goes on.
			mAdPanelView.stopAutoSlide();
		}
	}
}
