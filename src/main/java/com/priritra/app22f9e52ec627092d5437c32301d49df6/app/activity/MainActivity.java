/*
 * Sets up the home screen: the app name from preferences, a user button, and a pager of two
 * MenuPageFragment pages whose page label follows onPageSelected. The user button opens account
 * info for a logged-in member and the login screen otherwise. Back only asks for confirmation, and
 * OK calls finish. The finishing onDestroy then shuts down the shared image loader and kills the
 * process.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.fragment.MenuPageFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;

/**
 * Home screen with a two-page menu pager. Leaving it, by back or any other path, ends the whole
 * process in onDestroy; a configuration change only rebuilds it.
 */
public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Always reports two pages; getItem hands each position to MenuPageFragment.newInstance, which
	 * keeps it in that fragment's arguments.
	 */
	private FragmentPagerAdapter menuPagerAdapter = new FragmentPagerAdapter(
			getSupportFragmentManager()) {

		@Override
		public Fragment getItem(int position) {

			return MenuPageFragment.newInstance(position);
		}

		@Override
		public int getCount() {

			return 2;
		}
	};

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Passes null rather than savedInstanceState, so no saved state is handed up the chain to
		// be restored.
		super.onCreate(null);

		setContentView(R.layout.activity_main);

		((TextView) findViewById(R.id.appName)).setText(Globals.preferencesUtils
				.getAppName());

		// 设置用户按钮事件
		findViewById(R.id.userButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (Globals.preferencesUtils.isMemberUserLogin()) {
							ActivityJumper.jumpToAccountInfoActivity(MainActivity.this);
						} else {
							ActivityJumper.jumpToLoginActivity(MainActivity.this);
						}

					}
				});

		// 设置页标
		final TextView pageNumText = (TextView) findViewById(R.id.pageNumText);
		// Starts at 1 because the pager opens on position 0; onPageSelected keeps the same 1-based
		// rule, so position 1 shows 2.
		pageNumText.setText(getString(R.string.format_page_num_text, 1));

		// 设置Pager
		ViewPager menuPager = (ViewPager) findViewById(R.id.menuPager);
		menuPager.setAdapter(menuPagerAdapter);
		menuPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				pageNumText.setText(getString(R.string.format_page_num_text,
						position + 1));
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// isFinishing is false when the system destroys the activity only to recreate it, so in
		// that case the loader and the process are left running.
		if (isFinishing()) {
			Globals.imageLoader.destroy();
			Process.killProcess(Process.myPid());
		}
	}

	@Override
	public void onBackPressed() {

		// super.onBackPressed is not called, so back never finishes the activity by itself; only
		// the OK button does, and Cancel, with a null listener, just dismisses the dialog.
		new AlertDialog.Builder(this)
				.setMessage(R.string.tip_confirm_quit)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								MainActivity.this.finish();
							}
						}).setNegativeButton(android.R.string.cancel, null)
				.show();

	}
}
