package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.fragment;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragment;

/**
 * Base of the pages shown as tabs of the main sections.
 */
public abstract class MainBaseFragment extends BaseFragment {
}
