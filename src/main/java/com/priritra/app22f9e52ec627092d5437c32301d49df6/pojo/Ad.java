/*
 * Plain holder of an ad's image address and link address; the no-argument constructor leaves both
 * null until the setters fill them.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo;

/**
 * An ad: its image address and the link it opens.
 */
public class Ad {

	private String imageAdd;
	private String linkAdd;

	public Ad() {
	}

	public Ad(String imageAdd, String linkAdd) {
		this.imageAdd = imageAdd;
		this.linkAdd = linkAdd;
	}

	public String getImageAdd() {
		return imageAdd;
	}

	public void setImageAdd(String imageAdd) {
		this.imageAdd = imageAdd;
	}

	public String getLinkAdd() {
		return linkAdd;
	}

	public void setLinkAdd(String linkAdd) {
		this.linkAdd = linkAdd;
	}
}
