/*
 * Binds ProductCategoryL5 items into the shared category_list_item layout. Only nameText is
 * filled, with getProductMdTypeFiveName; any other view id passed to setViewValue is left
 * unchanged.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.CommonAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.ProductCategoryL5;

public class ProductCategoryL5ListAdapter extends CommonAdapter<ProductCategoryL5> {

	private static final int LAYOUT_RES_ID = R.layout.category_list_item;
	private static final int[] TO = new int[] { R.id.nameText };

	public ProductCategoryL5ListAdapter(Context context) {

		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, ProductCategoryL5 item) {

		switch (view.getId()) {
		case R.id.nameText:
			// The level-5 name getter; the layout and view id are the same as the other category
			// levels.
			simpleSetTextView((TextView) view, item.getProductMdTypeFiveName());
			break;
		}
	}
}
