/*
 * Drives the company directory, the company details screen and the company product list against
 * the server's sample data. details and slide wrap the waits these tests share: details waits for
 * the product pager's counter, and slide moves the looper clock forward by one three-second
 * auto-slide step and checks the counter. Other tests stop or hold the server, or call a screen's
 * response handler directly, to cover failure, leaving while loading, and empty data.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.AppTestCase;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.company.activity.CompanyActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.company.activity.CompanyDetailsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.company.activity.CompanyProductListActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity.ProductDetailsActivity;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class CompanyTest extends AppTestCase {

	/**
	 * Returns only once the counter shows the expected first position, so later steps can rely on
	 * the products being loaded.
	 */
	static CompanyDetailsActivity details(String accountId, String counter) {
		CompanyDetailsActivity d = launch(CompanyDetailsActivity.class, new Intent().putExtra("accountId", accountId));
		waitFor("products", () -> counter.equals(text(d, R.id.numText)));
		return d;
	}

	static void slide(CompanyDetailsActivity d, String counter) {
		// idleFor moves the looper clock forward and runs any runnable due within 3 seconds, such
		// as one auto-slide step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(counter, text(d, R.id.numText));
	}

	@Test
	public void directoryTabsListCompaniesWithContactsAndTopMarker() {
		CompanyActivity c = launch(CompanyActivity.class);
		// Waits both for four tabs and for four rows in the first tab's list.
		waitFor("all", () -> c.getCount() == 4 && list(tab(c, 0).getView()).getCount() == 4);
		assertEquals("全部", c.getPageTitle(0));
		assertEquals("生产企业", c.getPageTitle(1));
		ListView all = list(tab(c, 0).getView());
		assertEquals("通力紧固件", row(all, 0, R.id.nameText));
		assertEquals("13900000004\n河北省邯郸市永年区标准件市场", row(all, 0, R.id.descText));
		assertEquals("13900000003\n0757-83456789\n广东省佛山市建材城3号", row(all, 1, R.id.descText));
		assertEquals(View.INVISIBLE, row(all, 0).findViewById(R.id.tjImage).getVisibility());
		// Only the second row shows the marker.
		assertEquals(View.VISIBLE, row(all, 1).findViewById(R.id.tjImage).getVisibility());
		((ViewPager) c.findViewById(R.id.pager)).setCurrentItem(1);
		waitFor("makers", () -> list(tab(c, 1).getView()).getCount() == 2);
		ListView makers = list(tab(c, 1).getView());
		assertEquals("华美建材", row(makers, 0, R.id.nameText));
		assertEquals("宏达五金", row(makers, 1, R.id.nameText));
		// Position 1 of this tab is the company whose details open with accountId 1.
		makers.performItemClick(null, 1, 0);
		assertEquals("1", follow(c, CompanyDetailsActivity.class).getIntent().getStringExtra("accountId"));
	}

	@Test
	public void detailsDialPagerSlidesAndProductListOpensProduct() {
		// Three products, so the counter starts at 1/3.
		CompanyDetailsActivity d = details("1", "1/3");
		assertEquals("宏达五金", text(d, R.id.companyNameText));
		assertEquals("浙江省永康市五金路8号", text(d, R.id.companyAddrText));
		assertEquals("电话：0579-81234567", text(d, R.id.telBtn));
		click(d, R.id.mobileBtn);
		Intent dial = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The mobile button dials the mobile number, not the telephone number shown on telBtn.
		assertEquals("tel:13900000001", dial.getDataString());
		slide(d, "2/3");
		click(d, R.id.productListBtn);
		CompanyProductListActivity p = follow(d, CompanyProductListActivity.class);
		ListView lv = list(p.getWindow().getDecorView());
		// Waits on the row count because the products come from a separate request.
		waitFor("product list", () -> lv.getCount() == 3);
		assertEquals("直头尖嘴钳8寸", row(lv, 0, R.id.nameText));
		assertEquals("重型活动扳手", row(lv, 2, R.id.nameText));
		lv.performItemClick(null, 0, 0);
		assertEquals("8", follow(p, ProductDetailsActivity.class).getIntent().getStringExtra("productId"));
	}

	@Test
	public void emptyTelHidesItsButtonAndPagerWraps() {
		CompanyDetailsActivity d = details("4", "1/2");
		assertEquals(View.GONE, d.findViewById(R.id.telBtn).getVisibility());
		assertEquals("手机：13900000004", text(d, R.id.mobileBtn));
		// With two products, two slides go from 1/2 to 2/2 and back to 1/2.
		slide(d, "2/2");
		slide(d, "1/2");
	}

	@Test
	public void leavingDetailsWhileTheyLoadAsksNothingMoreAndSlidesNothing() throws Exception {
		// Room for two answers, but the test expects one left, so the finished screen must send no
		// second request.
		CountDownLatch answered = new CountDownLatch(2);
		// Every held request gets this same JSON body.
		CountDownLatch release = holdServer("{\"status\":\"1\",\"message\":\"x\"}", answered);
		ActivityController<CompanyDetailsActivity> screen = Robolectric.buildActivity(CompanyDetailsActivity.class,
				new Intent().putExtra("accountId", "1")).setup();
		// Waits until the screen has sent its request and shown a progress dialog.
		waitFor("progress", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		screen.get().finish();
		screen.pause().stop().destroy();
		// Released only after destroy, so the answer reaches a screen that is already gone.
		release.countDown();
		// Two seconds of looper work lets the answer, and any request that follows it, come back.
		runLooperFor(2000);
		assertEquals(1, answered.getCount());
	}

	@Test
	public void unreachableServerLeavesOneAllTabAndShowsListFailure() {
		// Stopped before launch, so the first request already fails.
		stopServer();
		CompanyActivity c = launch(CompanyActivity.class);
		waitForToast("获取企业列表失败");
		assertEquals(1, c.getCount());
		assertEquals("全部", c.getPageTitle(0));
	}

	@Test
	public void successWithoutDataLeavesOneAllTab() throws Exception {
		CompanyActivity c = launch(CompanyActivity.class);
		waitFor("types", () -> c.getCount() == 4);
		// Reads the screen's handler field so the test can feed it a reply the server never sends.
		JsonHttpResponseHandler types = ReflectionHelpers.getField(c, "companyTypesHandler");
		types.onSuccess(new JSONObject("{status:'0',data:''}"));
		assertEquals(1, c.getCount());
	}
}
