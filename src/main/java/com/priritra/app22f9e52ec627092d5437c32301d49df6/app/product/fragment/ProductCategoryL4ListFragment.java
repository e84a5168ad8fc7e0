/*
 * Shows one level of product categories below a parent id and opens the next level or a product
 * list when a row is tapped. The parent id comes in through newInstance's arguments and is read
 * into mid in onCreate. onActivityCreated loads the list once, and a pull-down loads it again,
 * both through AppModelHttpClient with the shared categoryListHandler. That handler drives the
 * refresh spinner and fills the adapter with the parsed "data" array. Tapped rows are pushed onto
 * the hosting breadcrumb activity's stack.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter.ProductCategoryL4ListAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity.ProductCategoryBreadCrumbsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.ProductCategoryL4;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONObject;

public class ProductCategoryL4ListFragment extends BaseFragment implements OnRefreshListener2<ListView>,
        OnItemClickListener {

    /**
     * Arguments key that newInstance writes and onCreate reads back into mid.
     */
    private static final String KEY_MID = "mid";

    private PullToRefreshListView mPullRefreshListView;
    private ProductCategoryL4ListAdapter mAdapter;

    private String mid;

    /**
     * The id travels in the arguments Bundle rather than a constructor, so it is still there when
     * the framework recreates the fragment with its no-arg constructor.
     */
    public static final Fragment newInstance(String mid) {
        Fragment fragment = new ProductCategoryL4ListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MID, mid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreate and onCreateView, so both the adapter and the list view exist here.
        // When the view is rebuilt (for example on return from the back stack), the same fragment
        // keeps its filled adapter, so no new request is sent. The isStart() check skips the call
        // while the handler reports a request already started.
        if (mAdapter.isEmpty() && !categoryListHandler.isStart()) {
            AppModelHttpClient.getProductCategoryL4List(getActivity(), mid, categoryListHandler);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.error("ProductCategoryL2ListFragment", "onCreate");
        super.onCreate(savedInstanceState);
        // getArguments() returns null unless the fragment was built through newInstance, and this
        // line would then throw.
        mid = getArguments().getString(KEY_MID);
        mAdapter = new ProductCategoryL4ListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptr_list, container, false);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setMode(Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(this);

        // Inflated with a null parent; the list shows this view whenever the adapter has no rows.
        View emptyView = inflater.inflate(R.layout.listview_emptyview, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
        emptyText.setText(R.string.no_data_now);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_relative_data, 0, 0);
        mPullRefreshListView.setEmptyView(emptyView);

        mPullRefreshListView.getRefreshableView().setDivider(null);
        mPullRefreshListView.setAdapter(mAdapter);

        return view;
    }

    /**
     * Never triggered, because the mode set in onCreateView allows pulling only from the start.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The handler's onStart calls setRefreshing(), which in the pull-to-refresh library can
        // call back into this method. This guard stops that callback from sending a second
        // request.
        if (!categoryListHandler.isStart()) {
            AppModelHttpClient.getProductCategoryL4List(getActivity(), mid, categoryListHandler);
        }
    }

    /**
     * One handler instance serves both the first load and every pull-down, so isStart() on it
     * tells whether a request from either path is in progress.
     */
    private BaseResponseHandler categoryListHandler = new BaseResponseHandler() {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            String status = response.optString("status");
            // Status "0" is the success case. Any other value shows the server's "message" text as
            // a toast and leaves the current rows in place.
            if (status.equals("0")) {
                List<ProductCategoryL4> list;
                String data = response.optString("data");
                Gson gson = new GsonBuilder().create();
                // The anonymous TypeToken subclass keeps the generic List<ProductCategoryL4> type,
                // so Gson builds ProductCategoryL4 objects rather than untyped maps.
                list = gson.fromJson(data, new TypeToken<List<ProductCategoryL4>>() {
                }.getType());

                // The adapter's rows are swapped for the parsed list on each success, not appended
                // to.
                mAdapter.setData(list);
                mAdapter.notifyDataSetChanged();
            } else {
                String message = response.optString("message");
                getRealActivity().showShortToast(message);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // Shows the refresh header for loads started from onActivityCreated as well, not just
            // for pull-downs.
            mPullRefreshListView.setRefreshing();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Ends the refresh animation after both success and failure.
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        public void onFailure(Throwable e, String errorResponse) {
            getRealActivity().showShortToast(R.string.request_product_type_fail);
        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() may wrap mAdapter with header rows, so the lookup goes by position
        // through it. The null check skips rows that return no item.
        ProductCategoryL4 clickItem = (ProductCategoryL4) parent.getAdapter().getItem(position);
        if (clickItem != null) {
            String title = clickItem.getProductMdTypeFourName();
            Fragment fragment = null;
            // An item flagged "1" opens the product list for its id and level; any other value
            // opens the next category level for its id.
            if ("1".equals(clickItem.getIsEndProductMdType())) {
                fragment = ProductListFragment.newInstance(clickItem.getProductMdTypeFourID(),
                        clickItem.getMDLevel());
            } else {
                fragment = ProductCategoryL5ListFragment.newInstance(clickItem.getProductMdTypeFourID());
            }

            ((ProductCategoryBreadCrumbsActivity) getActivity()).addFragmentToStack(title, fragment);
        }
    }

}
