/*
 * Shows a pull-to-refresh list of level-2 categories for the "mid" argument and pushes the next
 * screen onto ProductCategoryBreadCrumbsActivity when a row is tapped. The adapter is made in
 * onCreate and outlives the view, so onActivityCreated asks for data only when it is empty, and a
 * pull-down asks again. categoryListHandler drives the refresh spinner from its start and finish
 * and fills the adapter on status "0". Subclasses change only requestCategoryList and nextLevel,
 * which is how the level-3 list reuses all of this.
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
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter.ProductCategoryL2ListAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity.ProductCategoryBreadCrumbsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.ProductCategoryL2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONObject;

/**
 * Lists the level-2 categories under the top category "mid". A click opens the product list for a
 * leaf entry, or the level-3 list, on the breadcrumb activity's stack.
 */
public class ProductCategoryL2ListFragment extends BaseFragment implements OnRefreshListener2<ListView>,
        OnItemClickListener {

    /**
     * Protected so subclass newInstance methods store the id under the same key onCreate reads.
     */
    protected static final String KEY_MID = "mid";

    private PullToRefreshListView mPullRefreshListView;
    private ProductCategoryL2ListAdapter mAdapter;

    /**
     * Set from the arguments in onCreate; requestCategoryList, overrides included, sends it as the
     * parent category id.
     */
    protected String mid;

    /**
     * The id goes into the arguments rather than a field, so onCreate finds it again when the
     * system recreates the fragment.
     */
    public static Fragment newInstance(String mid) {
        Fragment fragment = new ProductCategoryL2ListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MID, mid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back from the back stack, the kept adapter shows its rows without a new request.
        if (mAdapter.isEmpty() && !categoryListHandler.isStart()) {
            requestCategoryList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mid = getArguments().getString(KEY_MID);
        // Made here rather than in onCreateView, so its rows survive view rebuilds and the isEmpty
        // check in onActivityCreated sees them.
        mAdapter = new ProductCategoryL2ListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptr_list, container, false);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        // Only pull-from-start is enabled, which is why onPullUpToRefresh is left empty.
        mPullRefreshListView.setMode(Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(this);

        View emptyView = inflater.inflate(R.layout.listview_emptyview, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
        emptyText.setText(R.string.no_data_now);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_relative_data, 0, 0);
        mPullRefreshListView.setEmptyView(emptyView);

        mPullRefreshListView.getRefreshableView().setDivider(null);
        mPullRefreshListView.setAdapter(mAdapter);

        return view;
    }

    /** Asks for the categories under mid. */
    protected void requestCategoryList() {
        AppModelHttpClient.getProductCategoryList(getActivity(), mid, categoryListHandler);
    }

    /** The list of the level below, under the given category. */
    protected Fragment nextLevel(String id) {
        return ProductCategoryL3ListFragment.newInstance(id);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same guard as in onActivityCreated: a pull while a request is started does not start
        // another.
        if (!categoryListHandler.isStart()) {
            requestCategoryList();
        }
    }

    protected BaseResponseHandler categoryListHandler = new BaseResponseHandler() {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            String status = response.optString("status");
            if (status.equals("0")) {
                List<ProductCategoryL2> list;
                String data = response.optString("data");
                Gson gson = new GsonBuilder().create();
                // The TypeToken carries the List's element type, so the "data" JSON array becomes
                // ProductCategoryL2 objects rather than untyped maps.
                list = gson.fromJson(data, new TypeToken<List<ProductCategoryL2>>() {
                }.getType());

                // The parsed list is handed to setData, then notifyDataSetChanged makes the list
                // view redraw its rows.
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
            // Runs at every request start, including the first from onActivityCreated, so the
            // spinner shows without a pull; onFinish ends it after success and failure alike.
            mPullRefreshListView.setRefreshing();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        public void onFailure(Throwable e, String errorResponse) {
            // Only a fixed toast; the adapter keeps any rows it already had.
            getRealActivity().showShortToast(R.string.request_product_type_fail);
        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows of the pull-to-refresh list give no item and are skipped.
        ProductCategoryL2 clickItem = (ProductCategoryL2) parent.getAdapter().getItem(position);
        if (clickItem != null) {
            String title = clickItem.getProductMdTypeName();
            Fragment fragment = null;
            // "1" marks a last-level category and leads to its products; anything else opens
            // the next level.
            if ("1".equals(clickItem.getIsEndProductMdType())) {
                // A leaf opens its product list with its MD level; appending "" turns the id into
                // a String whatever its type.
                fragment = ProductListFragment.newInstance(clickItem.getProductMdTypeID() + "",
                        clickItem.getMDLevel());
            } else {
                fragment = nextLevel(clickItem.getProductMdTypeID() + "");
            }

            ((ProductCategoryBreadCrumbsActivity) getActivity()).addFragmentToStack(title, fragment);
        }
    }

}
