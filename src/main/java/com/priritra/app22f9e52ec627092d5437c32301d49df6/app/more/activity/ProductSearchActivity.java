/*
 * Searches products by keyword and shows the results in a pull-to-refresh list, one page per
 * request. doSearch and a pull-down both start at page 1, while a pull-up asks for mPage. All
 * three share searchHandler, which replaces the rows on page 1, appends on later pages and
 * advances mPage after each loaded page. Pulling is switched on only by the first successful
 * reply, so a pull never runs without a keyword. Tapping a product row opens its details by
 * product ID.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
 * 产品搜索页面: the products whose name holds the keyword, paged.
 */
public class ProductSearchActivity extends BaseFragmentActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<FixedListView>, AdapterView.OnItemClickListener {

    private EditText keywordEdit;

    private PullToRefreshFixedListView mPullRefreshListView;

    private ProductListAdapter mAdapter;

    /**
     * The keyword of the last search; pulls page through its results. Null before any search.
     */
    private String mKeyWord;

    /**
     * Next page to request. A new search or a pull-down resets it to 1, and it advances only after
     * a page loads.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.product_search);
        findViewById(R.id.btn_left).setOnClickListener(this);

        keywordEdit = (EditText) findViewById(R.id.keywordEdit);
        findViewById(R.id.searchBtn).setOnClickListener(this);

        mPullRefreshListView = (PullToRefreshFixedListView) findViewById(R.id.pull_refresh_list);
        // Nothing to pull before a search; the first results enable both directions.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullRefreshListView.setOnRefreshListener(this);
        // The loader is given to PauseOnScrollListener, with both flags true, so image loading
        // pauses while the list scrolls and flings.
        mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, true, true));
        mPullRefreshListView.setOnItemClickListener(this);

        // The empty view appears whenever the adapter has no rows, both before the first search
        // and after a search with no hits.
        View emptyView = getLayoutInflater().inflate(R.layout.listview_emptyview, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
        emptyText.setText(R.string.no_data_now);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_relative_data, 0, 0);
        mPullRefreshListView.setEmptyView(emptyView);

        ListView actualListView = mPullRefreshListView.getRefreshableView();
        actualListView.setDivider(null);
        mAdapter = new ProductListAdapter(this);
        actualListView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppModelHttpClient.cancelRequests(this);
        Globals.imageLoader.stop();
        // Cleared so that a late onFinish skips onRefreshComplete.
        mPullRefreshListView = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            finish();
            break;
        case R.id.searchBtn:
            doSearch();
            break;
        default:
            break;
        }
    }

    private void doSearch() {
        // Trimming makes a whitespace-only keyword count as blank; nothing is sent then.
        String keyWord = keywordEdit.getText().toString().trim();
        if ("".equals(keyWord)) {
            showShortToast(R.string.please_input_keyword);
            return;
        }
        mKeyWord = keyWord;
        // A new keyword always restarts at page 1, so its first reply replaces the previous
        // search's rows.
        mPage = 1;
        AppModelHttpClient.getProductsByKeyWord(this, mKeyWord, mPage, searchHandler);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        // The label puts the time of this pull, with date and abbreviated names, into the pull
        // header.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Reusing mKeyWord means a pull-down reloads the last submitted search, even if the text
        // box has changed since.
        mPage = 1;
        AppModelHttpClient.getProductsByKeyWord(this, mKeyWord, mPage, searchHandler);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        // mPage already holds the next page, because each successful load advances it.
        AppModelHttpClient.getProductsByKeyWord(this, mKeyWord, mPage, searchHandler);
    }

    private AsyncHttpResponseHandler searchHandler = new BaseResponseHandler("productSearch") {

        @Override
        public void onStart() {
            super.onStart();
            // Dialog 0 shows during pulls too, alongside the list's own refresh indicator.
            showDialog(0);
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            showShortToast(R.string.request_product_fail);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            dismissDialog(0);
            if (mPullRefreshListView != null) {
                // This runs in onFinish, after both success and failure, so the pull indicator is
                // reset either way.
                mPullRefreshListView.onRefreshComplete();
            }
        }

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            // Any status other than "0" shows the server message and leaves the list and mPage as
            // they are.
            if (!response.optString("status").equals("0")) {
                showShortToast(response.optString("message"));
                return;
            }
            String data = response.optString("data");
            List<Product> products = Globals.gson.fromJson(data, new TypeToken<List<Product>>() {
            }.getType());
            // Page 1 replaces the rows, later pages append.
            if (mPage == 1) {
                mAdapter.clearData();
            }
            mAdapter.addData(products);
            mAdapter.notifyDataSetChanged();

            // The first successful reply switches the list to BOTH so pulling works from then on.
            // Later replies skip the call because the mode is already BOTH, and a failed first
            // search leaves pulling disabled.
            if (mPullRefreshListView != null
                    && mPullRefreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            // Example: a search loads page 1 and sets mPage to 2. A pull-up then loads page 2,
            // appends it and sets mPage to 3. A pull-down resets to 1, clears the rows and refills
            // them.
            mPage++;
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows give an item that is not a Product, so clicks on them are ignored.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof Product) {
            ActivityJumper.jumpToProductDetailsActivity(this, ((Product) item).getProductID());
        }
    }
}
