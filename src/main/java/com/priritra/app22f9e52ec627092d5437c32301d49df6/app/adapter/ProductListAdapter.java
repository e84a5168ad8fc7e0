/*
 * Binds a product row in product_list_item, including a price built by formatPrice. formatPrice is
 * public and static, so other code can call it without an adapter.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.CommonAdapter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Product;

public class ProductListAdapter extends CommonAdapter<Product> {

	private static final int LAYOUT_RES_ID = R.layout.product_list_item;
	private static final int[] TO = new int[] { R.id.tjImage, R.id.nameText,
			R.id.image, R.id.descText, R.id.priceText };

	public ProductListAdapter(Context context) {

		super(context, LAYOUT_RES_ID, TO);
	}

	// 处理不同view张贴不同的数据
	@Override
	protected void setViewValue(View view, Product item) {

		switch (view.getId()) {
		case R.id.image:
			Globals.imageLoader.displayImage(item.getProductImage(),
					(ImageView) view);
			break;
		case R.id.nameText:
			simpleSetTextView((TextView) view, item.getProductName());
			break;
		case R.id.descText:
			simpleSetTextView((TextView) view, item.getProductDesc());
			break;
		case R.id.tjImage:
			String productDisTop = item.getProductDisTop();
			// Unlike the other lists, a null flag is handled here and hides the marker, as "0"
			// does.
			if (productDisTop != null) {
				if (!productDisTop.equals("0"))
					view.setVisibility(View.VISIBLE);
				else
					view.setVisibility(View.INVISIBLE);
			} else
				view.setVisibility(View.INVISIBLE);
			break;
		case R.id.priceText:
			simpleSetTextView((TextView) view, formatPrice(mContext, item.getProductPrice()));
			break;
		}
	}

	/**
	 * The price as the product screens show it; the details screen shows it the same way.
	 */
	public static String formatPrice(Context context, String price) {
		// Null becomes an empty string, so isDigitsOnly and the format call get a string.
		if (price == null)
			price = "";
		// Only an all-digit price gets the unit: "120" becomes 120 plus the unit, while "12.5" or
		// "-3" go into the format unchanged.
		if (TextUtils.isDigitsOnly(price))
			price += context.getString(R.string.price_unit);
		return context.getString(R.string.format_price_text, price);
	}
}
