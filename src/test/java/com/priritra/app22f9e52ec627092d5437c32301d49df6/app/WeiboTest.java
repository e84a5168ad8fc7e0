/*
 * Robolectric tests of the Weibo screens: the paged post list with its ad header, the details
 * screen, the source web page, and the comment list with publishing. Each test starts an activity
 * through the AppTestCase helpers and drives it with clicks or pull gestures. It then waits for
 * rows, texts or toasts, because the screens fill from server answers rather than at once. The
 * helpers details and comments chain the screens: a post parsed from JSON goes into the details
 * intent, and that screen's right button leads to its comments. Two tests stop the server to check
 * the failure toasts, and that a failed page is asked for again.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.AppTestCase;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.weibo.activity.WeiboActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.weibo.activity.WeiboCommentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.weibo.activity.WeiboDetailsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.weibo.activity.WeiboSrcActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Ad;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Weibo;
import com.priritra.view.LimitedEditText;

import org.junit.Test;

public class WeiboTest extends AppTestCase {

	/**
	 * The id is spliced in unquoted and used as written, e.g. "99" for a post the server does not
	 * know; source 1 and the marked-up content are what the details test checks.
	 */
	private static WeiboDetailsActivity details(String id) {
		Weibo w = Globals.gson.fromJson("{WeiBoId:" + id + ",WeiBoSource:1,WeiBoContent:'<p>新品<b>电钻</b>上市。</p>',"
				+ "WeiBoImg:'w.png',WeiBoURL:'http://www.example.com/weibo/2',WeiBoAddTime:'1700000250000'}", Weibo.class);
		return launch(WeiboDetailsActivity.class, new Intent().putExtra("weibo", w));
	}

	/**
	 * Comments are reached only through the details screen, whose right button starts
	 * WeiboCommentActivity, so a change to that button breaks every comment test.
	 */
	private static WeiboCommentActivity comments(String id) {
		WeiboDetailsActivity d = details(id);
		click(d, R.id.btn_right);
		return follow(d, WeiboCommentActivity.class);
	}

	/**
	 * Gives the resource id the row icon's drawable was created from, via Robolectric's drawable
	 * shadow, so rows can be compared with R.drawable constants.
	 */
	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void weiboListAdHeaderPagingRowsAndPostOpensDetails() {
		Globals.weiboAdList.add(new Ad("a.png", ""));
		WeiboActivity w = launch(WeiboActivity.class);
		ListView lv = list(w.getWindow().getDecorView());
		// Six rows are one header plus a first page of five posts; after the pull-up, eight rows
		// means the remaining two of seven posts were appended.
		waitRows(lv, 6);
		assertEquals(1, lv.getHeaderViewsCount());
		// Position 0 is the ad header; clicking it must start nothing.
		lv.performItemClick(row(lv, 0), 0, lv.getItemIdAtPosition(0));
		assertNull(shadowOf(w).getNextStartedActivity());
		// posts 7, 6, 5: sources 0, 2, 1; "top" 0, 1, 0
		assertEquals("周末愉快！", row(lv, 1, R.id.contentText).trim());
		assertEquals("来自：新浪微博", row(lv, 1, R.id.srcText));
		assertEquals(R.drawable.ic_weibo_sina, icon(row(lv, 1)));
		assertEquals("来自：其他", row(lv, 2, R.id.srcText));
		assertEquals(R.drawable.ic_weibo_other, icon(row(lv, 2)));
		// The top mark is shown for the post whose top flag is 1, and is INVISIBLE rather than
		// GONE otherwise.
		assertEquals(View.VISIBLE, row(lv, 2).findViewById(R.id.tjImage).getVisibility());
		assertEquals("来自：腾讯微博", row(lv, 3, R.id.srcText));
		assertEquals(R.drawable.ic_weibo_tencent, icon(row(lv, 3)));
		assertEquals(View.INVISIBLE, row(lv, 3).findViewById(R.id.tjImage).getVisibility());
		pullUp(w);
		waitRows(lv, 8);
		assertEquals("展会第一天，人气很旺！", row(lv, 7, R.id.contentText).trim());
		// Position 2 is the second post after the header (post 6), so its details must show that
		// post's text.
		lv.performItemClick(row(lv, 2), 2, lv.getItemIdAtPosition(2));
		assertEquals("本周供求信息汇总。", text(follow(w, WeiboDetailsActivity.class), R.id.contentText).trim());
	}

	@Test
	public void weiboDetailsShowPostAndSourceOpensOriginalPage() {
		WeiboDetailsActivity d = details("2");
		assertEquals("来自：腾讯微博", text(d, R.id.srcText));
		// The stamp 1700000250000 ms falls at 22:17 UTC, so zones two or more hours ahead of UTC
		// show the next day; the pattern accepts either day but assumes a whole-hour offset.
		assertTrue(text(d, R.id.timeText).matches("2023-11-1[45] \\d\\d:17"));
		// The HTML tags of the content are dropped on screen; trim() allows for whitespace left at
		// the ends.
		assertEquals("新品电钻上市。", text(d, R.id.contentText).trim());
		assertEquals(View.VISIBLE, d.findViewById(R.id.image).getVisibility());
		click(d, R.id.scanSrcBtn);
		WeiboSrcActivity src = follow(d, WeiboSrcActivity.class);
		assertEquals("http://www.example.com/weibo/2", shadowOf((WebView) src.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void weiboCommentsListAndMemberPublish() {
		WeiboCommentActivity c = comments("1");
		ListView lv = list(c.getWindow().getDecorView());
		// The count text arrives with the server answer, so the test polls for it instead of
		// asserting at once.
		waitFor("count", () -> text(c, R.id.commentNumText).equals("共1条评论"));
		assertEquals("赞！", row(lv, 0, R.id.descText));
		// Logging in after the screen is open means publishing must read the account at click
		// time; the new comment, listed first, carries that account's name, while the older one
		// shows 游客.
		login("2");
		((LimitedEditText) c.findViewById(R.id.commentEdit)).setText("不错");
		click(c, R.id.btn_right);
		waitFor("new count", () -> text(c, R.id.commentNumText).equals("共2条评论"));
		assertEquals("精工电器", row(lv, 0, R.id.nameText));
		assertEquals("不错", row(lv, 0, R.id.descText));
		assertEquals("游客", row(lv, 1, R.id.nameText));
	}

	@Test
	public void weiboListPageOneReplacesLaterAppendAndFailedPageIsAskedAgain() {
		WeiboActivity w = launch(WeiboActivity.class);
		ListView lv = list(w.getWindow().getDecorView());
		waitRows(lv, 5);
		// With the server down the pull-up fails: a toast appears and the five rows stay.
		stopServer();
		pullUp(w);
		waitForToast("获取微博失败");
		assertEquals(5, lv.getAdapter().getCount());
		startServer();
		// The retry still yields page two (rows 5 and 6 appended), which shows the failed page
		// number was not used up.
		pullUp(w);
		waitRows(lv, 7);
		assertEquals("新品电钻上市。", row(lv, 5, R.id.contentText).trim());
		((PullToRefreshFixedListView) w.findViewById(R.id.pull_refresh_list)).setRefreshing();
		waitRows(lv, 5);
		assertEquals("周末愉快！", row(lv, 0, R.id.contentText).trim());
	}

	@Test
	public void weiboCommentsOfUnknownPostOrWithoutServer() {
		// The server answers id 99 with this message, and the count stays at zero.
		WeiboCommentActivity bad = comments("99");
		waitForToast("评论的内容不存在");
		assertEquals("共0条评论", text(bad, R.id.commentNumText));
		stopServer();
		// The server stays down from here, so loading and publishing both fail, each with its own
		// toast.
		WeiboCommentActivity c = comments("1");
		waitForToast("获取评论失败");
		((LimitedEditText) c.findViewById(R.id.commentEdit)).setText("好");
		click(c, R.id.btn_right);
		waitForToast("发表评论失败");
	}
}
