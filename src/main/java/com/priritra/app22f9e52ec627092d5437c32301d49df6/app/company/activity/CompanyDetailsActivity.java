/*
 * Shows one company's details and a pager of its product images for the account id passed in the
 * intent extra KEY_COMPANY_ID. onCreate wires up the views and starts the details request; when
 * that request finishes, whatever its result, its handler starts the product list request, so the
 * two run one after the other under the same progress dialog id. The product handler builds one
 * image view per product in ProductPagerAdapter, resets the page counter text and starts a timer
 * that advances the pager every three seconds. Touches inside the pager are kept from the base
 * activity's gesture detector, and the timer and pending requests are stopped in onDestroy.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.company.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.GestureDetectorActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.respHandler.BaseResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.CompanyDetails;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Product;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CompanyDetailsActivity extends GestureDetectorActivity implements View.OnClickListener {

	/**
	 * Intent extra key whose value is the account id used for both requests and for the product
	 * list screen.
	 */
	public static final String KEY_COMPANY_ID = "accountId";

	private TextView companyNameText;
	private TextView companyAddrText;
	private TextView companyDescText;
	private ImageView companyLogoImage;
	private Button telBtn;
	private Button mobileBtn;
	private Button productListBtn;

	private ViewPager pager;
	private TextView numText;

	/**
	 * Stays null until the details request succeeds; the call buttons check it before dialing.
	 */
	private CompanyDetails mDetails;

	private ProductPagerAdapter pagerAdapter;

	private String mAccountId;

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Builds a pattern such as "%1$s/4" for four products, so selecting position 2 shows
			// "3/4".
			String str = "%1$s/" + pagerAdapter.getCount();
			numText.setText(String.format(str, position + 1));
		}
	};

	private AsyncHttpResponseHandler companyDetailsHandler = new BaseResponseHandler() {

		@Override
		public void onFailure(Throwable error, String content) {
			// Only shows a toast without calling super; the product request still follows from
			// onFinish.
			showShortToast(R.string.request_company_details_fail);
		}

		@Override
		public void onFinish() {
			// A request still running when the screen is left finishes even after cancelRequests.
			// The screen's dialogs go with it, and nothing more is asked.
			if (isFinishing()) {
				return;
			}
			dismissDialog(0);
			// The product request is chained here, so it also runs after a failed or
			// nonzero-status details response.
			AppModelHttpClient.getAccountProductList(CompanyDetailsActivity.this, mAccountId, companyProductListHandler);
		}

		@Override
		public void onStart() {
			// Both handlers use dialog id 0; onFinish dismisses this dialog before the product
			// request shows it again.
			showDialog(0);
		}

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			// Compares ignoring case; any status other than "0", including a missing one, shows
			// the server message and leaves the views unchanged.
			if (!response.optString("status").equalsIgnoreCase("0")) {
				showShortToast(response.optString("message"));
			} else {
				String data = response.optString("data");
				mDetails = Globals.gson.fromJson(data, CompanyDetails.class);
				companyNameText.setText(mDetails.getAccountUserName());
				Globals.imageLoader.displayImage(mDetails.getUserCompanyLogo(), companyLogoImage);

				String tel = mDetails.getUserLinkTelNum();
				// A button with no number is hidden; otherwise the number is shown through a
				// format string.
				if (TextUtils.isEmpty(tel)) {
					telBtn.setVisibility(View.GONE);
				} else {
					telBtn.setVisibility(View.VISIBLE);
					telBtn.setText(getString(R.string.format_tel_text, tel));
				}

				String mobile = mDetails.getUserLinkMoblieNum();
				if (TextUtils.isEmpty(mobile)) {
					mobileBtn.setVisibility(View.GONE);
				} else {
					mobileBtn.setVisibility(View.VISIBLE);
					mobileBtn.setText(getString(R.string.format_mobile_text, mobile));
				}

				String addr = mDetails.getUserLinkAddress();
				// A null or empty address or description shows as empty text.
				companyAddrText.setText(TextUtils.isEmpty(addr) ? "" : addr);

				String desc = mDetails.getAccountUserDesc();
				companyDescText.setText(TextUtils.isEmpty(desc) ? "" : desc);
			}
		}
	};

	private AsyncHttpResponseHandler companyProductListHandler = new BaseResponseHandler() {

		@Override
		public void onFailure(Throwable error, String content) {
			showShortToast(R.string.request_company_product_fail);
		}

		@Override
		public void onFinish() {
			if (!isFinishing()) {
				dismissDialog(0);
			}
		}

		@Override
		public void onStart() {
			showDialog(0);
		}

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			if (!response.optString("status").equalsIgnoreCase("0")) {
				showShortToast(response.optString("message"));
			} else {
				String data = response.optString("data");
				List<Product> list = Globals.gson.fromJson(data, new TypeToken<List<Product>>() {
				}.getType());
				// initViews replaces the old image views, and notifyDataSetChanged makes the pager
				// ask for the new count.
				pagerAdapter.initViews(list);
				pagerAdapter.notifyDataSetChanged();
				String str = "%1$s/" + pagerAdapter.getCount();
				// Shows "1/n" for the first page of the new list.
				numText.setText(String.format(str, 1));
				// Returns early when there are zero or one products.
				startAutoSlide();
			}
		}
	};

	/**
	 * Carries the auto-slide runnable; stopAutoSlide removes everything posted to it.
	 */
	private final Handler handler = new Handler();

	/**
	 * Advances one page and wraps past the last page back to 0; with 3 pages, item 2 goes to 0.
	 */
	private void slide() {
		int currentItem = pager.getCurrentItem();
		int itemCount = pagerAdapter.getCount();
		int nextItem = currentItem + 1;
		nextItem = nextItem >= itemCount ? 0 : nextItem;
		pager.setCurrentItem(nextItem);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Ending a gesture turns the detector back on; for other actions it is off only while the
		// touch lies within the pager's visible bounds.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setDetectTouch(true);
			break;
		default:
			// touches inside the pager must not be handled by the gesture detector
			Rect rect = new Rect();
			pager.getGlobalVisibleRect(rect);
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			if (rect.contains(x, y)) {
				setDetectTouch(false);
				break;
			} else {
				setDetectTouch(true);
				break;
			}
		}
		// The event is always passed on; only the detector flag changes.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.productListBtn:
			// The id comes from the intent, so it is present even when the details request failed.
			if (!TextUtils.isEmpty(mAccountId)) {
				ActivityJumper.jumpToCompanyProductListActivity(this, mAccountId);
			} else {
				showShortToast(R.string.param_error);
			}
			break;
		case R.id.mobileBtn:
			// A tap before the details load shows a parameter error instead of dialing.
			if (mDetails != null) {
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + mDetails.getUserLinkMoblieNum()));
				startActivity(intent);
			} else {
				showShortToast(R.string.param_error);
			}
			break;
		case R.id.telBtn:
			if (mDetails != null) {
				intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + mDetails.getUserLinkTelNum()));
				startActivity(intent);
			} else {
				showShortToast(R.string.param_error);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_details);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.company_details);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setVisibility(View.GONE);

		companyNameText = (TextView) findViewById(R.id.companyNameText);
		companyAddrText = (TextView) findViewById(R.id.companyAddrText);
		companyDescText = (TextView) findViewById(R.id.companyDescText);
		companyLogoImage = (ImageView) findViewById(R.id.companyLogoImage);

		telBtn = (Button) findViewById(R.id.telBtn);
		telBtn.setOnClickListener(this);
		mobileBtn = (Button) findViewById(R.id.mobileBtn);
		mobileBtn.setOnClickListener(this);
		productListBtn = (Button) findViewById(R.id.productListBtn);
		productListBtn.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.pager);
		// Keeps one page on each side of the current one attached, so destroyItem and
		// instantiateItem run as the user pages.
		pager.setOffscreenPageLimit(1);
		pagerAdapter = new ProductPagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(pageChangeListener);
		numText = (TextView) findViewById(R.id.numText);

		mAccountId = getIntent().getStringExtra(KEY_COMPANY_ID);
		// Without an account id no request is made and the screen stays empty.
		if (!TextUtils.isEmpty(mAccountId)) {
			AppModelHttpClient.getCompanyDetails(this, mAccountId, companyDetailsHandler);
		} else {
			showShortToast(R.string.param_error);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppModelHttpClient.cancelRequests(this);
		// Removes the pending slide runnable so it stops once the activity is gone.
		stopAutoSlide();
	}

	public void startAutoSlide() {
		// There is nothing to slide with zero or one page.
		if (pagerAdapter.mViews.isEmpty() || pagerAdapter.mViews.size() == 1) {
			return;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				slide();
				// Reposts itself, so sliding continues every 3000 ms until stopAutoSlide.
				handler.postDelayed(this, 3 * 1000);
			}
		}, 3 * 1000);
	}

	public void stopAutoSlide() {
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Declared as an inner class so that image clicks can start activities from the enclosing
	 * activity.
	 */
	class ProductPagerAdapter extends PagerAdapter {

		/**
		 * Holds one prebuilt image view per product; instantiateItem attaches them and destroyItem
		 * detaches them, so each page reuses its view.
		 */
		private List<View> mViews = new ArrayList<View>();
		private Context mContext;

		public ProductPagerAdapter(Context context) {
			mContext = context;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in mViews for reuse when the page comes back.
			container.removeView(mViews.get(position));
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		public void initViews(List<Product> list) {
			mViews.clear();
			for (final Product p : list) {
				ImageView iv = new ImageView(mContext);
				// Stores the product in the tag so that instantiateItem can read its image url.
				iv.setTag(p);
				iv.setImageResource(R.drawable.ic_product_details_image_default);
				iv.setBackgroundResource(R.drawable.bg_product_details_image);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
						mContext.getResources().getDimensionPixelSize(R.dimen.product_details_image_view_size));
				iv.setLayoutParams(params);
				iv.setAdjustViewBounds(true);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String pId = p.getProductID();
						// Tapping a product without an id does nothing.
						if (!TextUtils.isEmpty(pId)) {
							ActivityJumper.jumpToProductDetailsActivity(CompanyDetailsActivity.this, pId);
						}
					}
				});
				mViews.add(iv);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = (ImageView) mViews.get(position);
			Product p = (Product) imageView.getTag();
			// A null url shows the default image through showImageForEmptyUri.
			String url = null;
			if (p != null) {
				url = p.getProductImage();
			}
			// Caches images in memory and on disc, decodes them as RGB_565, and shows the default
			// product image while loading, for an empty url and on failure.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showStubImage(
					R.drawable.ic_product_details_image_default).showImageForEmptyUri(R.drawable.ic_product_details_image_default).showImageOnFail(R.drawable.ic_product_details_image_default).resetViewBeforeLoading(true).build();
			Globals.imageLoader.displayImage(url, imageView, options);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the view itself, which is what instantiateItem returns.
			return view == object;
		}
	}
}
