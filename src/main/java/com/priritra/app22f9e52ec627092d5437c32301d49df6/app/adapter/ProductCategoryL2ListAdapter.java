/*
 * Binds ProductCategoryL2 items into category_list_item rows, one text view per row. The layout
 * and the TO ids go to CommonAdapter. setViewValue fills nameText with the item's
 * getProductMdTypeName and leaves any other view as it is.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.CommonAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.ProductCategoryL2;

/**
 * Level-2 categories, and level-3 ones, which have the same shape.
 */
public class ProductCategoryL2ListAdapter extends CommonAdapter<ProductCategoryL2> {

	private static final int LAYOUT_RES_ID = R.layout.category_list_item;
	private static final int[] TO = new int[] { R.id.nameText };

	public ProductCategoryL2ListAdapter(Context context) {

		super(context, LAYOUT_RES_ID, TO);
	}

	/**
	 * Typed, so callers take the row without a cast.
	 */
	@Override
	public ProductCategoryL2 getItem(int position) {
		// Indexes getData() directly, so position must be a data index, not a ListView position
		// that counts header rows.
		return getData().get(position);
	}

	@Override
	protected void setViewValue(View view, ProductCategoryL2 item) {

		switch (view.getId()) {
		case R.id.nameText:
			// Views with any other id fall through the switch untouched.
			simpleSetTextView((TextView) view, item.getProductMdTypeName());
			break;
		}
	}
}
