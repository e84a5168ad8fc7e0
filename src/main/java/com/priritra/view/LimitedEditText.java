/*
 * Builds a vertical pair: a capped, multi-line EditText above a small, right-aligned count of the
 * characters still allowed. The length filter stops input at MAX_LENGTH. An internal watcher
 * rewrites the count after every change, so the count follows setText as well as typing. A
 * caller's watcher is added next to the internal one through setTextChangedListener.
 */
package com.priritra.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.SimpleTextWatcher;

/**
 * A text field that takes at most MAX_LENGTH characters, with the number still allowed shown
 * below it.
 */
public class LimitedEditText extends LinearLayout {

	private static final int MAX_LENGTH = 200;

	private EditText mEditText;
	private TextView mCountText;
	private TextWatcher mTextChangedListener;

	public LimitedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		mEditText = new EditText(context);
		mEditText.setGravity(Gravity.TOP | Gravity.LEFT);
		mEditText.setMinLines(3);
		// Input filters also apply to text set through setText, so the count never goes below
		// zero.
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH) });
		addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mCountText = new TextView(context);
		mCountText.setGravity(Gravity.RIGHT);
		mCountText.setTextSize(12);
		addView(mCountText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mEditText.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// The count falls from 200 to 0: with 150 characters it shows 50.
				updateCount(s.length());
			}
		});
		// Shows the starting 200 before any text change has fired.
		updateCount(0);
	}

	private void updateCount(int length) {
		mCountText.setText(String.valueOf(MAX_LENGTH - length));
	}

	public String getText() {
		return mEditText.getText().toString();
	}

	public void setText(String text) {
		mEditText.setText(text);
	}

	/**
	 * Replaces the listener set before, if any.
	 */
	public void setTextChangedListener(TextWatcher watcher) {
		if (mTextChangedListener != null) {
			mEditText.removeTextChangedListener(mTextChangedListener);
		}
		// Only the caller's watcher is tracked here; the internal count watcher is never removed.
		mTextChangedListener = watcher;
		if (watcher != null) {
			mEditText.addTextChangedListener(watcher);
		}
	}
}
