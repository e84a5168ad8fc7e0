package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.OnVisibilityChangedListener;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter.ProductCategoryL2ListAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.fragment.MainBaseFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.ProductCategoryL1;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.ProductCategoryL2;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.view.AdPanelView;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ProductCategoryListFragment extends MainBaseFragment implements OnVisibilityChangedListener,
        OnRefreshListener2<FixedListView>, OnItemClickListener {
    /**
     * Arguments key for the Serializable top-level category that newInstance stores and onCreate
     * reads.
     */
    public static final String KEY_PRODUCT_TYPE = "productType";

    private ProductCategoryL1 mProductType;

    private PullToRefreshFixedListView mPullRefreshListView;
    private AdPanelView mAdPanelView;
    private ProductCategoryL2ListAdapter mAdapter;

    /**
     * A null productType is accepted here; the later paths handle it by showing a param_error
     * toast instead of loading or navigating.
     */
    public static Fragment newInstance(ProductCategoryL1 productType) {
        Fragment fragment = new ProductCategoryListFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_PRODUCT_TYPE, productType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was created without newInstance, because getArguments() would be
        // null.
        mProductType = (ProductCategoryL1) getArguments().getSerializable(KEY_PRODUCT_TYPE);
        mAdapter = new ProductCategoryL2ListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptr_fixed_list, container, false);
        mPullRefreshListView = (PullToRefreshFixedListView) view.findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setMode(Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(this);

        ListView listView = mPullRefreshListView.getRefreshableView();
        listView.setDivider(null);
        // The ad header is added only when the shared Globals.productAdList already holds ads at
        // the time the view is built. Ads that arrive later do not add it to this view.
        if (!Globals.productAdList.isEmpty()) {
            // Each category's panel gets its own view id from its mid, so mid must parse as an
            // integer or this line throws NumberFormatException. Without a category the fixed
            // R.id.adViewPager id is used.
            int adPanelId = mProductType == null ? R.id.adViewPager : Integer.parseInt(mProductType.getMid());
            mAdPanelView = new AdPanelView(getActivity(), adPanelId);
            // AbsListView.LayoutParams is required because the panel becomes a list header; its
            // height comes from the ad_panel_height dimension.
            mAdPanelView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.ad_panel_height)));
            mAdPanelView.setData(Globals.productAdList);
            listView.addHeaderView(mAdPanelView);
        }

        // The adapter is set after addHeaderView, so the header is wrapped in together with the
        // category rows.
        listView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the shared image loader when the view goes away.
        Globals.imageLoader.stop();

        // Stops the carousel, empties its data and detaches it from the list before dropping the
        // reference, so onVisibilityChanged and a later onDestroyView skip it until onCreateView
        // builds a new one.
        if (mAdPanelView != null) {
            mAdPanelView.stopAutoSlide();
            mAdPanelView.setData(Collections.EMPTY_LIST);
            mPullRefreshListView.getRefreshableView().removeHeaderView(mAdPanelView);
            mAdPanelView = null;
        }

        // Cleared so that a response finishing after the view is gone is skipped by the null check
        // in onFinish.
        mPullRefreshListView = null;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        // Stamps the refresh header with the current date and time in abbreviated form before the
        // request is sent.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Without a top-level category there is no mid to query, so a toast is shown and no
        // request is made.
        if (mProductType != null) {
            AppModelHttpClient.getProductCategoryList(getActivity(), mProductType.getMid(), categoryListHandler);
        } else {
            getRealActivity().showShortToast(R.string.param_error);
        }
    }

    /**
     * Held as the base AsyncHttpResponseHandler type, since only the overridden callbacks are used
     * here.
     */
    private AsyncHttpResponseHandler categoryListHandler = new BaseResponseHandler() {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            String status = response.optString("status");
            // Only status "0" replaces the rows. Any other status shows the response's "message"
            // text.
            if (status.equals("0")) {
                List<ProductCategoryL2> list;
                String data = response.optString("data");
                Gson gson = new GsonBuilder().create();
                // The TypeToken subclass keeps the element type ProductCategoryL2 for Gson at
                // runtime.
                list = gson.fromJson(data, new TypeToken<List<ProductCategoryL2>>() {
                }.getType());

                mAdapter.setData(list);
                mAdapter.notifyDataSetChanged();
            } else {
                String message = response.optString("message");
                getRealActivity().showShortToast(message);
            }
        }

        @Override
        public void onFinish() {
            // The view may already be destroyed when a slow request finishes, and this check
            // prevents touching it then.
            if (mPullRefreshListView != null) {
                mPullRefreshListView.onRefreshComplete();
            }
        }

        @Override
        public void onFailure(Throwable e, String errorResponse) {
            getRealActivity().showShortToast(R.string.request_product_type_fail);
        }

    };

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // This is where the first load starts: an empty adapter triggers setRefreshing(),
            // which leads to onPullDownToRefresh. Becoming visible again with rows already loaded
            // does not refetch.
            if (mAdapter.isEmpty()) {
                mPullRefreshListView.setRefreshing();
            }

            // The carousel slides only while the fragment is visible and is stopped again in the
            // hidden branch.
            if (mAdPanelView != null) {
                mAdPanelView.startAutoSlide();
            }
        } else {
            // On hide, the shared image loader is stopped along with the carousel.
            Globals.imageLoader.stop();
            if (mAdPanelView != null) {
                mAdPanelView.stopAutoSlide();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mProductType == null) {
            getRealActivity().showShortToast(R.string.param_error);
        } else {
            // Looks the row up by its id rather than its position.
            ProductCategoryL2 clickItem = mAdapter.getItem((int) id);
            if (clickItem != null) {
                // Opens the breadcrumb screen with both the top-level category and the tapped
                // second-level one.
                ActivityJumper.jumpToProductCategoryBreadCrumbsActivity(getActivity(), mProductType, clickItem);
            }
        }
    }

}
