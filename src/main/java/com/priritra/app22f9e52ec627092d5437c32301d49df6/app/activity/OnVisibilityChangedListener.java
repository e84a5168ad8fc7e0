package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity;

/**
 * 可见性改变的回调
 */
public interface OnVisibilityChangedListener {

	/**
	 * 可见性改变
	 */
	public void onVisibilityChanged(boolean visible);
}
