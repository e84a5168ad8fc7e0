/*
 * Hands fragments their host activity typed as BaseFragmentActivity; the cast fails for any other
 * host.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base;

public class BaseFragment extends AbsFragment implements IFragment<BaseFragmentActivity> {

	@Override
	public final BaseFragmentActivity getRealActivity() {
		return (BaseFragmentActivity) getActivity();
	}
}
