/*
 * Hosts a drill-down through product category levels as a fragment back stack, with a breadcrumb
 * bar and a title that follow the top entry. addFragmentToStack places each level in
 * R.id.container as a back-stack entry titled with that level's name, and onBackStackChanged
 * copies the newest entry's title into the top bar. onCreate opens the level-one category from the
 * intent and, when a level-two category is also given, stacks that level on top. Back then steps
 * down one level at a time until one is left, and the next back closes the screen.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentBreadCrumbs;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseFragmentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.fragment.ProductCategoryL2ListFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.fragment.ProductCategoryL3ListFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.fragment.ProductListFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.ProductCategoryL1;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.ProductCategoryL2;

public class ProductCategoryBreadCrumbsActivity extends BaseFragmentActivity
		implements View.OnClickListener, FragmentManager.OnBackStackChangedListener {

	/**
	 * Intent extra keys: KEY_PRODUCT_PC1 must hold a ProductCategoryL1 for anything to be shown,
	 * and KEY_PRODUCT_PC2 may hold a ProductCategoryL2.
	 */
	public static final String KEY_PRODUCT_PC1 = "pc1", KEY_PRODUCT_PC2 = "pc2";
	private FragmentManager mFm;

	private TextView mTitleText;

	public final void addFragmentToStack(String title, Fragment f) {
		FragmentTransaction ft = mFm.beginTransaction();
		ft.setBreadCrumbTitle(title);
		ft.replace(R.id.container, f);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Each level gets its own back-stack entry, which lets back return to the previous level
		// and gives the breadcrumb its title.
		ft.addToBackStack(null);
		ft.commit();
	}

	@Override
	public void onBackPressed() {
		// With one entry left, popping would leave the container empty, so the activity closes
		// instead; for example, when opened with both extras, the first back shows the level-one
		// list and the second finishes.
		if (1 == mFm.getBackStackEntryCount()) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onBackStackChanged() {
		int count = mFm.getBackStackEntryCount();
		// The title is left unchanged when the stack is empty.
		if (count != 0) {
			FragmentManager.BackStackEntry entry = mFm.getBackStackEntryAt(count - 1);
			mTitleText.setText(entry.getBreadCrumbTitle());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFm = getSupportFragmentManager();
		// Registered before any fragment is added, so the title also follows the entries that
		// onCreate creates.
		mFm.addOnBackStackChangedListener(this);

		setContentView(R.layout.activity_product_category_bread_crumbs);

		mTitleText = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.btn_left).setOnClickListener(this);

		FragmentBreadCrumbs breadCrumbs = (FragmentBreadCrumbs) findViewById(R.id.breadCrumbs);
		breadCrumbs.setActivity(this);

		final HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		final LinearLayout layout = breadCrumbs.getmContainer();

		// 布局变化时滚动到最后一个面包屑
		layout.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Scrolls to the right edge of the crumb container on every layout pass,
						// so the newest crumb stays in view as crumbs are added.
						horizontalScrollView.smoothScrollTo(layout.getRight(),
								0);
					}
				});

		ProductCategoryL1 pc1 = (ProductCategoryL1) getIntent()
				.getSerializableExtra(KEY_PRODUCT_PC1);
		if (pc1 != null) {
			Fragment f1 = ProductCategoryL2ListFragment.newInstance(pc1
					.getMid());
			addFragmentToStack(pc1.getmDName(), f1);

			ProductCategoryL2 pc2 = (ProductCategoryL2) getIntent()
					.getSerializableExtra(KEY_PRODUCT_PC2);
			if (pc2 == null)
				return;
			Fragment f2 = null;
			// Only the flag value "1" marks the last category level, which goes straight to the
			// product list; any other value, including null, opens the level-three list.
			if ("1".equals(pc2.getIsEndProductMdType())) {
				f2 = ProductListFragment.newInstance(pc2.getProductMdTypeID()
						+ "", pc2.getMDLevel());
			} else {
				f2 = ProductCategoryL3ListFragment.newInstance(pc2
						.getProductMdTypeID() + "");
			}

			// The getProductMdTypeID() + "" concatenation above turns the id into the string that
			// both fragment factories take.
			addFragmentToStack(pc2.getProductMdTypeName(), f2);
		}
	}
}
