/*
 * Tests for the product library. They cover the tabbed library with ad panel headers and category
 * tabs, and the category drill-down screen with its breadcrumbs. They also check keyword search
 * with paging, price formatting, details that link to comments and to the company, and comment
 * publishing. The helpers at the end count data rows without headers or footers, click by data
 * row, wait for a crumb level to show a title and a row count, and add products through the real
 * client so that search finds them. The crumb screen starts from a level-2 category built with
 * Gson and is passed in an intent together with its level-1 parent.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentBreadCrumbs;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.AppTestCase;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.LoadingActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.company.activity.CompanyDetailsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.ProductSearchActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity.ProductActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity.ProductCategoryBreadCrumbsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity.ProductCommentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity.ProductDetailsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.net.AppModelHttpClient;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.ProductCategoryL1;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.ProductCategoryL2;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.view.AdPanelView;
import com.priritra.view.LimitedEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProductTest extends AppTestCase {

	@Test
	public void libraryShowsNewestAndCategoryTabs() {
		launch(LoadingActivity.class);
		waitFor("ads", () -> !Globals.productAdList.isEmpty());
		ProductActivity a = launch(ProductActivity.class);
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		waitFor("tabs", () -> pager.getAdapter().getCount() == 3);
		assertEquals("最新", pager.getAdapter().getPageTitle(0));
		assertEquals("建材涂料", pager.getAdapter().getPageTitle(2));
		ListView newest = list(tab(a, 0).getView());
		waitFor("newest", () -> rows(newest) == 5);
		// Adapter position 0 is the ad panel, so data rows are addressed starting from
		// getHeaderViewsCount().
		assertTrue(newest.getAdapter().getView(0, null, newest) instanceof AdPanelView);
		assertEquals("直头尖嘴钳8寸", row(newest, newest.getHeaderViewsCount(), R.id.nameText));
		assertEquals("PVC排水管", row(newest, newest.getHeaderViewsCount() + 1, R.id.nameText));
		pager.setCurrentItem(1);
		// The idle scroll state is delivered by hand after switching pages, before the tab's list
		// is expected to fill.
		a.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		ListView level2 = list(tab(a, 1).getView());
		waitFor("level 2", () -> rows(level2) == 3);
		assertTrue(level2.getAdapter().getView(0, null, level2) instanceof AdPanelView);
		assertEquals("紧固件", row(level2, level2.getHeaderViewsCount() + 2, R.id.nameText));
		clickRow(level2, 0);
		// Tapping the first category opens the crumb screen, titled with that category and showing
		// its 2 child rows.
		level(follow(a, ProductCategoryBreadCrumbsActivity.class), "手动工具", 2);
	}

	@Test
	public void drillDownFollowsTopCrumb() {
		ProductCategoryBreadCrumbsActivity c = crumbs();
		ListView l = level(c, "手动工具", 2);
		assertEquals("扳手", row(l, l.getHeaderViewsCount(), R.id.nameText));
		clickRow(l, 1);
		l = level(c, "钳子", 2);
		assertEquals("老虎钳", row(l, l.getHeaderViewsCount(), R.id.nameText));
		clickRow(l, 1);
		l = level(c, "尖嘴钳", 2);
		assertEquals("弯头尖嘴钳", row(l, l.getHeaderViewsCount(), R.id.nameText));
		clickRow(l, 1);
		// The deepest level lists products: it has one row, read at index 0 without the header
		// offset.
		l = level(c, "直头尖嘴钳", 1);
		assertEquals("直头尖嘴钳8寸", row(l, 0, R.id.nameText));
		// There are five crumbs: the level-1 parent plus the four levels opened.
		assertEquals(5, crumbRow(c).getChildCount());
		c.onBackPressed();
		l = level(c, "尖嘴钳", 2);
		assertEquals("直头尖嘴钳", row(l, l.getHeaderViewsCount() + 1, R.id.nameText));
		// Back pops one level, showing the previous list again and leaving four crumbs.
		assertEquals(4, crumbRow(c).getChildCount());
	}

	@Test
	public void earlierCrumbPopsToItAndLastBackCloses() {
		ProductCategoryBreadCrumbsActivity c = crumbs();
		clickRow(level(c, "手动工具", 2), 1);
		level(c, "钳子", 2);
		crumbRow(c).getChildAt(0).performClick();
		// Tapping the first crumb pops straight back to the level-1 category with its three
		// children.
		ListView l = level(c, "五金工具", 3);
		assertEquals("电动工具", row(l, l.getHeaderViewsCount() + 1, R.id.nameText));
		assertEquals(1, crumbRow(c).getChildCount());
		c.onBackPressed();
		// Back with a single crumb left finishes the activity.
		assertTrue(c.isFinishing());
	}

	@Test
	public void searchRefusesBlankAndPagesResults() {
		ProductSearchActivity s = launch(ProductSearchActivity.class);
		for (String name : new String[] { "钳甲", "钳乙", "钳丙" })
			addProduct(s, name, "10");
		EditText keyword = (EditText) s.findViewById(R.id.keywordEdit);
		keyword.setText("  ");
		click(s, R.id.searchBtn);
		waitForToast("请输入关键字");
		keyword.setText("钳");
		click(s, R.id.searchBtn);
		ListView l = list(s.getWindow().getDecorView());
		waitFor("page 1", () -> rows(l) == 5);
		// The last product added comes first on page one.
		assertEquals("钳丙", row(l, 0, R.id.nameText));
		assertEquals("弯头尖嘴钳6寸", row(l, 4, R.id.nameText));
		s.onPullUpToRefresh(null);
		waitFor("page 2", () -> rows(l) == 6);
		assertEquals("多功能老虎钳", row(l, 5, R.id.nameText));
		// Only the blank-keyword toast was shown; loading page 2 produced none.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void priceGetsUnitOnlyWhenWhole() {
		ProductSearchActivity s = launch(ProductSearchActivity.class);
		addProduct(s, "钳子套装", "9.9");
		((EditText) s.findViewById(R.id.keywordEdit)).setText("钳");
		click(s, R.id.searchBtn);
		ListView l = list(s.getWindow().getDecorView());
		waitFor("results", () -> rows(l) == 4);
		assertEquals("价格：9.9", row(l, 0, R.id.priceText));
		// A fractional price is shown as is, and a whole price gets the unit suffix; the details
		// screen uses the same format.
		assertEquals("价格：26元", row(l, 1, R.id.priceText));
		clickRow(l, 0);
		ProductDetailsActivity d = follow(s, ProductDetailsActivity.class);
		waitFor("details", () -> "钳子套装".equals(text(d, R.id.nameText)));
		assertEquals("价格：9.9", text(d, R.id.priceText));
	}

	@Test
	public void detailsOpenCommentsAndCompany() {
		ProductDetailsActivity d = launch(ProductDetailsActivity.class, new Intent().putExtra("productId", "1"));
		waitFor("details", () -> "重型活动扳手".equals(text(d, R.id.nameText)));
		assertEquals("价格：35元", text(d, R.id.priceText));
		assertEquals("铬钒钢锻造，开口可调。", text(d, R.id.descText));
		assertEquals("宏达五金", text(d, R.id.companyBtn));
		click(d, R.id.btn_right);
		ProductCommentActivity c = follow(d, ProductCommentActivity.class);
		waitFor("comments", () -> "共1条评论".equals(text(c, R.id.commentNumText)));
		// The click goes to the details activity, which still starts the company screen while
		// comments are open above it.
		click(d, R.id.companyBtn);
		Intent next = shadowOf(d).getNextStartedActivity();
		assertEquals(CompanyDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("accountId"));
	}

	@Test
	public void commentsListAndPublish() {
		ProductCommentActivity c = launch(ProductCommentActivity.class, new Intent().putExtra("productId", "1"));
		ListView l = list(c.getWindow().getDecorView());
		waitFor("comments", () -> "共1条评论".equals(text(c, R.id.commentNumText)) && rows(l) == 1);
		assertEquals("精工电器", row(l, 0, R.id.nameText));
		((LimitedEditText) c.findViewById(R.id.commentEdit)).setText("很好用");
		click(c, R.id.btn_right);
		waitForToast("评论成功");
		// After publishing, the list reloads with the count at 2 and the new comment first.
		waitFor("reload", () -> "共2条评论".equals(text(c, R.id.commentNumText)) && rows(l) == 2);
		assertEquals("很好用", row(l, 0, R.id.descText));
		assertEquals("游客", row(l, 0, R.id.nameText));
		assertEquals("质量不错。", row(l, 1, R.id.descText));
	}

	private static ProductCategoryBreadCrumbsActivity crumbs() {
		// Gson reads unquoted keys and single-quoted values in this literal; the result is level-2
		// category 11, placed under level-1 category 1.
		ProductCategoryL2 pc2 = new Gson().fromJson("{productMdTypeID:11,productMdTypeName:'手动工具',"
				+ "isEndProductMdType:'0',MDLevel:'2'}", ProductCategoryL2.class);
		return launch(ProductCategoryBreadCrumbsActivity.class, new Intent()
				.putExtra("pc1", new ProductCategoryL1("1", "五金工具")).putExtra("pc2", pc2));
	}

	private static LinearLayout crumbRow(FragmentActivity c) {
		// Each child of this container is counted as one crumb.
		return ((FragmentBreadCrumbs) c.findViewById(R.id.breadCrumbs)).getmContainer();
	}

	/** Waits until the crumbs screen shows the given title over a list of n rows. */
	private static ListView level(FragmentActivity c, String title, int n) {
		// Title and row count must hold together, so a new title over an old list does not pass.
		waitFor(title, () -> title.equals(text(c, R.id.tv_title)) && rows(list(shown(c))) == n);
		return list(shown(c));
	}

	private static View shown(FragmentActivity c) {
		// Looked up on every call, so it always follows the fragment currently in the container.
		return c.getSupportFragmentManager().findFragmentById(R.id.container).getView();
	}

	private static int rows(ListView l) {
		// For example, 4 adapter items with 1 header and 0 footers give 3 data rows.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static void clickRow(ListView l, int row) {
		// Adds the header count to turn a data row into an adapter position.
		int p = l.getHeaderViewsCount() + row;
		l.performItemClick(null, p, l.getAdapter().getItemId(p));
	}

	private static void addProduct(Context context, String name, String price) {
		// A one-element array lets the anonymous handler set a flag that the lambda can read.
		boolean[] done = { false };
		AppModelHttpClient.publishProduct(context, "112", name, "", "", "", "", "", price, null, "1",
				new AsyncHttpResponseHandler() {
					@Override
					public void onFinish() {
						// onFinish runs after both success and failure, so the wait ends either
						// way.
						done[0] = true;
					}
				});
		waitFor(name, () -> done[0]);
	}
}
