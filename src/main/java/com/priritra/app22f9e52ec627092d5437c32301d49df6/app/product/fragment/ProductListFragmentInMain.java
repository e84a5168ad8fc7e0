/*
 * Fills the main-page product list by plugging product specifics into BaseMainPageListFragment: a
 * ProductListAdapter, the shared product ads, a Gson type token for List<Product>, and
 * product-list requests that always send an empty level. The paging counter mPage, the type id and
 * the reply handler are inherited fields, used here as they are.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter.ProductListAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.CommonAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.fragment.BaseMainPageListFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Ad;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Product;

import java.util.List;

public class ProductListFragmentInMain extends BaseMainPageListFragment<Product> {

    public static Fragment newInstance(String typeId) {
        ProductListFragmentInMain f = new ProductListFragmentInMain();
        Bundle args = new Bundle();
        // The type id is stored under "typeId", the same key that ProductListFragment uses.
        args.putString("typeId", typeId);
        f.setArguments(args);
        return f;
    }

    @Override
    public CommonAdapter<Product> createAdapter() {
        return new ProductListAdapter(getActivity());
    }

    @Override
    public List<Ad> getAdList() {
        return Globals.productAdList;
    }

    @Override
    public TypeToken<List<Product>> getTypeToken() {
        // The anonymous subclass keeps the full List<Product> type at runtime, so a JSON array can
        // be parsed into products.
        return new TypeToken<List<Product>>() {};
    }

    @Override
    public void onReqFailure(Throwable error, String content) {
        super.onReqFailure(error, content);
        BaseFragmentActivity activity = getRealActivity();
        // getRealActivity() returns null once the fragment is detached, and a reply can arrive after
        // that.
        if (activity != null) {
            activity.showShortToast(R.string.request_product_fail);
        }
    }

    @Override
    public void onItemClick(Object obj) {
        // Anything that is not a Product, null included, is ignored.
        if (obj instanceof Product) {
            Product product = (Product)obj;
            ActivityJumper.jumpToProductDetailsActivity(getActivity(), product.getProductID());
        }
    }

    @Override
    public void onPullDownToRefresh() {
        // Pull-down restarts from page 1, while pull-up sends mPage unchanged.
        mPage = 1;
        AppModelHttpClient.getProductList(getActivity(), mTypeId, "", mPage, respHandler);
    }

    @Override
    public void onPullUpToRefresh() {
        AppModelHttpClient.getProductList(getActivity(), mTypeId, "", mPage, respHandler);
    }
}
