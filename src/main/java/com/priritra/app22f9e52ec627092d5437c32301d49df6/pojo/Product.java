/*
 * Read-only product record: id, name, image, description, price and productDisTop, all as strings,
 * plus the owning account's id and name. No constructor or setter exists, so a reflective parser
 * sets each field and leaves it null when the response lacks it; the price stays text.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

/**
 * A product of a list, and the product details with its company.
 */
public class Product {

	private String productID;
	private String productName;
	private String productImage;
	private String productDesc;
	private String productPrice;
	private String productDisTop;
	private String accountID;
	private String accountUserName;

	public String getProductID() {
		return productID;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductImage() {
		return productImage;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public String getProductDisTop() {
		return productDisTop;
	}

	public String getAccountID() {
		return accountID;
	}

	public String getAccountUserName() {
		return accountUserName;
	}
}
