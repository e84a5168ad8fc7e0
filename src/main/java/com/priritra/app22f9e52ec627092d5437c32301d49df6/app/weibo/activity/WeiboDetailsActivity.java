/*
 * Shows one weibo passed in the launching Intent under KEY_WEIBO. onCreate sets up the title bar,
 * reads the Weibo, and fills the source, time, HTML content and optional image views. The Weibo
 * kept in mWeibo is what both the comment button and the right-to-left fling use to open the
 * comment screen, and the source button uses its URL. If the extra is missing, a parameter-error
 * toast appears, the detail views stay unfilled, and the comment actions show the same toast
 * instead of navigating.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.weibo.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.GestureDetectorActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Weibo;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.CommonUtils;

public class WeiboDetailsActivity extends GestureDetectorActivity implements View.OnClickListener {

	/**
	 * Callers must store a Serializable Weibo under this key, because onCreate casts whatever it
	 * finds here to Weibo.
	 */
	public static final String KEY_WEIBO = "weibo";

	/**
	 * Set once in onCreate and null when the extra is absent, so every use below checks it first.
	 */
	private Weibo mWeibo;

	@Override
	public void onClick(View v) {
		// Dispatches by view id, because all three buttons share this one listener.
		switch (v.getId()) {
			case R.id.btn_left:
				finish();
				break;
			case R.id.btn_right:
				// btn_right is wired even when there is no Weibo, so this check is what turns a
				// missing extra into a toast instead of a NullPointerException.
				if (mWeibo != null) {
					ActivityJumper.jumpToWeiboCommentActivity(this, mWeibo);
				} else {
					showShortToast(R.string.param_error);
				}
				break;
			case R.id.scanSrcBtn:
				if (mWeibo != null) {
					ActivityJumper.jumpToWeiboSrcActivity(this, mWeibo
							.getWeiBoURL());
				} else {
					showShortToast(R.string.param_error);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_weibo_details);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.weibo_details);

		findViewById(R.id.btn_left).setOnClickListener(this);

		Button btnRight = (Button) findViewById(R.id.btn_right);
		btnRight.setText(R.string.comment);
		btnRight.setOnClickListener(this);

		// getSerializableExtra returns null when the key is absent, which leads to the toast
		// branch below.
		mWeibo = (Weibo) getIntent().getSerializableExtra(KEY_WEIBO);

		if (mWeibo == null) {
			showShortToast(R.string.param_error);
		} else {
			TextView srcText = (TextView) findViewById(R.id.srcText);
			TextView timeText = (TextView) findViewById(R.id.timeText);
			TextView contentText = (TextView) findViewById(R.id.contentText);
			ImageView image = (ImageView) findViewById(R.id.image);
			final Button scanSrcBtn = (Button) findViewById(R.id.scanSrcBtn);
			scanSrcBtn.setOnClickListener(this);

			int resId;
			// Source codes map 0 to Sina, 1 to Tencent, and anything else, for example 2 or -1, to
			// the generic label. The chosen name is then inserted into the format string.
			switch (mWeibo.getWeiBoSource()) {
				case 0:
					resId = R.string.weibo_sina;
					break;
				case 1:
					resId = R.string.weibo_tencent;
					break;
				default:
					resId = R.string.other;
					break;
			}
			srcText.setText(getString(R.string.format_weibo_src_text, getString(resId)));
			timeText.setText(CommonUtils.formatDate(mWeibo.getWeiBoAddTime()));
			// The content is parsed as HTML, so tags in it are rendered as formatting rather than
			// shown as text.
			contentText.setText(Html.fromHtml(mWeibo.getWeiBoContent()));

			String imageUri = mWeibo.getWeiBoImg();
			// Only a null URL hides the image. Any other value is made visible and handed to the
			// global image loader.
			if (imageUri == null) {
				image.setVisibility(View.GONE);
			} else {
				image.setVisibility(View.VISIBLE);
				Globals.imageLoader.displayImage(imageUri, image);
			}
		}
	}

	@Override
	protected void onFlingR2L() {
		if (mWeibo != null) {
			ActivityJumper.jumpToWeiboCommentActivity(this, mWeibo);
		} else {
			showShortToast(R.string.param_error);
		}
	}

}
