/*
 * Reuses the level-2 list with two hooks changed: requestCategoryList calls the level-3 request,
 * and nextLevel gives the level-4 list.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;

/**
 * Lists the level-3 categories under the level-2 category "mid". Their rows have the level-2 shape,
 * so this is the level-2 list with its own request; a click opens the product list for a leaf
 * entry, or the level-4 list, on the breadcrumb stack.
 */
public class ProductCategoryL3ListFragment extends ProductCategoryL2ListFragment {

    /**
     * Needed here because the parent's static newInstance would build a level-2 fragment; KEY_MID
     * keeps the key the parent's onCreate reads.
     */
    public static Fragment newInstance(String mid) {
        Fragment fragment = new ProductCategoryL3ListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MID, mid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void requestCategoryList() {
        AppModelHttpClient.getProductCategoryL3List(getActivity(), mid, categoryListHandler);
    }

    @Override
    protected Fragment nextLevel(String id) {
        return ProductCategoryL4ListFragment.newInstance(id);
    }
}
