/*
 * Wraps one private SharedPreferences file with a typed getter and setter for each saved value.
 * Every getInstance call builds a new wrapper over the application context; the wrappers hold no
 * state of their own, so all of them read and write the same file. Getters return a default when a
 * key was never written, and every setter writes with commit, which blocks until the value is
 * stored.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;

/**
 * The app's saved settings: its user id and name, the times of the last news and Weibo lists, and
 * the logged-in member.
 */
public final class PreferencesUtils {

    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY_APP_USER_ID = "appUserId";
    private static final String KEY_APP_NAME = "appName";
    private static final String KEY_NEWS_TIMESTAMP = "newsTimestamp";
    private static final String KEY_WEIBO_TIMESTAMP = "weiboTimestamp";
    private static final String KEY_MEMBER_LOGIN = "memberUserLogin";
    private static final String KEY_MEMBER_ACCOUNT_ID = "memberUserAccountId";

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private PreferencesUtils(Context context) {
        // The application context is kept instead of the caller's, so holding this object does not
        // keep an Activity alive.
        mContext = context.getApplicationContext();
        mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public String getAppUserId() {
        // Returns an empty string, not null, when no id has been saved yet.
        return mPrefs.getString(KEY_APP_USER_ID, "");
    }

    public void setAppUserId(String appUserId) {
        mPrefs.edit().putString(KEY_APP_USER_ID, appUserId).commit();
    }

    public String getAppName() {
        // Falls back to the app_name string resource until setAppName has stored a value.
        return mPrefs.getString(KEY_APP_NAME, mContext.getString(R.string.app_name));
    }

    public void setAppName(String appName) {
        mPrefs.edit().putString(KEY_APP_NAME, appName).commit();
    }

    public String getNewsTimestamp() {
        return mPrefs.getString(KEY_NEWS_TIMESTAMP, "");
    }

    public void setNewsTimestamp(String timestamp) {
        mPrefs.edit().putString(KEY_NEWS_TIMESTAMP, timestamp).commit();
    }

    public String getWeiboTimestamp() {
        return mPrefs.getString(KEY_WEIBO_TIMESTAMP, "");
    }

    public void setWeiboTimestamp(String timestamp) {
        mPrefs.edit().putString(KEY_WEIBO_TIMESTAMP, timestamp).commit();
    }

    public boolean isMemberUserLogin() {
        // The login flag and the member's account id are separate keys, and nothing here keeps
        // them in step.
        return mPrefs.getBoolean(KEY_MEMBER_LOGIN, false);
    }

    public void setMemberUserLogin(boolean login) {
        mPrefs.edit().putBoolean(KEY_MEMBER_LOGIN, login).commit();
    }

    public String getMemberUserAccountId() {
        return mPrefs.getString(KEY_MEMBER_ACCOUNT_ID, "");
    }

    public void setMemberUserAccountId(String accountId) {
        mPrefs.edit().putString(KEY_MEMBER_ACCOUNT_ID, accountId).commit();
    }
}
