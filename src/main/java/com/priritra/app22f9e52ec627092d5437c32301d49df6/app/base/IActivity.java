/*
 * Declares long and short toast methods, each taking a string resource id or text.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base;

public interface IActivity {

	public void showLongToast(int resId);

	public void showLongToast(String msg);

	public void showShortToast(int resId);

	public void showShortToast(String msg);
}
