/*
 * Immutable id and name of a top category; it is Serializable with a fixed serialVersionUID of 1,
 * so a serialized copy stays readable while the fields are unchanged.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

import java.io.Serializable;

/**
 * A top category of the product library.
 */
public class ProductCategoryL1 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mid;
	private String mDName;

	public ProductCategoryL1(String mid, String mDName) {
		this.mid = mid;
		this.mDName = mDName;
	}

	public String getMid() {
		return mid;
	}

	public String getmDName() {
		return mDName;
	}
}
