/*
 * Serializable category record with a numeric id, a name, an end flag and a level, read-only once
 * parsed.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

import java.io.Serializable;

/**
 * A level-2 (or level-3) category. Parsed with a plain Gson, so the JSON keys are the field names.
 */
public class ProductCategoryL2 implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int, unlike the other fields, so a JSON id that is not a number makes Gson fail the whole
	 * parse.
	 */
	private int productMdTypeID;
	private String productMdTypeName;
	/**
	 * Kept as text, so callers compare strings rather than booleans.
	 */
	private String isEndProductMdType;
	private String MDLevel;

	public int getProductMdTypeID() {
		return productMdTypeID;
	}

	public String getProductMdTypeName() {
		return productMdTypeName;
	}

	public String getIsEndProductMdType() {
		return isEndProductMdType;
	}

	public String getMDLevel() {
		return MDLevel;
	}
}
