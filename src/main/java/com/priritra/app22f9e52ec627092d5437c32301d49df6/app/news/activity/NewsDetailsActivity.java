/*
 * Loads one news article by id and shows its HTML content in a WebView. Both the title-bar button
 * and a right-to-left fling open the comment screen for the same id. The id comes from the intent
 * extra KEY_NEWS_ID, which NewsCommentActivity also reads. onCreate sends the request, and the
 * handler parses "data" into mDetails, then loads the article content with an added style rule.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.GestureDetectorActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.NewsDetails;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

public class NewsDetailsActivity extends GestureDetectorActivity implements
    View.OnClickListener {

    /**
     * Extra key shared with NewsCommentActivity, which reads the id under the same name.
     */
    public static final String KEY_NEWS_ID = "newsId";

    private String newsId;
    private WebView webView;

    private NewsDetails mDetails;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            finish();
            break;
        case R.id.btn_right:
            // Without an id, the comment screen is not opened and only an error toast is shown.
            if (!TextUtils.isEmpty(newsId)) {
                ActivityJumper.jumpToNewsCommentActivity(this, newsId);
            } else {
                showShortToast(R.string.param_error);
            }
            break;
        }
    }

    private AsyncHttpResponseHandler newsDetailsHandler = new BaseResponseHandler() {

        @Override
        public void onStart() {
            showDialog(0);
        }

        @Override
        public void onSuccess(JSONObject response) {
            String status = response.optString("status");
            if (status.equalsIgnoreCase("0")) {
                String data = response.optString("data");
                mDetails = Globals.gson.fromJson(data, NewsDetails.class);
                // The appended style block makes every img render at 250 by 250 pixels. The null
                // base URL leaves relative links in the content with no base to resolve against.
                webView.loadDataWithBaseURL(null,
                    mDetails.getNewsContent().concat("<style type='text/css'>"
                        + "img{width:250px; height:250px;}</style>"),
                    "text/html", "utf-8", null);
            } else {
                showShortToast(response.optString("message"));
            }
        }

        @Override
        public void onFailure(Throwable e, String responseBody) {
            showShortToast(R.string.request_news_details_fail);
        }

        @Override
        public void onFinish() {
            dismissDialog(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.news_details);
        findViewById(R.id.btn_left).setOnClickListener(this);
        Button btn_right = (Button)findViewById(R.id.btn_right);
        btn_right.setText(R.string.comment);
        btn_right.setOnClickListener(this);

        webView = (WebView)findViewById(R.id.webView);

        // If the id is missing, no request is sent, and the button and the fling only show the
        // error toast.
        newsId = getIntent().getStringExtra(KEY_NEWS_ID);
        if (!TextUtils.isEmpty(newsId)) {
            AppModelHttpClient.getNewsDetails(this, newsId, newsDetailsHandler);
        } else {
            showShortToast(R.string.param_error);
        }
    }

    @Override
    protected void onFlingR2L() {
        if (!TextUtils.isEmpty(newsId)) {
            ActivityJumper.jumpToNewsCommentActivity(this, newsId);
        } else {
            showShortToast(R.string.param_error);
        }
    }
}
