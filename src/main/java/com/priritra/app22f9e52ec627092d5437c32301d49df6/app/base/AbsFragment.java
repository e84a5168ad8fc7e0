package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base;

import android.support.v4.app.Fragment;

/**
 * The support Fragment under every fragment of the app.
 */
public abstract class AbsFragment extends Fragment {
}
