/*
 * Level-4 category record whose id is a string rather than the int used at level 2; the fields are
 * read-only once Gson fills them.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

/**
 * A level-4 category. Parsed with a plain Gson, so the JSON keys are the field names.
 */
public class ProductCategoryL4 {

	/**
	 * The name carries "Four", so its JSON key differs from the level-2 and level-5 id keys.
	 */
	private String productMdTypeFourID;
	private String productMdTypeFourName;
	private String isEndProductMdType;
	private String MDLevel;

	public String getProductMdTypeFourID() {
		return productMdTypeFourID;
	}

	public String getProductMdTypeFourName() {
		return productMdTypeFourName;
	}

	public String getIsEndProductMdType() {
		return isEndProductMdType;
	}

	public String getMDLevel() {
		return MDLevel;
	}
}
