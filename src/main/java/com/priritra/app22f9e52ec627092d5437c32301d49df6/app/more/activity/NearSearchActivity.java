/*
 * Hands a typed place query to whatever app handles geo URIs. doSearch trims the keyword and
 * rejects blank input with a toast. Otherwise it starts an ACTION_VIEW intent for geo:0,0?q=
 * followed by the encoded words, so "coffee shop" ends in q=coffee%20shop.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseActivity;

/**
 * Nearby search: the words typed are handed to the phone's map app, which knows the position.
 */
public class NearSearchActivity extends BaseActivity implements View.OnClickListener {

	private EditText keywordEdit;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_left:
				finish();
				break;
			case R.id.searchBtn:
				doSearch();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_search);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.near_search_title);
		findViewById(R.id.btn_left).setOnClickListener(this);

		keywordEdit = (EditText) findViewById(R.id.keywordEdit);
		findViewById(R.id.searchBtn).setOnClickListener(this);
	}

	private void doSearch() {
		String text = keywordEdit.getText().toString().trim();
		if ("".equals(text)) {
			showShortToast(R.string.near_search_blank);
			return;
		}
		// Uri.encode stops characters such as & or # in the keyword from being read as URI syntax.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(text))));
	}
}
