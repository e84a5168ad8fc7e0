/*
 * Shows a paged product list for one type id and level, loaded from the server into a
 * pull-to-refresh list that can be pulled from both ends. Pulling down resets to page 1, and
 * pulling up asks for the next page. Both go through AppModelHttpClient.getProductList with the
 * one shared handler, which clears the adapter on a first-page reply, appends the parsed products
 * and advances mPage. The adapter is created in onCreate rather than with the view, so loaded rows
 * outlive a rebuilt view. Tapping a row opens that product's details.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter.ProductListAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragment;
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

public class ProductListFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<FixedListView>, AdapterView.OnItemClickListener {

    public static final String KEY_TYPE_ID = "typeId";

    public static final String KEY_LEVEL = "level";

    private String mTypeId;

    private String mLevel;

    private PullToRefreshFixedListView mPullRefreshListView;

    private ProductListAdapter mAdapter;

    private PauseOnScrollListener mPauseOnScrollListener;

    /**
     * Next page to request. It starts at 1, is reset to 1 by a pull-down and is raised by one only
     * after a successful reply, so a failed or rejected request is retried with the same number.
     */
    private int mPage;

    /**
     * onCreate reads both keys from the arguments, and this factory is what puts them there.
     */
    public static Fragment newInstance(String typeId, String level) {
        ProductListFragment f = new ProductListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE_ID, typeId);
        args.putString(KEY_LEVEL, level);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only an empty adapter starts a load, so a fragment whose view is rebuilt keeps its rows
        // instead of fetching them again. This needs mPullRefreshListView, which onCreateView has
        // already set.
        if (mAdapter.isEmpty()) {
            mPullRefreshListView.setRefreshing();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTypeId = getArguments().getString(KEY_TYPE_ID);
        mLevel = getArguments().getString(KEY_LEVEL);
        // A level of "2" is sent to the server as an empty string, and any other value is passed
        // on unchanged.
        if ("2".equals(mLevel)) {
            mLevel = "";
        }
        mAdapter = new ProductListAdapter(getActivity());
        // Pauses the shared Globals.imageLoader while the list scrolls or flings.
        mPauseOnScrollListener = new PauseOnScrollListener(Globals.imageLoader, true, true);
        mPage = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ptr_fixed_list, container, false);

        mPullRefreshListView = (PullToRefreshFixedListView) root.findViewById(R.id.pull_refresh_list);
        // BOTH turns on pull-down, which reloads, and pull-up, which fetches the next page,
        // through the two callbacks below.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnScrollListener(mPauseOnScrollListener);
        mPullRefreshListView.setOnItemClickListener(this);
        
        View emptyView = inflater.inflate(R.layout.listview_emptyview, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
        emptyText.setText(R.string.no_data_now);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_relative_data, 0, 0);
        mPullRefreshListView.setEmptyView(emptyView);
        
        ListView actualListView = mPullRefreshListView.getRefreshableView();
        actualListView.setDivider(null);
        actualListView.setAdapter(mAdapter);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the shared image loader and ends any running refresh so the list is not left
        // showing progress.
        Globals.imageLoader.stop();
        if (mPullRefreshListView.isRefreshing()) {
            mPullRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, cast to int, is used as the index into the adapter's data.
        Product product = mAdapter.getData().get((int) id);
        if (product != null) {
            ActivityJumper.jumpToProductDetailsActivity(getActivity(), product.getProductID());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        mPage = 1;
        AppModelHttpClient.getProductList(getActivity(), mTypeId, mLevel, mPage, productListHandler);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        // mPage is not changed here because it already holds the page after the last one loaded.
        // Example: after page 1 arrives mPage is 2, so this asks for page 2, and a successful
        // reply sets it to 3.
        AppModelHttpClient.getProductList(getActivity(), mTypeId, mLevel, mPage, productListHandler);
    }

    private AsyncHttpResponseHandler productListHandler = new BaseResponseHandler() {
        @Override
        public void onFinish() {
            // Null until onCreateView has run. onFinish ends the refresh state whether the request
            // succeeded or failed.
            if (mPullRefreshListView != null) {
                mPullRefreshListView.onRefreshComplete();
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            getRealActivity().showShortToast(R.string.request_product_fail);
        }

        @Override
        public void onSuccess(JSONObject jsonObj) {
            String status = jsonObj.optString("status");
            // Status "0" means success. Any other status shows the server's "message" and leaves
            // the rows and mPage as they were.
            if (status.equals("0")) {
                String data = jsonObj.optString("data");
                List<Product> products = Globals.gson.fromJson(data, new TypeToken<List<Product>>() {}.getType());

                // A first-page reply replaces the rows so a pull-down does not duplicate them, and
                // later pages are appended.
                if (mPage == 1) {
                    mAdapter.clearData();
                }

                mAdapter.addData(products);
                mAdapter.notifyDataSetChanged();

                mPage++;
            } else {
                getRealActivity().showShortToast(jsonObj.optString("message"));
            }
        }
    };
}
