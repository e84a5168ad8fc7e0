/*
 * Exercises member flows end to end: adding a product with a picked photo, registering and logging
 * in, editing account fields and the password, and refusing bad login and register input. Photos
 * answers the gallery query that a picked content URI leads to and returns one file path. The
 * results are then checked on other screens, such as the product and company lists, which show
 * what the server stored during the test. tabRows, type and settle provide the shared waits and
 * input steps.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.AppTestCase;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.company.activity.CompanyActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.AccountInfoActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.AddProductActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.LoginActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.RegisterActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.product.activity.ProductActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Company;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.pojo.Product;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MemberTest extends AppTestCase {

	/** The gallery: every picked photo is the file at path. */
	public static class Photos extends ContentProvider {
		/**
		 * Static so a test can set it; Robolectric creates the provider instance itself.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Offers only the DATA column, whatever projection is asked for.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATA});
			cursor.addRow(new Object[] {path});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	private static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/** The rows of the list on the given tab, once it has some. */
	private static ListAdapter tabRows(FragmentActivity tabs, int pos) {
		// Waits until the fragment exists, has a view, and has rows in its list, because the
		// fragment and its data both arrive later.
		waitFor("tab " + pos, () -> {
			Fragment f = tab(tabs, pos);
			return f != null && f.getView() != null && list(f.getView()).getCount() > 0;
		});
		return list(tab(tabs, pos).getView()).getAdapter();
	}

	/** Lets any request a click might have sent come back. */
	private static void settle() throws InterruptedException {
		// Sleeps in real time first so a reply from a network thread can be posted, then runs it
		// on the main looper.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void addedProductWithPhotoIsNewestInLibrary() throws Exception {
		// Stores a login before the add screen opens.
		login("2");
		File png = File.createTempFile("photo", ".png");
		// Copies a real PNG so the uploaded file holds image data.
		Files.copy(Paths.get("stubs/resources/stubserver/images/logo.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Photos.path = png.getPath();
		Robolectric.setupContentProvider(Photos.class, "photos");
		AddProductActivity add = launch(AddProductActivity.class);
		click(add, R.id.addImageBtn);
		// Item 0 of the chooser leads to the gallery pick checked below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Hands back a content URI that Photos resolves to the temp file.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/7")));
		waitForToast("图片上传成功");
		assertEquals("已上传 1 张图片", text(add, R.id.imageCountText));
		type(add, R.id.productNameEdit, "冲击电钻");
		type(add, R.id.modelEdit, "Z1C");
		type(add, R.id.priceEdit, "199");
		click(add, R.id.publishBtn);
		waitForToast("产品发布成功");
		// Success clears the form and resets the image count.
		assertEquals("", text(add, R.id.productNameEdit));
		assertEquals("已上传 0 张图片", text(add, R.id.imageCountText));

		// A new product screen lists the added product first, ahead of the product that was newest
		// before.
		ListAdapter rows = tabRows(launch(ProductActivity.class), 0);
		Product added = (Product) rows.getItem(0);
		assertEquals("冲击电钻", added.getProductName());
		assertTrue(added.getProductImage().endsWith("/images/upload1.png"));
		assertEquals("直头尖嘴钳8寸", ((Product) rows.getItem(1)).getProductName());
	}

	@Test
	public void registeredCompanyLogsInAndIsListedUnderItsType() {
		LoginActivity loginScreen = launch(LoginActivity.class);
		click(loginScreen, R.id.registerBtn);
		RegisterActivity reg = follow(loginScreen, RegisterActivity.class);
		// Reads the chooser's private list so the type dialog is not opened before the types
		// arrive.
		waitFor("types", () -> !((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(reg, "mCompanyTypeChooser"), "mCompanyTypeList")).isEmpty());
		type(reg, R.id.userNameEdit, "新兴物流");
		type(reg, R.id.passwordEdit, "pw1");
		type(reg, R.id.rePasswordEdit, "pw1");
		click(reg, R.id.companyTypeText);
		// Index 2 of the type dialog; the label check that follows confirms which type it was.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("服务商", text(reg, R.id.companyTypeText));
		type(reg, R.id.addressEdit, "天津市滨海新区港口路2号");
		type(reg, R.id.mobileEdit, "13900000009");
		click(reg, R.id.registerBtn);
		// The register screen finishing signals success; the toast is checked after that.
		waitFor("registered", reg::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		// Goes back to the login screen launched earlier, which is still alive under the register
		// screen.
		type(loginScreen, R.id.loginIdEdit, "新兴物流");
		type(loginScreen, R.id.passwordEdit, "pw1");
		click(loginScreen, R.id.loginBtn);
		waitFor("logged in", loginScreen::isFinishing);
		assertTrue(Globals.preferencesUtils.isMemberUserLogin());
		// Login stores the account id the server returned for the new member.
		assertEquals("5", Globals.preferencesUtils.getMemberUserAccountId());

		CompanyActivity companies = launch(CompanyActivity.class);
		waitFor("type tabs", () -> ((ViewPager) companies.findViewById(R.id.pager)).getAdapter().getCount() == 4);
		((ViewPager) companies.findViewById(R.id.pager)).setCurrentItem(3);
		ListAdapter rows = tabRows(companies, 3);
		assertEquals(2, rows.getCount());
		Company first = (Company) rows.getItem(0);
		assertEquals("新兴物流", first.getAccountUserName());
		assertEquals("13900000009", first.getUserLinkMobileNum());
		assertEquals("通力紧固件", ((Company) rows.getItem(1)).getAccountUserName());
	}

	@Test
	public void accountShowsAndEditsDetailsThenLogsOut() {
		login("1");
		AccountInfoActivity account = launch(AccountInfoActivity.class);
		waitFor("details", () -> text(account, R.id.userNameText).equals("宏达五金"));
		assertEquals("hongda@example.com", text(account, R.id.emailText));
		assertEquals("生产企业", text(account, R.id.companyTypeText));
		assertEquals("13900000001", text(account, R.id.mobileText));
		// Each pair is a row to press and the text view that shows the saved value.
		int[][] fields = {{R.id.emailRow, R.id.emailText}, {R.id.addressRow, R.id.addressText},
				{R.id.contactRow, R.id.contactText}, {R.id.companyInfoRow, R.id.companyInfoText},
				{R.id.legalPersonRow, R.id.legalPersonText}, {R.id.telRow, R.id.telText},
				{R.id.mobileRow, R.id.mobileText}};
		for (int[] field : fields) {
			// Each field gets its own value, built from the row id, so one field's update cannot
			// satisfy another field's wait.
			String value = "新值" + field[0];
			click(account, field[0]);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.dialogEdit)).setText(value);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Waits for the server round trip before opening the next row's dialog.
			waitFor("field " + field[0], () -> text(account, field[1]).equals(value));
		}
		click(account, R.id.companyTypeRow);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor("type", () -> text(account, R.id.companyTypeText).equals("经销商"));

		click(account, R.id.modifyPasswordBtn);
		AlertDialog pwd = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) pwd.findViewById(R.id.oldPasswordEdit)).setText("123456");
		((EditText) pwd.findViewById(R.id.newPasswordEdit)).setText("654321");
		pwd.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("密码修改成功");
		// the old password is now the wrong one
		click(account, R.id.modifyPasswordBtn);
		pwd = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) pwd.findViewById(R.id.oldPasswordEdit)).setText("123456");
		((EditText) pwd.findViewById(R.id.newPasswordEdit)).setText("111111");
		pwd.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("原密码错误");

		click(account, R.id.logoutBtn);
		// Logout clears the flag and the account id with no server wait, so they are checked right
		// after the click.
		assertFalse(Globals.preferencesUtils.isMemberUserLogin());
		assertEquals("", Globals.preferencesUtils.getMemberUserAccountId());
		assertTrue(account.isFinishing());
	}

	@Test
	public void loginAndRegisterRefuseBadInputWithoutStoring() throws Exception {
		LoginActivity loginScreen = launch(LoginActivity.class);
		// An empty login id is refused first.
		click(loginScreen, R.id.loginBtn);
		assertEquals("请输入登录账号", ShadowToast.getTextOfLatestToast());
		type(loginScreen, R.id.loginIdEdit, "宏达五金");
		click(loginScreen, R.id.loginBtn);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// Settling and then counting: still two toasts means neither refusal sent a request that
		// produced another toast.
		settle();
		assertEquals(2, ShadowToast.shownToastCount());
		type(loginScreen, R.id.passwordEdit, "654321");
		click(loginScreen, R.id.loginBtn);
		// The server rejects the wrong password, and nothing is stored.
		waitForToast("用户名或密码错误");
		assertFalse(loginScreen.isFinishing());
		assertFalse(Globals.preferencesUtils.isMemberUserLogin());
		assertEquals("", Globals.preferencesUtils.getMemberUserAccountId());

		// Launched directly, not from the login screen.
		RegisterActivity reg = launch(RegisterActivity.class);
		type(reg, R.id.userNameEdit, "新兴物流");
		type(reg, R.id.passwordEdit, "pw1");
		type(reg, R.id.rePasswordEdit, "pw2");
		click(reg, R.id.registerBtn);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		settle();
		// Four toasts: the two refusals, the server's error and the mismatch, with none added by a
		// request.
		assertEquals(4, ShadowToast.shownToastCount());
	}
}
