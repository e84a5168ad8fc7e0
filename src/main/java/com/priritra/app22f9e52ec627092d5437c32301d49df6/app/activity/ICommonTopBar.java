/*
 * Lets a screen set its top bar title, plus the text, resource id and click listener of each side
 * button.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity;

import android.view.View;

public interface ICommonTopBar {

    void setTitleTextView(String str);

    void setLeftButton(String str, int resId, View.OnClickListener listener);

    void setRightButton(String str, int resId, View.OnClickListener listener);

}
