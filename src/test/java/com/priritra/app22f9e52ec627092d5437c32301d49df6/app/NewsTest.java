/*
 * Robolectric tests for the news screens. They cover the tabbed list with its ad header and
 * closable bottom ad, the shown/hidden flags that pages receive across drags and recreation, the
 * HTML detail page, and the comment list and publishing. They also check paging rules, server
 * error messages, failure toasts while the server is down, and swipe gestures on the detail page.
 * Ads are put into Globals before launch so the screen picks them up. Several tests stop and
 * restart the server to prove that a failed page leaves the list unchanged and is asked for again.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.AppTestCase;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.news.activity.NewsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.news.activity.NewsCommentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.news.activity.NewsDetailsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.news.fragment.NewsListFragment;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Ad;
import com.priritra.view.LimitedEditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends AppTestCase {

	private static NewsCommentActivity comments(String newsId) {
		// Opens the comment screen for one news item, passing its id as the "newsId" extra.
		return launch(NewsCommentActivity.class, new Intent().putExtra("newsId", newsId));
	}

	private static NewsDetailsActivity details(String newsId) {
		// Opens the detail screen the same way, keyed by the "newsId" extra.
		return launch(NewsDetailsActivity.class, new Intent().putExtra("newsId", newsId));
	}

	@Test
	public void newsTabsPagedListAdHeaderAndClosableBottomAd() {
		Globals.newsAdList.add(new Ad("a.png", ""));
		Globals.bottomAd = new Ad("b.png", "");
		NewsActivity news = launch(NewsActivity.class);
		ViewPager pager = (ViewPager) news.findViewById(R.id.pager);
		waitFor("types", () -> pager.getAdapter().getCount() == 4);
		assertEquals("最新", pager.getAdapter().getPageTitle(0));
		assertEquals("政策法规", pager.getAdapter().getPageTitle(3));
		ListView lv = list(tab(news, 0).getView());
		waitRows(lv, 6);
		assertEquals(1, lv.getHeaderViewsCount());
		assertEquals("涂料环保标准升级", row(lv, 1, R.id.nameText));
		assertEquals("华美建材获评年度优秀供应商。", row(lv, 3, R.id.descText));
		// "top" marker: NewsIsDisTop "1" shows it, "0" hides it
		assertEquals(View.VISIBLE, row(lv, 4).findViewById(R.id.tjImage).getVisibility());
		assertEquals(View.INVISIBLE, row(lv, 5).findViewById(R.id.tjImage).getVisibility());
		((NewsListFragment) tab(news, 0)).onPullUpToRefresh();
		waitRows(lv, 8);
		assertEquals("五金行业年度展会开幕", row(lv, 7, R.id.nameText));
		lv.performItemClick(row(lv, 2), 2, lv.getItemIdAtPosition(2));
		// The clicked row's id comes from the server data; here position 2 maps to news "6".
		assertEquals("6", shadowOf(news).getNextStartedActivity().getStringExtra("newsId"));
		pager.setCurrentItem(1);
		ListView typed = list(tab(news, 1).getView());
		waitRows(typed, 5);
		assertEquals("电动工具出口增长", row(typed, 3, R.id.nameText));
		// The bottom ad starts visible, and the cancel button hides it with GONE rather than
		// INVISIBLE.
		assertEquals(View.VISIBLE, news.findViewById(R.id.bottomAdLayout).getVisibility());
		click(news, R.id.cancelAdBtn);
		assertEquals(View.GONE, news.findViewById(R.id.bottomAdLayout).getVisibility());
	}

	private static boolean shown(Fragment f) {
		// Reads the fragment's private mVisible flag, which the page callbacks set.
		return ReflectionHelpers.<Boolean> getField(f, "mVisible");
	}

	@Test
	public void tabsTellPagesWhenShownAfterDragBackAndRecreation() throws Exception {
		ActivityController<NewsActivity> screen = Robolectric.buildActivity(NewsActivity.class).setup();
		NewsActivity news = screen.get();
		waitFor("types", () -> news.getCount() == 4 && tab(news, 0) != null);
		// a drag that settles back on the same page selects none
		news.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		news.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		// A drag followed by idle, with no onPageSelected in between, keeps page 0 marked as
		// shown.
		assertTrue(shown(tab(news, 0)));
		// Recreation builds a new activity, so the tabs are fetched again from the new instance.
		screen.recreate();
		NewsActivity again = screen.get();
		waitFor("types again", () -> again.getCount() == 4 && tab(again, 1) != null);
		Fragment first = tab(again, 0);
		again.onPageSelected(1);
		// The selection takes effect on idle: page 0 is then marked hidden and page 1 shown.
		again.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		assertFalse(shown(first));
		assertTrue(shown(tab(again, 1)));
		// a success without data leaves the "newest" tab alone
		JsonHttpResponseHandler types = ReflectionHelpers.getField(again, "newsTypesHandler");
		// The handler is fetched by reflection and called directly without the server; the count
		// drops from 4 to 1.
		types.onSuccess(new JSONObject("{status:'0'}"));
		assertEquals(1, again.getCount());
	}

	@Test
	public void newsDetailsShowHtmlAndCommentButtonOpensComments() {
		NewsDetailsActivity d = details("1");
		WebView web = (WebView) d.findViewById(R.id.webView);
		waitFor("details", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// startsWith tolerates anything appended after the body HTML when it is loaded into the
		// WebView.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<p>年度<b>五金展会</b>今日开幕。</p>"));
		click(d, R.id.btn_right);
		NewsCommentActivity c = follow(d, NewsCommentActivity.class);
		// The comment screen opened from details loads its own count.
		waitFor("count", () -> text(c, R.id.commentNumText).equals("共2条评论"));
	}

	@Test
	public void newsCommentsCountPagedListAndPublish() {
		NewsCommentActivity c = comments("1");
		ListView lv = list(c.getWindow().getDecorView());
		waitFor("count", () -> text(c, R.id.commentNumText).equals("共2条评论"));
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("游客", row(lv, 0, R.id.nameText));
		assertEquals("期待明年。", row(lv, 0, R.id.descText));
		assertEquals("宏达五金", row(lv, 1, R.id.nameText));
		LimitedEditText edit = (LimitedEditText) c.findViewById(R.id.commentEdit);
		edit.setText("  ");
		click(c, R.id.btn_right);
		// Whitespace-only text is refused with a toast, and the count stays at 2.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		// Publishes four comments one after another, each time waiting for the count to reach the
		// next number, from 3 up to 6.
		for (String n : new String[] {"3", "4", "5", "6"}) {
			edit.setText("评论" + n);
			click(c, R.id.btn_right);
			waitFor("count " + n, () -> text(c, R.id.commentNumText).equals("共" + n + "条评论"));
		}
		// After each successful publish the edit box is emptied.
		assertEquals("", edit.getText());
		assertEquals("评论6", row(lv, 0, R.id.descText));
		// The newest comment comes first, and only five of the six are listed, so page one holds 5
		// rows and pull-up adds the sixth.
		assertEquals(5, lv.getAdapter().getCount());
		c.onPullUpToRefresh(null);
		waitRows(lv, 6);
		assertEquals("展会很精彩！", row(lv, 5, R.id.descText));
		c.onPullDownToRefresh(null);
		// Pull-down reloads page one, which replaces the list back to 5 rows.
		waitRows(lv, 5);
	}

	@Test
	public void newsListPageOneReplacesLaterAppendAndFailedPageIsAskedAgain() {
		NewsActivity news = launch(NewsActivity.class);
		waitFor("tab", () -> tab(news, 0) != null && tab(news, 0).getView() != null);
		NewsListFragment f = (NewsListFragment) tab(news, 0);
		ListView lv = list(f.getView());
		waitRows(lv, 5);
		stopServer();
		f.onPullUpToRefresh();
		waitForToast("获取新闻列表失败");
		// The failed pull-up shows the failure toast and leaves the five rows in place.
		assertEquals(5, lv.getAdapter().getCount());
		startServer();
		f.onPullUpToRefresh();
		// After the restart the same pull-up fetches page 2, so the failed page was not counted as
		// loaded; the list reaches 7 rows.
		waitRows(lv, 7);
		assertEquals("电动工具出口增长", row(lv, 5, R.id.nameText));
		f.onPullDownToRefresh();
		waitRows(lv, 5);
		// Page one replaces the list instead of appending to it.
		assertEquals("涂料环保标准升级", row(lv, 0, R.id.nameText));
	}

	@Test
	public void otherStatusShowsServerMessageAndKeepsList() {
		details("99");
		waitForToast("该新闻不存在");
		NewsCommentActivity bad = comments("99");
		waitForToast("评论的内容不存在");
		// For the unknown id 99 the server's own message is shown, and the count reads zero.
		assertEquals("共0条评论", text(bad, R.id.commentNumText));
		NewsCommentActivity c = comments("1");
		waitFor("count", () -> text(c, R.id.commentNumText).equals("共2条评论"));
		// Account 99 is refused on publish, so the typed comment stays in the box and the list
		// keeps 2 rows.
		login("99");
		LimitedEditText edit = (LimitedEditText) c.findViewById(R.id.commentEdit);
		edit.setText("好");
		click(c, R.id.btn_right);
		waitForToast("该账号不存在");
		assertEquals(2, list(c.getWindow().getDecorView()).getAdapter().getCount());
		assertEquals("好", edit.getText());
	}

	@Test
	public void unansweredRequestsShowFailureToasts() {
		stopServer();
		NewsActivity news = launch(NewsActivity.class);
		waitForToast("获取新闻列表失败");
		assertTrue(ShadowToast.showedToast("获取新闻分类失败"));
		// Both the types request and the list request fail, and the pager keeps only its single
		// default tab.
		assertEquals(1, ((ViewPager) news.findViewById(R.id.pager)).getAdapter().getCount());
		details("1");
		waitForToast("获取新闻详情失败");
		NewsCommentActivity c = comments("1");
		waitForToast("获取评论失败");
		((LimitedEditText) c.findViewById(R.id.commentEdit)).setText("好");
		click(c, R.id.btn_right);
		waitForToast("发表评论失败");
	}

	/** Touches from (300, 300) moved by (dx, dy) over ms, one event every 10 ms. */
	private static void fling(Activity a, int dx, int dy, int ms) {
		long t0 = SystemClock.uptimeMillis();
		// Sends DOWN at t=0, UP at t=ms and MOVE in between; ms must be a multiple of 10, or no UP
		// is sent. For example, ms=100 gives 11 events.
		for (int t = 0; t <= ms; t += 10) {
			int action = t == 0 ? MotionEvent.ACTION_DOWN : t == ms ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// The position moves linearly with time: for (-140, 0, 100) at t=50, x is 300-70 =
			// 230.
			a.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + t, action, 300 + dx * t / ms, 300 + dy * t / ms, 0));
		}
	}

	@Test
	public void flingThresholds() {
		NewsDetailsActivity d = details("1");
		// These four must trigger nothing: a 140-pixel left move, a left move drifting 60
		// vertically, a left move stretched over 2.5 s, and a right move drifting 60.
		fling(d, -140, 0, 100);
		fling(d, -200, 60, 200);
		fling(d, -200, 0, 2500);
		fling(d, 200, 60, 200);
		assertNull(shadowOf(d).getNextStartedActivity());
		assertFalse(d.isFinishing());
		// A 200-pixel left move with 30 of drift over 200 ms starts an activity for the same news
		// id.
		fling(d, -200, 30, 200);
		assertEquals("1", shadowOf(d).getNextStartedActivity().getStringExtra("newsId"));
		// The mirrored right move finishes the detail screen.
		fling(d, 200, 30, 200);
		assertTrue(d.isFinishing());
	}
}
