/*
 * Shows a list of ads as swipeable image pages and can step through them on a timer. setData has
 * the inner adapter build one ImageView per ad and then notifies the pager, which rebuilds every
 * page. startAutoSlide posts a runnable on the panel's handler that calls slide and reposts
 * itself; stopAutoSlide clears that handler. startAutoSlide checks the page count only when it is
 * called, so it has to follow setData: called on an empty panel, it does nothing until it is
 * called again.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Ad;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of ad images that can advance on its own. A click on an image opens its ad's link in
 * the browser.
 */
public class AdPanelView extends FrameLayout {

	/**
	 * Created in the constructor and never replaced; slide reads and moves its current item.
	 */
	private ViewPager pager;

	/**
	 * Holds the page views; setData fills it, and slide and startAutoSlide read its count.
	 */
	private AdPagerAdapter pagerAdapter;

	/**
	 * Created with the view on the main thread, so its callbacks may touch the pager.
	 */
	private final Handler handler = new Handler();

	/**
	 * The pager gets the given id, so panels on different pages can carry different ids.
	 */
	public AdPanelView(Context context, int pagerId) {
		super(context);
		pager = new ViewPager(context);
		pager.setId(pagerId);
		pagerAdapter = new AdPagerAdapter();
		pager.setAdapter(pagerAdapter);
		addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void setData(List<Ad> list) {
		// Iterates the list with a for-each loop, so a null list throws; an empty list leaves zero
		// pages.
		pagerAdapter.initViews(list);
		// Without this call the pager would keep the old count and the old pages.
		pagerAdapter.notifyDataSetChanged();
	}

	private void slide() {
		int itemCount = pagerAdapter.getCount();
		// The guard keeps slide from asking an empty pager to move to page 0.
		if (itemCount == 0) {
			return;
		}
		// Positions are zero-based: on page 0 of 3 this gives 1.
		int nextItem = pager.getCurrentItem() + 1;
		// Wraps back to the first page: with 3 pages, index 2 moves to 0.
		pager.setCurrentItem(nextItem >= itemCount ? 0 : nextItem);
	}

	/**
	 * The count is checked only at this call: if setData later shrinks the list to one page, the
	 * loop keeps running and slide computes 0+1 >= 1, so it stays on page 0.
	 */
	public void startAutoSlide() {
		// A second start must not run two slide loops at once.
		stopAutoSlide();
		// With fewer than two pages there is nothing to slide to.
		if (pagerAdapter.getCount() < 2) {
			return;
		}
		// Advances every 3 seconds; the runnable posts itself again until stopAutoSlide clears the
		// handler.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				slide();
				// The delay counts from the end of each slide, so pages change about every 3000
				// ms.
				handler.postDelayed(this, 3 * 1000);
			}
		}, 3 * 1000);
	}

	public void stopAutoSlide() {
		// A null token removes every callback and message on this handler, and the only thing
		// posted to it is the slide runnable.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * One prebuilt ImageView per ad, tagged with its ad.
	 */
	private class AdPagerAdapter extends PagerAdapter {

		/**
		 * Index i holds the view for the i-th ad of the last list passed to initViews; getCount
		 * and instantiateItem read it by position.
		 */
		private List<View> mViews = new ArrayList<View>();

		public void initViews(List<Ad> list) {
			// Old views are dropped first, so a second setData replaces the pages instead of
			// adding to them.
			mViews.clear();
			for (final Ad ad : list) {
				ImageView iv = new ImageView(getContext());
				// The tag carries the ad to instantiateItem, which reads the image address from
				// it.
				iv.setTag(ad);
				// FIT_XY stretches each image to fill the page and ignores its aspect ratio.
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String link = ad.getLinkAdd();
						// An ad without a link opens nothing.
						if (!TextUtils.isEmpty(link)) {
							// The cast requires the panel to have been built with an Activity
							// context; any other Context throws ClassCastException on click.
							ActivityJumper.jumpToBrowser((Activity) getContext(), link);
						}
					}
				});
				mViews.add(iv);
			}
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		/**
		 * Every page is rebuilt after setData, so no page outlives the list it came from.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Reuses the prebuilt view, so the image load starts again every time the pager
			// instantiates this page.
			ImageView imageView = (ImageView) mViews.get(position);
			Ad ad = (Ad) imageView.getTag();
			Globals.imageLoader.displayImage(ad.getImageAdd(), imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page's own view, which may no longer be in mViews after setData.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page is identified by its view, which is the object instantiateItem returns.
			return view == object;
		}
	}
}
