/*
 * A subclass supplies the page count, fragments and titles, and this base wires them into a
 * ViewPager with a tab indicator, a back button that finishes the screen, and an optional bottom
 * advert. Page changes reach any fragment that implements OnVisibilityChangedListener.
 * onPageSelected only records the target page; once scrolling comes to rest, the old page is told
 * it is hidden and the new one that it is visible. The adapter keeps a map from position to
 * fragment so that these calls reach the live instances. The page shown at start is announced only
 * by notifyDataSetChanged.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.viewpagerindicator.TabPageIndicator;

public abstract class BaseTabsActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
	private ViewPager mPager;
	private TabsPagerAdapter mPagerAdapter;
	private TabPageIndicator mIndicator;

	/**
	 * These are the positions of the page last reported visible and of the page last selected. -1
	 * means none yet, and the IDLE handler skips negative values, so nothing is sent before a
	 * selection or a call to notifyDataSetChanged.
	 */
	private int mCurrPos = -1;
	private int mNextPos = -1;

	private View bottomAdLayout;
	private ImageView bottomAdImage;

	/**
	 * TabsPagerAdapter calls these abstract methods. getItem runs only when the FragmentManager
	 * holds no fragment for that position, so it should return a new instance.
	 */
	public abstract int getCount();

	public abstract Fragment getItem(int position);

	public abstract CharSequence getPageTitle(int position);

	/**
	 * Call this after the subclass's count or items change. It reports the page now current as
	 * visible, and it does not first report the old page as hidden. That page also counts as
	 * selected, so a drag that settles back on it reports it visible again.
	 */
	public void notifyDataSetChanged() {

		LogUtil.error("BaseTabsActivity",mPagerAdapter.getCount()+"");

		mPagerAdapter.notifyDataSetChanged();
		mIndicator.notifyDataSetChanged();
		mCurrPos = mPager.getCurrentItem();
		mNextPos = mCurrPos;
		sendFragmentVisibilityChange(mCurrPos, true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Only IDLE is handled, so a change takes effect after the swipe animation ends. Example
		// with mCurrPos 0: a swipe to page 1 calls onPageSelected(1), so mNextPos becomes 1. At
		// IDLE, page 0 gets false and page 1 gets true, and mCurrPos becomes 1.
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			if (mCurrPos >= 0) {
				sendFragmentVisibilityChange(mCurrPos, false);
			}
			if (mNextPos >= 0) {
				sendFragmentVisibilityChange(mNextPos, true);
			}
			mCurrPos = mNextPos;
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		mNextPos = position;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_tabs);

		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());

		mPager = (ViewPager) findViewById(R.id.pager);
		// One page is kept alive on each side of the current one. FragmentPagerAdapter keeps the
		// fragment instances of pages further away and only destroys their views, so the map can
		// still return those instances.
		mPager.setOffscreenPageLimit(1);
		mPager.setAdapter(mPagerAdapter);

		mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
		mIndicator.setOnPageChangeListener(this);//上面绑定后再设监听器

		bottomAdLayout = findViewById(R.id.bottomAdLayout);

		bottomAdImage = (ImageView) findViewById(R.id.bottomAdImage);
		bottomAdImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click does nothing when there is no advert or its link is empty.
				if (Globals.bottomAd != null) {
					String adLink = Globals.bottomAd.getLinkAdd();
					if (!TextUtils.isEmpty(adLink)) {
						ActivityJumper.jumpToBrowser(BaseTabsActivity.this, adLink);
					}
				}
			}
		});

		findViewById(R.id.cancelAdBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bottomAdLayout.setVisibility(View.GONE);
				//清理已加载的资源
				bottomAdImage.setImageBitmap(null);
			}
		});

		// Globals.bottomAd is read only once, here. An advert set after this screen was created
		// does not show until the screen is created again.
		if (Globals.bottomAd != null) {
			bottomAdLayout.setVisibility(View.VISIBLE);
			// RGB_565 uses two bytes per pixel against four for ARGB_8888, and IN_SAMPLE_INT
			// decodes the image scaled down by an integer factor. The default drawable covers an
			// empty address, a failed load and the time while loading.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageForEmptyUri(R.drawable.ic_bottom_ad_image_default)
					.showImageOnFail(R.drawable.ic_bottom_ad_image_default)
					.showStubImage(R.drawable.ic_bottom_ad_image_default)
					.build();
			Globals.imageLoader.displayImage(Globals.bottomAd.getImageAdd(), bottomAdImage, options);
		} else {
			bottomAdLayout.setVisibility(View.GONE);
		}
	}

	private void sendFragmentVisibilityChange(int position, boolean visible) {
		// The result is null for any position whose fragment the pager has not instantiated yet,
		// and then nothing is sent.
		Fragment fragment = mPagerAdapter.getFragment(position);
		if (fragment instanceof OnVisibilityChangedListener) {
			OnVisibilityChangedListener listener = (OnVisibilityChangedListener) fragment;
			listener.onVisibilityChanged(visible);
		}
	}
	/**
	 * This is an inner class, not a static one, so its count, items and titles come directly from
	 * the enclosing activity's abstract methods.
	 */
	class TabsPagerAdapter extends FragmentPagerAdapter {
		/**
		 * This maps a position to the fragment that instantiateItem last returned for it, whether
		 * getItem made it or the FragmentManager restored it after recreation.
		 */
		private SparseArray<Fragment> mFragmentRefMap;

		public TabsPagerAdapter(FragmentManager fm) {
			super(fm);
			mFragmentRefMap = new SparseArray<Fragment>();
		}

		public Fragment getFragment(int position) {
			return mFragmentRefMap.get(position);
		}

		@Override
		public Fragment getItem(int position) {
			return BaseTabsActivity.this.getItem(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			mFragmentRefMap.put(position, fragment);
			return fragment;
		}

		@Override
		public int getCount() {
			return BaseTabsActivity.this.getCount();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return BaseTabsActivity.this.getPageTitle(position);
		}
	}
}
