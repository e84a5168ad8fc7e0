/*
 * Loads the address from the "weiboUrl" extra into a WebView on the news details layout, with the
 * right title button hidden and the left one finishing the activity. A missing or empty address
 * loads nothing and only toasts a parameter error.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.weibo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.GestureDetectorActivity;

/**
 * Shows the original page of a Weibo post, given by the "weiboUrl" extra, in a WebView.
 */
public class WeiboSrcActivity extends GestureDetectorActivity implements View.OnClickListener {

	public static final String KEY_WEIBO_URL = "weiboUrl";

	private WebView webView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the left button gets this listener, so it is the only case handled.
			case R.id.btn_left:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The news details layout is reused; only its title and buttons are changed here.
		setContentView(R.layout.activity_news_details);

		((TextView) findViewById(R.id.tv_title)).setText(R.string.weibo_src);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setVisibility(View.GONE);

		webView = (WebView) findViewById(R.id.webView);
		// Links followed on the page open here too, not in another browser.
		webView.setWebViewClient(new WebViewClient());

		String url = getIntent().getStringExtra(KEY_WEIBO_URL);
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else {
			showShortToast(R.string.param_error);
		}
	}
}
