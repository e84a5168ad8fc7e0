/*
 * Collects the eight text fields of a new product and a list of uploaded image paths, then writes
 * them into the wrapped builder's params when buildParam calls decorate. The text fields map
 * one-to-one onto keys, with brand, manufacturer and referencePrice renamed to ProductBrand,
 * ProductManufacturer and ProductPrice. No field is checked or transformed, so values reach the
 * params exactly as passed to the constructor.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.decor;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.parambuilder.BaseParamBuilder;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * A member's new product; every uploaded image path goes under the same key.
 */
public class PublishProductParamDecor extends ParamDecor {

	private final String productCategory;
	private final String productName;
	private final String productModel;
	private final String brand;
	private final String manufacturer;
	private final String shoppingLocation;
	private final String purchaseCycle;
	private final String referencePrice;
	/**
	 * Held by reference, so entries the caller adds or removes before buildParam runs are still
	 * included.
	 */
	private final List<String> imageList;

	public PublishProductParamDecor(String productCategory, String productName, String productModel,
			String brand, String manufacturer, String shoppingLocation, String purchaseCycle,
			String referencePrice, List<String> imageList, BaseParamBuilder builder) {
		super(builder);
		this.productCategory = productCategory;
		this.productName = productName;
		this.productModel = productModel;
		this.brand = brand;
		this.manufacturer = manufacturer;
		this.shoppingLocation = shoppingLocation;
		this.purchaseCycle = purchaseCycle;
		this.referencePrice = referencePrice;
		this.imageList = imageList;
	}

	@Override
	protected void decorate(RequestParams params) {
		params.put("ProductCategory", productCategory);
		params.put("ProductName", productName);
		params.put("ProductModel", productModel);
		params.put("ProductBrand", brand);
		params.put("ProductManufacturer", manufacturer);
		params.put("ShoppingLocation", shoppingLocation);
		params.put("PurchaseCycle", purchaseCycle);
		params.put("ProductPrice", referencePrice);
		// A null or empty list adds no ProductImage key at all, rather than an empty one.
		if (imageList != null && !imageList.isEmpty()) {
			// Copied into a fresh ArrayList, so later changes to the caller's list do not alter
			// params that are already built.
			params.put("ProductImage", new ArrayList<String>(imageList));
		}
	}
}
