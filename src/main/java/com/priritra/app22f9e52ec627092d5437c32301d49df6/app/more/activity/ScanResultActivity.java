/*
 * Shows the text from the "result" extra and, when it starts with an http or https scheme in any
 * letter case, offers a button that hands it to ActivityJumper.jumpToBrowser. A missing extra
 * becomes "", which shows nothing and hides the button.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseActivity;

import java.util.Locale;

/**
 * Shows the text of a scanned code; a web address can be opened in the browser.
 */
public class ScanResultActivity extends BaseActivity implements View.OnClickListener {

	public static final String KEY_RESULT = "result";

	private String mResult;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_left:
				finish();
				break;
			case R.id.openUrlBtn:
				ActivityJumper.jumpToBrowser(this, withLowerCaseScheme(mResult));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_result);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.scan_result_title);
		findViewById(R.id.btn_left).setOnClickListener(this);

		mResult = getIntent().getStringExtra(KEY_RESULT);
		if (mResult == null) {
			mResult = "";
		}

		TextView resultText = (TextView) findViewById(R.id.resultText);
		resultText.setText(mResult);

		Button openUrlBtn = (Button) findViewById(R.id.openUrlBtn);
		// Only here is the click listener set, so the openUrlBtn case in onClick runs only for a
		// web address.
		if (isWebAddress(mResult)) {
			openUrlBtn.setVisibility(View.VISIBLE);
			openUrlBtn.setOnClickListener(this);
		} else {
			openUrlBtn.setVisibility(View.GONE);
		}
	}

	private static boolean isWebAddress(String text) {
		String lower = text.trim().toLowerCase(Locale.US);
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	/** Intent filters match schemes case-sensitively, and codes may hold "HTTP://...". */
	private static String withLowerCaseScheme(String address) {
		String trimmed = address.trim();
		int colon = trimmed.indexOf(':');
		return trimmed.substring(0, colon).toLowerCase(Locale.US) + trimmed.substring(colon);
	}
}
