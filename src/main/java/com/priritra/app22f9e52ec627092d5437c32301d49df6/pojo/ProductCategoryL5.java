/*
 * Level-5 category record with a string id; the fields are read-only once Gson fills them by name.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

/**
 * A level-5 category. Parsed with a plain Gson, so the JSON keys are the field names.
 */
public class ProductCategoryL5 {

	/**
	 * The name carries "Five", so its JSON key differs from the level-4 id key, while the end flag
	 * and level keys are shared.
	 */
	private String productMdTypeFiveID;
	private String productMdTypeFiveName;
	private String isEndProductMdType;
	private String MDLevel;

	public String getProductMdTypeFiveID() {
		return productMdTypeFiveID;
	}

	public String getProductMdTypeFiveName() {
		return productMdTypeFiveName;
	}

	public String getIsEndProductMdType() {
		return isEndProductMdType;
	}

	public String getMDLevel() {
		return MDLevel;
	}
}
