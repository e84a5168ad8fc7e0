/*
 * Immutable pair of a company type id and its name, set once by the constructor, with no setters.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

public class CompanyType {

	private String cTypeId;
	private String cTypeName;

	public CompanyType(String cTypeId, String cTypeName) {
		this.cTypeId = cTypeId;
		this.cTypeName = cTypeName;
	}

	public String getcTypeId() {
		return cTypeId;
	}

	public String getcTypeName() {
		return cTypeName;
	}
}
