/*
 * Binds ProductCategoryL4 items into the shared category_list_item layout. Only nameText is
 * filled, with getProductMdTypeFourName; any other view id passed to setViewValue is left
 * unchanged.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.CommonAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.ProductCategoryL4;

public class ProductCategoryL4ListAdapter extends CommonAdapter<ProductCategoryL4> {

	private static final int LAYOUT_RES_ID = R.layout.category_list_item;
	private static final int[] TO = new int[] { R.id.nameText };

	public ProductCategoryL4ListAdapter(Context context) {

		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, ProductCategoryL4 item) {

		switch (view.getId()) {
		case R.id.nameText:
			// The level-4 name getter; the layout and view id are the same as the other category
			// levels.
			simpleSetTextView((TextView) view, item.getProductMdTypeFourName());
			break;
		}
	}
}
