/*
 * Logs its creation and then initialises the shared Globals with the application context, which
 * lives as long as the process, before any activity is created.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app;

import android.app.Application;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.LogUtil;

public class AppModel3Application extends Application {

    private static final String TAG = "AppModel3Application";

    @Override
    public void onCreate() {
        LogUtil.info(TAG, "onCreate");
        super.onCreate();
        Globals.init(this.getApplicationContext());
    }

}
