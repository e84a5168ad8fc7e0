/*
 * Builds a tabbed news screen whose tabs come from a list of news types fetched from the server
 * when the activity is created. That list is the one piece of state behind the tab count, each
 * tab's fragment and each tab's title. The response handler fills the list and then calls
 * notifyDataSetChanged so the tabs are rebuilt. A leading entry with a null id and the "newest"
 * label is put first on a successful response. It is also added after a failure or error status if
 * the list is still empty, so the screen keeps a tab even then.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.news.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.BaseTabsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.news.fragment.NewsListFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.NewsType;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsActivity extends BaseTabsActivity {

    /**
     * Index i in this list is tab i, so it should only change just before notifyDataSetChanged is
     * called.
     */
    private List<NewsType> mNewsTypeList = new ArrayList<NewsType>();

    @Override
    public int getCount() {
        return mNewsTypeList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The leading "newest" entry has a null id, so NewsListFragment receives null for that
        // tab.
        String typeId = mNewsTypeList.get(position).getNewsTypeId();
        return NewsListFragment.newInstance(typeId);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mNewsTypeList.get(position).getNewsTypeName();
    }

    /**
     * Shows dialog 0 while the request runs; onFinish dismisses it whether the request succeeded
     * or failed.
     */
    private AsyncHttpResponseHandler newsTypesHandler = new BaseResponseHandler("newsTypes") {

        @Override
        public void onStart() {
            super.onStart();
            showDialog(0);
        }

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            try {
                String status = response.optString("status");
                if (status.equals("0")) {
                    String data = response.optString("data");
                    List<NewsType> newsTypes = Globals.gson.fromJson(data,
                        new TypeToken<List<NewsType>>() {
                        }.getType());
                    // The list is cleared only after parsing has finished, so a parse exception
                    // leaves the previous tabs in place, and the finally block still refreshes
                    // them.
                    mNewsTypeList.clear();
                    mNewsTypeList.add(0,
                        new NewsType(null, getString(R.string.newest)));
                    // An empty or missing "data" parses to null and leaves only "newest".
                    if (newsTypes != null) {
                        mNewsTypeList.addAll(newsTypes);
                    }
                } else {
                    showShortToast(response.optString("message"));
                    // On an error status the earlier tabs are kept, and the "newest" entry is
                    // added only when there is nothing else to show.
                    if (mNewsTypeList.isEmpty()) {
                        mNewsTypeList.add(0,
                            new NewsType(null, getString(R.string.newest)));
                    }
                }
            } finally {
                notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(Throwable e, String responseBody) {
            showShortToast(R.string.request_news_type_fail);
            if (mNewsTypeList.isEmpty()) {
                mNewsTypeList.add(0,
                    new NewsType(null, getString(R.string.newest)));
            }
            notifyDataSetChanged();
        }

        public void onFinish() {
            dismissDialog(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the "new" flag on the first page-one menu entry once this screen opens.
        Globals.pageOneMenus.get(0).setHasNew(false);
        ((TextView)findViewById(R.id.tv_title)).setText(Globals.preferencesUtils.getAppName());
        // Types are requested only while the list is empty; otherwise the tabs are rebuilt from
        // the entries already held.
        if (mNewsTypeList.isEmpty()) {
            AppModelHttpClient.getNewsTypes(this, newsTypesHandler);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests started with this activity as context, so no handler runs against a
        // destroyed screen.
        AppModelHttpClient.cancelRequests(this);
    }
}
