/*
 * Lets a fragment expose its host activity typed as T.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base;

import android.support.v4.app.FragmentActivity;

public interface IFragment<T extends FragmentActivity> {
	public T getRealActivity();
}
