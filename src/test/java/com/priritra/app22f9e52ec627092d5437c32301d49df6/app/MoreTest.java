/*
 * Robolectric tests for the "more" screens. They cover a keyword search handed to a map app
 * through a geo intent, and a QR code fed in as a synthetic camera preview frame that opens a
 * result screen. They also decode a QR image fetched from the server, and check an about screen
 * built from data the splash screen loads. Each test launches an activity through the shared
 * AppTestCase helpers and waits for asynchronous replies before asserting. The about test needs
 * LoadingActivity to run first, so that Globals already holds the company logo.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.AppTestCase;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.LoadingActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.AboutUsActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.CodeAppActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.NearSearchActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.more.activity.ScanResultActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.zxing.CaptureActivity;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MoreTest extends AppTestCase {

	/**
	 * Returns a bitmap only when the drawable is a BitmapDrawable; it returns null for no drawable
	 * or any other kind, so wait conditions can poll it before the image arrives.
	 */
	private static Bitmap bitmap(ImageView image) {
		Drawable d = image.getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	@Test
	public void nearSearchHandsWordsToMapApp() {
		NearSearchActivity near = launch(NearSearchActivity.class);
		click(near, R.id.searchBtn);
		// A blank keyword must show the prompt toast and must start no activity.
		assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(near).getNextStartedActivity());
		((EditText) near.findViewById(R.id.keywordEdit)).setText(" 五金 店 ");
		click(near, R.id.searchBtn);
		Intent map = shadowOf(near).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// Uri.decode undoes percent encoding, so the query compares as plain text.
		assertEquals("geo:0,0?q=五金 店", Uri.decode(map.getDataString()));
	}

	@Test
	public void scannedFrameOpensResult() throws Exception {
		String code = "HTTP://WWW.EXAMPLE.COM/产品/1";
		CaptureActivity capture = launch(CaptureActivity.class);
		// The private camera is read by reflection so that its shadow can deliver a preview frame.
		Camera camera = ReflectionHelpers.getField(capture, "mCamera");
		BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 400, 400,
				Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
		// An NV21 frame of 640x480 holds 307200 luma bytes followed by 153600 chroma bytes, 460800
		// in all; filling with 128 makes the chroma neutral.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 640; x++) {
				// Scales the 400x400 matrix across the frame: pixel (320, 240) samples module
				// (200, 200). Dark pixels appear only where x is 81..559 and y is 41..439, so the
				// symbol keeps a white border.
				nv21[y * 640 + x] = m.get(x * 400 / 640, y * 400 / 480) && x > 80 && x < 560 && y > 40 && y < 440 ? 0 : (byte) 255;
			}
		}
		shadowOf(camera).invokePreviewCallback(nv21);
		// The decoded frame must have started ScanResultActivity, which shows the raw text
		// unchanged.
		ScanResultActivity result = follow(capture, ScanResultActivity.class);
		assertEquals(code, text(result, R.id.resultText));
		click(result, R.id.openUrlBtn);
		// The expected URL has only the scheme lowercased; host and path keep their case.
		assertEquals("http://WWW.EXAMPLE.COM/产品/1", shadowOf(result).getNextStartedActivity().getData().toString());
	}

	@Test
	public void siteCodeShowsServerImage() throws Exception {
		CodeAppActivity codeApp = launch(CodeAppActivity.class);
		ImageView image = (ImageView) codeApp.findViewById(R.id.codeImage);
		// Waits for a 240-pixel-wide bitmap, the size the pixel copy below assumes.
		waitFor("code image", () -> bitmap(image) != null && bitmap(image).getWidth() == 240);
		Bitmap b = bitmap(image);
		int[] pixels = new int[240 * 240];
		// Copies all 240*240 ARGB pixels, with a row stride of 240, so ZXing can binarize and
		// decode them.
		b.getPixels(pixels, 0, 240, 0, 0, 240, 240);
		assertEquals("http://www.example.com/trade/", new QRCodeReader().decode(new BinaryBitmap(
				new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels)))).getText());
	}

	@Test
	public void aboutUsShowsLogoAndOwner() {
		launch(LoadingActivity.class);
		waitFor("index", () -> Globals.companyLogo != null);
		AboutUsActivity about = launch(AboutUsActivity.class);
		// The text fields are filled from an asynchronous reply, so the test waits before
		// comparing them.
		waitFor("owner", () -> text(about, R.id.companyNameText).length() > 0);
		assertEquals("示例商贸网络科技有限公司", text(about, R.id.companyNameText));
		assertEquals("地址：北京市海淀区示例路1号", text(about, R.id.addressText));
		assertEquals("手机：13800000000", text(about, R.id.mobileText));
		ImageView logo = (ImageView) about.findViewById(R.id.logoImage);
		// No assertion follows; reaching a 96-pixel-wide logo bitmap is itself the check.
		waitFor("logo", () -> bitmap(logo) != null && bitmap(logo).getWidth() == 96);
	}
}
