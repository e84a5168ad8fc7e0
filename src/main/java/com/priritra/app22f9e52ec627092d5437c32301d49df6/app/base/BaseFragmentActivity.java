/*
 * Gives fragment-holding activities IActivity's four toast helpers, which take a string resource
 * or a raw String at long or short length. It also builds the shared please-wait progress dialog
 * for id 0, which handlers show with showDialog(0) and close with dismissDialog(0).
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;

/**
 * Base of the screens that hold fragments: toasts, and the progress dialog that showDialog(0)
 * opens while a request runs.
 */
public class BaseFragmentActivity extends FragmentActivity implements IActivity {

	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity caches the returned dialog, so it is built once per id. Any id other than 0
		// falls to the default.
		if (id == 0) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.please_wait));
			return dialog;
		}
		return super.onCreateDialog(id);
	}

	@Override
	public void showLongToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showLongToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showShortToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showShortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
