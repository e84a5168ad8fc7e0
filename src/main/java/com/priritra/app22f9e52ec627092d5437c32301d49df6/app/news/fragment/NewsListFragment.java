/*
 * Supplies the news-specific pieces of a paged main-page list: the adapter, the Gson list type for
 * parsing items, the request that loads one page of a news type, and where taps, failures and the
 * response timestamp go. newInstance stores the type id in the arguments bundle under "typeId".
 * The two refresh callbacks send mTypeId, mPage and respHandler to AppModelHttpClient.getNewsList.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.news.fragment;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter.NewsListAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.CommonAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.fragment.BaseMainPageListFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Ad;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.News;

import java.util.List;

import org.json.JSONObject;

public class NewsListFragment extends
		BaseMainPageListFragment<News> {

	/**
	 * Use this factory rather than the constructor, so the type id travels in the fragment
	 * arguments and is kept when the fragment is recreated.
	 */
	public static final NewsListFragment newInstance(String typeId) {
		NewsListFragment f = new NewsListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("typeId", typeId);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public CommonAdapter<News> createAdapter() {
		return new NewsListAdapter(getActivity());
	}

	@Override
	public TypeToken<List<News>> getTypeToken() {
		// The anonymous subclass keeps the generic List<News> type available at runtime, which
		// Gson needs to build a list of News objects.
		return new TypeToken<List<News>>() {
		};
	}

	@Override
	public void onItemClick(Object tag) {
		// Tags that are not News objects are ignored, so only news rows open the details screen.
		if (tag instanceof News) {
			News news = (News) tag;
			ActivityJumper.jumpToNewsDetailsActivity(getActivity(),
					news.getNewsId());
		}

	}

	@Override
	public void onPullDownToRefresh() {
		// Pull-down always restarts at page 1, while pull-up below sends mPage as it stands.
		mPage = 1;
		AppModelHttpClient
				.getNewsList(getActivity(), mTypeId, mPage, respHandler);
	}

	@Override
	public void onPullUpToRefresh() {
		AppModelHttpClient
				.getNewsList(getActivity(), mTypeId, mPage, respHandler);
	}

	@Override
	public void onReqFailure(Throwable error, String content) {
		super.onReqFailure(error, content);
		// getRealActivity() returns null once the fragment is detached, which can happen before a
		// late response arrives.
		BaseFragmentActivity context = getRealActivity();
		if (context != null)
			context.showShortToast(R.string.request_news_fail);
	}

	@Override
	public void onSuccess(JSONObject response) {
		// optString yields an empty string when the response has no timestamp, and that empty
		// value is still stored.
		Globals.preferencesUtils.setNewsTimestamp(response
				.optString("timestamp"));
	}

	@Override
	public List<Ad> getAdList() {
		return Globals.newsAdList;
	}
}
