/*
 * Checks the main menu screen and how the splash screen handles the index reply. grid finds each
 * menu page's GridView through the pager's fragment tags, and press clicks one button and reads
 * the class of the screen it started. The tests use these to check which menus need a login, how a
 * new-item flag changes a button's background, the quit dialog, and recreation. The last test
 * feeds handcrafted index replies straight into the splash screen's handler and reads the results
 * from Globals.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.AppTestCase;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.LoadingActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.MainActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.AccountInfoActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.AddProductActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.LoginActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.news.activity.NewsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.model.MainMenu;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Ad;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.zxing.CaptureActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MenuTest extends AppTestCase {

	private static GridView grid(MainActivity main, int page) {
		// The page's fragment must already exist, or findFragmentByTag returns null and getView
		// throws.
		return (GridView) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.menuPager + ":" + page).getView()
				.findViewById(R.id.mainMenuGrid);
	}

	/** Presses a menu button and gives the class of the screen it started. */
	private static String press(MainActivity main, int page, int pos) {
		// getChildAt reads laid-out children, so pos must be a button the grid has laid out.
		grid(main, page).getChildAt(pos).findViewById(R.id.mainMenuButton).performClick();
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuPagesOpenTheirScreens() {
		MainActivity main = launch(MainActivity.class);
		assertEquals("第1页", text(main, R.id.pageNumText));
		assertEquals(8, grid(main, 0).getCount());
		assertEquals("微博动态", ((MainMenu) grid(main, 0).getItemAtPosition(1)).getMenuName());
		assertEquals(NewsActivity.class.getName(), press(main, 0, 0));
		// Without a login, menu 3 opens the login screen and shows a toast.
		assertEquals(LoginActivity.class.getName(), press(main, 0, 3));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		click(main, R.id.userButton);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Only the stored flag is set, with no account id, and that is enough for the user button.
		Globals.preferencesUtils.setMemberUserLogin(true);
		click(main, R.id.userButton);
		assertEquals(AccountInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		((ViewPager) main.findViewById(R.id.menuPager)).setCurrentItem(1);
		// Uses the child count, not the adapter count, because the second grid is laid out only
		// after the pager moves there.
		waitFor("page 2", () -> grid(main, 1).getChildCount() == 4);
		assertEquals("第2页", text(main, R.id.pageNumText));
		assertEquals("关于我们", ((MainMenu) grid(main, 1).getItemAtPosition(3)).getMenuName());
		assertEquals(CaptureActivity.class.getName(), press(main, 1, 1));

		// Back shows a confirmation; the screen finishes only after the positive button.
		main.onBackPressed();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗？", shadowOf(quit).getMessage());
		quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("quit", main::isFinishing);
	}

	@Test
	public void recreatedMainMenuKeepsProcessAndImageLoader() {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		// Recreation must neither kill the process nor drop the image loader's setup.
		screen.recreate();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(Globals.imageLoader.isInited());
		assertEquals("第1页", text(screen.get(), R.id.pageNumText));
	}

	@Test
	public void addProductOpensForMembersAndNewMenusStandOut() {
		Globals.preferencesUtils.setMemberUserLogin(true);
		// Set before launch, so the grid binds with the flag already on.
		Globals.pageOneMenus.get(1).setHasNew(true);
		MainActivity main = launch(MainActivity.class);
		assertEquals(AddProductActivity.class.getName(), press(main, 0, 3));
		// No toast at all, so the logged-in path shows none.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.bg_mainmenu_btn_c, shadowOf(grid(main, 0).getChildAt(1)
				.findViewById(R.id.mainMenuButton).getBackground()).getCreatedFromResId());
		// Menu 0 has no flag and keeps the normal selector.
		assertEquals(R.drawable.selector_mainmenu_btn, shadowOf(grid(main, 0).getChildAt(0)
				.findViewById(R.id.mainMenuButton).getBackground()).getCreatedFromResId());
	}

	@Test
	public void splashAppliesIndexRules() throws Exception {
		LoadingActivity loading = launch(LoadingActivity.class);
		// Waits for the real index reply to fill the news ads before feeding handcrafted ones.
		waitFor("index", () -> !Globals.newsAdList.isEmpty());
		// Kept so the test can check that a reply without a bottom ad leaves it untouched.
		Ad bottomAd = Globals.bottomAd;
		JsonHttpResponseHandler index = ReflectionHelpers.getField(loading, "appIndexHandler");
		// The reply mixes the flag spellings 'false' and 'TRUE' and includes an empty menu name.
		index.onSuccess(new JSONObject("{status:'0',data:{newsExists:'false',weiboExists:'TRUE',"
				+ "menu:[{menuName:''},{menuName:'产品超市'}],NewsAdList:[{imageAdd:'n.png',linkAdd:'http://n'}]}}"));
		List<MainMenu> menus = Globals.pageOneMenus;
		// Names are checked at indexes 0, 2 and 4 after a reply with one empty and one non-empty
		// menu name.
		assertEquals("行业新闻", menus.get(0).getMenuName());
		assertEquals("产品超市", menus.get(2).getMenuName());
		assertEquals("企业名录", menus.get(4).getMenuName());
		assertFalse(menus.get(0).isHasNew());
		assertTrue(menus.get(1).isHasNew());
		// The news list grows to 3 with the new ad last, while the weibo list stays at one entry.
		assertEquals(3, Globals.newsAdList.size());
		assertEquals("n.png", Globals.newsAdList.get(2).getImageAdd());
		assertEquals(1, Globals.weiboAdList.size());
		assertSame(bottomAd, Globals.bottomAd);

		// A reply that gives only a bottom ad replaces it with an empty link and clears menu 1's
		// new flag.
		index.onSuccess(new JSONObject("{status:'0',data:{ButtomAd:'b.png'}}"));
		assertEquals("b.png", Globals.bottomAd.getImageAdd());
		assertEquals("", Globals.bottomAd.getLinkAdd());
		assertFalse(menus.get(1).isHasNew());
		// A non-zero status shows its message, and menu 0 stays not new even though this reply
		// sets newsExists to true.
		index.onSuccess(new JSONObject("{status:'1',message:'维护中',data:{appName:'X',newsExists:'true'}}"));
		assertEquals("维护中", ShadowToast.getTextOfLatestToast());
		assertFalse(menus.get(0).isHasNew());
	}
}
