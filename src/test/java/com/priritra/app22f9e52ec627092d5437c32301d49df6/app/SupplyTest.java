/*
 * Tests for supply and wanted posts. They cover list paging, details, reporting after login and a
 * confirmation dialog, and comments. They also check that a reply arriving after the comment
 * screen is gone is dropped, that photos upload through a faked gallery cursor, and that
 * publishing works after login. Length checks and the failure toast when the server is unreachable
 * are covered too. Helpers wait for a list's row count, open details by list position, fill and
 * submit the publish form, and deliver a picked file back through the activity result path.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.AppTestCase;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.company.activity.CompanyDetailsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.LoginActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.supply.activity.PublishSupplyActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.supply.activity.SupplyActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.supply.activity.SupplyCommentActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.supply.activity.SupplyDetailsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.supply.activity.WantedActivity;
import com.priritra.view.LimitedEditText;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SupplyTest extends AppTestCase {

	static ListView openList(Activity a, int rows) {
		ListView lv = list(a.getWindow().getDecorView());
		// getCount includes any header or footer views along with the data rows.
		waitFor(rows + " rows", () -> lv.getCount() == rows);
		return lv;
	}

	static SupplyDetailsActivity openDetails(Activity from, ListView lv, int pos, String title) {
		lv.performItemClick(null, pos, 0);
		SupplyDetailsActivity d = follow(from, SupplyDetailsActivity.class);
		// Waits for the title, because the details are loaded asynchronously after the screen
		// starts.
		waitFor("details", () -> title.equals(text(d, R.id.titleText)));
		return d;
	}

	static void fill(PublishSupplyActivity p, String name, String desc) {
		((EditText) p.findViewById(R.id.productNameEdit)).setText(name);
		((LimitedEditText) p.findViewById(R.id.contentDescEdit)).setText(desc);
		click(p, R.id.publishBtn);
	}

	@Test
	public void supplyListPagesAndOpensDetails() {
		SupplyActivity s = launch(SupplyActivity.class);
		ListView lv = openList(s, 5);
		assertEquals("供应PVC排水管", row(lv, 0, R.id.nameText));
		assertEquals("长期供应，送货上门。", row(lv, 0, R.id.descText));
		pullUp(s);
		waitFor("page 2", () -> lv.getCount() == 6);
		assertEquals("供应活动扳手", row(lv, 5, R.id.nameText));
		// Pull-down needs the refresh widget as its argument, so it is found by id.
		s.onPullDownToRefresh((PullToRefreshFixedListView) s.findViewById(R.id.pull_refresh_list));
		// Page one replaces the list, which goes back from 6 rows to 5.
		waitFor("page 1 again", () -> lv.getCount() == 5);
		openDetails(s, lv, 1, "供应老虎钳");
	}

	@Test
	public void wantedListOpensWantedDetails() {
		WantedActivity w = launch(WantedActivity.class);
		ListView lv = openList(w, 3);
		assertEquals("求购涂料", row(lv, 0, R.id.nameText));
		assertEquals("求购PVC管", row(lv, 2, R.id.nameText));
		SupplyDetailsActivity d = openDetails(w, lv, 2, "求购PVC管");
		assertEquals("求购详情", text(d, R.id.tv_title));
		assertEquals("华美建材", text(d, R.id.companyBtn));
		// This wanted post has no photo, so its image view is removed from layout.
		assertEquals(View.GONE, d.findViewById(R.id.image).getVisibility());
	}

	@Test
	public void supplyDetailsReportForMembersAfterConfirmAndComments() {
		SupplyDetailsActivity d = launch(SupplyDetailsActivity.class, new Intent().putExtra("sMessageId", "1"));
		waitFor("details", () -> "供应活动扳手".equals(text(d, R.id.titleText)));
		assertEquals("供应详情", text(d, R.id.tv_title));
		// The expected time uses the same pattern and the JVM default zone, so the check holds in
		// any zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1700010000000L)), text(d, R.id.timeText));
		assertEquals("大量现货，量大从优。", text(d, R.id.contentText));
		assertEquals(View.VISIBLE, d.findViewById(R.id.image).getVisibility());
		click(d, R.id.companyBtn);
		assertEquals("1", follow(d, CompanyDetailsActivity.class).getIntent().getStringExtra("accountId"));
		click(d, R.id.reportText);
		// An anonymous report is refused with a login prompt, and LoginActivity is started.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		follow(d, LoginActivity.class);
		login("2");
		click(d, R.id.reportText);
		// Once logged in as account 2, the same click asks for confirmation first.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要举报这条信息吗？", shadowOf(confirm).getMessage());
		// The report is sent only when the positive button is pressed.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("举报成功，我们会尽快处理");
		click(d, R.id.btn_right);
		follow(d, SupplyCommentActivity.class);
	}

	@Test
	public void supplyCommentsCountListAndPublish() {
		SupplyCommentActivity c = launch(SupplyCommentActivity.class, new Intent().putExtra("sMessageId", "1"));
		ListView lv = openList(c, 1);
		assertEquals("共1条评论", text(c, R.id.commentNumText));
		assertEquals("华美建材", row(lv, 0, R.id.nameText));
		assertEquals("请联系我报价。", row(lv, 0, R.id.descText));
		LimitedEditText edit = c.findViewById(R.id.commentEdit);
		edit.setText("  ");
		click(c, R.id.btn_right);
		// Whitespace-only text is refused with a toast before any request is made.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		edit.setText("有现货吗？");
		click(c, R.id.btn_right);
		waitForToast("评论成功");
		waitFor("new comment", () -> lv.getCount() == 2);
		assertEquals("共2条评论", text(c, R.id.commentNumText));
		assertEquals("有现货吗？", row(lv, 0, R.id.descText));
		assertEquals("游客", row(lv, 0, R.id.nameText));
	}

	@Test
	public void leavingCommentsWhilePublishPendsDropsItsAnswer() throws Exception {
		// Uses a controller rather than launch so the screen can be destroyed while its request is
		// pending.
		ActivityController<SupplyCommentActivity> screen = Robolectric.buildActivity(SupplyCommentActivity.class,
				new Intent().putExtra("sMessageId", "1")).setup();
		SupplyCommentActivity c = screen.get();
		openList(c, 1);
		CountDownLatch answered = new CountDownLatch(1);
		// The server gets a success reply to hold; the test releases it only after the screen is
		// destroyed.
		CountDownLatch release = holdServer("{\"status\":\"0\",\"message\":\"评论成功\"}", answered);
		((LimitedEditText) c.findViewById(R.id.commentEdit)).setText("有现货吗？");
		click(c, R.id.btn_right);
		waitFor("progress", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		c.finish();
		screen.pause().stop().destroy();
		release.countDown();
		// Waits up to 20 s on the latch, then runs the looper 500 ms so a late callback would have
		// had time to show its toast.
		assertTrue(answered.await(20, TimeUnit.SECONDS));
		runLooperFor(500);
		assertFalse(ShadowToast.showedToast("评论成功"));
	}

	/** Picks the file as the photo: the picker's answer, as the gallery gives it, reaches the screen. */
	static void pickPhoto(PublishSupplyActivity p, File file) {
		Uri uri = Uri.parse("content://gallery/photo/7");
		// The fake cursor answers any query on the uri with one row; the DATA column maps to index
		// 0 and holds the file path, and every other column maps to -1.
		shadowOf(p.getContentResolver()).setCursor(uri, new BaseCursor() {
			public boolean moveToFirst() { return true; }
			public int getColumnIndex(String column) { return MediaStore.Images.ImageColumns.DATA.equals(column) ? 0 : -1; }
			public String getString(int column) { return file.getPath(); }
			public void close() {}
		});
		click(p, R.id.productImage);
		// Chooses the first dialog item, then returns RESULT_OK with the content uri to the intent
		// the picker started.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
	}

	@Test
	public void refusedUploadShowsServerMessageAndKeepsPickerOpen() throws Exception {
		login("2");
		PublishSupplyActivity p = launch(PublishSupplyActivity.class);
		// An empty temp file is refused with the server's message, so the delete button stays
		// hidden.
		pickPhoto(p, File.createTempFile("empty", ".png"));
		waitForToast("没有收到上传的图片");
		assertEquals(View.GONE, p.findViewById(R.id.delBtn).getVisibility());
		click(p, R.id.productImage);
		// The picker dialog still opens afterwards, with the album choice as its first item.
		assertEquals("从相册选择", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
	}

	@Test
	public void memberLogsInAndPublishesWantedPostWithPhoto() throws Exception {
		PublishSupplyActivity p = launch(PublishSupplyActivity.class);
		fill(p, "求购扳手", "求购活动扳手两百把。");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		LoginActivity login = follow(p, LoginActivity.class);
		((EditText) login.findViewById(R.id.loginIdEdit)).setText("精工电器");
		((EditText) login.findViewById(R.id.passwordEdit)).setText("abc123");
		click(login, R.id.loginBtn);
		// Publishing while logged out sends the user to login; finishing the login returns to the
		// form.
		waitFor("login", login::isFinishing);
		File png = File.createTempFile("photo", ".png");
		// Writes a real 4x4 PNG, so this upload carries image data, unlike the empty file in the
		// previous test.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		pickPhoto(p, png);
		waitForToast("图片上传成功");
		// Choosing the wanted type makes the post appear first in the wanted list, which grows
		// from 3 to 4.
		click(p, R.id.wantedRadio);
		click(p, R.id.publishBtn);
		waitForToast("发布成功，刷新供求列表即可查看");
		WantedActivity w = launch(WantedActivity.class);
		ListView lv = openList(w, 4);
		SupplyDetailsActivity d = openDetails(w, lv, 0, "求购扳手");
		assertEquals("精工电器", text(d, R.id.companyBtn));
		assertEquals("求购活动扳手两百把。", text(d, R.id.contentText));
		assertEquals(View.VISIBLE, d.findViewById(R.id.image).getVisibility());
	}

	@Test
	public void publishCheckNeedsLengthsByChinese() {
		login("2");
		PublishSupplyActivity p = launch(PublishSupplyActivity.class);
		// Each case fails one check. "abc" and the one-character "扳" fail as names, while "abcd"
		// and "扳手" pass. For descriptions, two Chinese characters pass where three Latin letters
		// fail.
		String[][] cases = {{"abc", "好货", "请正确输入产品名称"}, {"扳", "好货", "请正确输入产品名称"},
				{"abcd", "abc", "请正确输入内容描述"}, {"扳手", "货", "请正确输入内容描述"}};
		for (String[] c : cases) {
			fill(p, c[0], c[1]);
			// The case is put in the assertion message, so a failure names its inputs.
			assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
		}
		fill(p, "扳手", "good");
		// Four Latin letters satisfy the description check, and the publish succeeds.
		waitForToast("发布成功，刷新供求列表即可查看");
	}

	@Test
	public void unreachableServerShowsSupplyListFailure() {
		stopServer();
		launch(SupplyActivity.class);
		waitForToast("获取供求信息失败");
	}
}
