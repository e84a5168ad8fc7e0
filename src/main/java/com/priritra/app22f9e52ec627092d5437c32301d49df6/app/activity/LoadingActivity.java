/*
 * Shows a background image, asks the server for the app index, and after a fixed delay opens the
 * main screen and finishes itself. The response is copied into Globals and preferences: the app
 * name, new-item flags and menu names in pageOneMenus, the company logo, the bottom advert, and
 * five advert lists that later screens such as BaseTabsActivity read. The timer does not wait for
 * the response, so a slow or failed request leaves the defaults in place. Back is ignored, so only
 * the timer ends the splash.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Ad;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {
    /**
     * The delay is in milliseconds. The jump happens after it whether the request has succeeded,
     * failed or is still running.
     */
    private static final long DELAY = 3000;

    private final Handler mHandler = new Handler();

    private JsonHttpResponseHandler appIndexHandler = new BaseResponseHandler() {
        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            showShortToast(R.string.request_index_fail);
        }

        @Override
        public void onSuccess(JSONObject responseObject) {
            super.onSuccess(responseObject);
            // A status of "0" means success. Any other value, including a missing one, which
            // optString turns into "", shows the server's message as a toast instead.
            if (!responseObject.optString("status").equals("0")) {
                String message = responseObject.optString("message");
                showShortToast(message);
            } else {
                JSONObject data = responseObject.optJSONObject("data");
                if (data != null) {
                    String appName = data.optString("appName");
                    if (!TextUtils.isEmpty(appName)) {
                        Globals.preferencesUtils.setAppName(appName);
                    }
                    // Boolean.parseBoolean is true only for "true" in any letter case, so a
                    // missing flag, which optString turns into "", clears the mark. The news flag
                    // goes to entry 0 and the weibo flag to entry 1.
                    boolean hasNewNews = Boolean.parseBoolean(data.optString("newsExists"));
                    // pageOneMenus must already hold at least five entries, because entries 0, 1,
                    // 2 and 4 are indexed directly.
                    Globals.pageOneMenus.get(0).setHasNew(hasNewNews);
                    boolean hasNewWeibo = Boolean.parseBoolean(data.optString("weiboExists"));
                    Globals.pageOneMenus.get(1).setHasNew(hasNewWeibo);
                    Globals.companyLogo = data.optString("companyLogo");

                    // Only a present ButtomAd key replaces Globals.bottomAd, so without it any
                    // earlier advert stays. A missing AdUrl gives an empty link, which the
                    // advert's click handler in BaseTabsActivity ignores.
                    if (data.has("ButtomAd")) {
                        String imageAdd = data.optString("ButtomAd");
                        String linkAdd = data.optString("AdUrl");
                        Globals.bottomAd = new Ad(imageAdd, linkAdd);
                    }
                    JSONArray menuArray = data.optJSONArray("menu");
                    // Each name stays null when the array or its entry is missing.
                    // TextUtils.isEmpty treats null and "" alike, so such a menu keeps its default
                    // name. The three names map to entries 0, 2 and 4; for example, a two-item
                    // array renames only entries 0 and 2.
                    String m1 = null;
                    String m2 = null;
                    String m3 = null;
                    if (menuArray != null) {
                        JSONObject mObject1 =  menuArray.optJSONObject(0);
                        if (mObject1 != null) {
                            m1 = mObject1.optString("menuName");
                        }
                        JSONObject mObject2 =  menuArray.optJSONObject(1);
                        if (mObject2 != null) {
                            m2 = mObject2.optString("menuName");
                        }
                        JSONObject mObject3 =  menuArray.optJSONObject(2);
                        if (mObject3 != null) {
                            m3 = mObject3.optString("menuName");
                        }
                    }
                    if (!TextUtils.isEmpty(m1)) {
                        Globals.pageOneMenus.get(0).setMenuName(m1);
                    }
                    if (!TextUtils.isEmpty(m2)) {
                        Globals.pageOneMenus.get(2).setMenuName(m2);
                    }
                    if (!TextUtils.isEmpty(m3)) {
                        Globals.pageOneMenus.get(4).setMenuName(m3);
                    }

                    // Each advert list is appended to, not cleared first, so the new items go
                    // after whatever the list already holds. A missing imageAdd or linkAdd becomes
                    // an empty string.
                    JSONArray newsAdArray = data.optJSONArray("NewsAdList");
                    if (newsAdArray != null) {
                        for (int i = 0; i < newsAdArray.length(); i++) {
                            JSONObject j = newsAdArray.optJSONObject(i);
                            Ad ad = new Ad();
                            ad.setImageAdd(j.optString("imageAdd"));
                            ad.setLinkAdd(j.optString("linkAdd"));
                            Globals.newsAdList.add(ad);
                        }
                    }

                    JSONArray weiboAdArray = data.optJSONArray("WeiBoImageList");
                    if (weiboAdArray != null) {
                        for (int i = 0; i < weiboAdArray.length(); i++) {
                            JSONObject j = weiboAdArray.optJSONObject(i);
							Ad ad = new Ad();
							ad.setImageAdd(j.optString("imageAdd"));
							ad.setLinkAdd(j.optString("linkAdd"));
                            Globals.weiboAdList.add(ad);
                        }
                    }
                    JSONArray companyAdArray = data.optJSONArray("CompanyAdList");
                    if (companyAdArray != null) {
                        for (int i = 0; i < companyAdArray.length(); i++) {
                            JSONObject j = companyAdArray.optJSONObject(i);
                            Ad ad = new Ad();
                            ad.setImageAdd(j.optString("imageAdd"));
                            ad.setLinkAdd(j.optString("linkAdd"));
                            Globals.companyAdList.add(ad);
                        }
                    }
                    JSONArray productAdArray = data.optJSONArray("ProductAdList");
                    if (productAdArray != null) {
                        for (int i = 0; i < productAdArray.length(); i++) {
                            JSONObject j = productAdArray.optJSONObject(i);
                            Ad ad = new Ad();
                            ad.setImageAdd(j.optString("imageAdd"));
                            ad.setLinkAdd(j.optString("linkAdd"));
                            Globals.productAdList.add(ad);
                        }
                    }
                    JSONArray sellAdArray = data.optJSONArray("SellAdList");
                    if (sellAdArray != null) {
                        for (int i = 0; i < sellAdArray.length(); i++) {
                            JSONObject j = sellAdArray.optJSONObject(i);
                            Ad ad = new Ad();
                            ad.setImageAdd(j.optString("imageAdd"));
                            ad.setLinkAdd(j.optString("linkAdd"));
                            Globals.supplyAdList.add(ad);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set, and the drawable is painted behind the empty content view.
        findViewById(android.R.id.content).setBackgroundResource(R.drawable.loading);
        // The request is sent before the timer is posted, so the request and the countdown run at
        // the same time.
        AppModelHttpClient.getAppIndex(this, Globals.preferencesUtils.getNewsTimestamp(),
                Globals.preferencesUtils.getWeiboTimestamp(), appIndexHandler);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // finish takes the splash off the back stack, so pressing back on the main screen
                // does not return here. overridePendingTransition comes after startActivity and
                // finish, so it applies the slide animation to this switch.
                ActivityJumper.jumpToMainActivity(LoadingActivity.this);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }, DELAY);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppModelHttpClient.cancelRequests(this);
        // A splash recreated before DELAY posts its own runnable; this one must not open the
        // main menu a second time.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The method is left empty, so back does not close the splash.
     */
    @Override
    public void onBackPressed() {
    }
}
