/*
 * Lists the product categories under a parent id and, when a row marked as the end of the category
 * chain is tapped, opens that category's product list. The id passes from newInstance through the
 * fragment arguments into mid. The first load happens in onActivityCreated, and later loads happen
 * on pull-down. Both go through AppModelHttpClient to the one categoryListHandler, which toggles
 * the refresh header and replaces the adapter contents with the parsed "data" array.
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
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter.ProductCategoryL5ListAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity.ProductCategoryBreadCrumbsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.ProductCategoryL5;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONObject;

public class ProductCategoryL5ListFragment extends BaseFragment implements OnRefreshListener2<ListView>,
        OnItemClickListener {

    /**
     * Key shared by newInstance and onCreate for the parent category id.
     */
    private static final String KEY_MID = "mid";

    private PullToRefreshListView mPullRefreshListView;
    private ProductCategoryL5ListAdapter mAdapter;

    private String mid;

    /**
     * Putting the id in the arguments Bundle lets it survive the framework recreating the fragment
     * through the no-arg constructor.
     */
    public static final Fragment newInstance(String mid) {
        Fragment fragment = new ProductCategoryL5ListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MID, mid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both mAdapter (from onCreate) and the list view (from onCreateView) exist by this
        // callback. A rebuilt view on the same fragment keeps the adapter's rows, so it does not
        // fetch again. The isStart() check avoids overlapping an in-flight request.
        if (mAdapter.isEmpty() && !categoryListHandler.isStart()) {
            AppModelHttpClient.getProductCategoryL5List(getActivity(), mid, categoryListHandler);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws unless the fragment came from newInstance, since getArguments() is otherwise
        // null.
        mid = getArguments().getString(KEY_MID);
        mAdapter = new ProductCategoryL5ListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptr_list, container, false);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setMode(Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(this);

        // With a null parent the view gets no layout params from a container. The list displays it
        // whenever the adapter is empty.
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
     * Left empty because PULL_FROM_START mode never produces a pull-up.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // setRefreshing() in the handler's onStart can invoke this listener through the library.
        // The isStart() test keeps that from firing a duplicate request.
        if (!categoryListHandler.isStart()) {
            AppModelHttpClient.getProductCategoryL5List(getActivity(), mid, categoryListHandler);
        }
    }

    /**
     * A single handler is reused for every request, so its isStart() state covers loads started
     * from either onActivityCreated or a pull-down.
     */
    private BaseResponseHandler categoryListHandler = new BaseResponseHandler() {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            String status = response.optString("status");
            // Only status "0" updates the list. Other statuses toast the response's "message" and
            // keep the old rows.
            if (status.equals("0")) {
                List<ProductCategoryL5> list;
                String data = response.optString("data");
                Gson gson = new GsonBuilder().create();
                // Gson needs the TypeToken subclass to recover the element type ProductCategoryL5
                // at runtime.
                list = gson.fromJson(data, new TypeToken<List<ProductCategoryL5>>() {
                }.getType());

                // Each success replaces the adapter's rows rather than adding to them.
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
            // Displays the refresh header even when the load came from onActivityCreated rather
            // than a user pull.
            mPullRefreshListView.setRefreshing();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Closes the refresh header whether the request succeeded or failed.
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        public void onFailure(Throwable e, String errorResponse) {
            getRealActivity().showShortToast(R.string.request_product_type_fail);
        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Resolves the row through the list's own adapter, which may wrap mAdapter. A null item is
        // ignored.
        ProductCategoryL5 clickItem = (ProductCategoryL5) parent.getAdapter().getItem(position);
        if (clickItem != null) {
            String title = clickItem.getProductMdTypeFiveName();
            String isEndProductMdType = clickItem.getIsEndProductMdType();
            Fragment fragment = null;
            // "1" marks the category as the end of the chain; it opens the products for its id and
            // level.
            if ("1".equals(isEndProductMdType)) {
                fragment = ProductListFragment.newInstance(clickItem.getProductMdTypeFiveID(), clickItem.getMDLevel());
            } else {
                fragment = new Fragment();
            }

            ((ProductCategoryBreadCrumbsActivity) getActivity()).addFragmentToStack(title, fragment);
        }
    }

}
