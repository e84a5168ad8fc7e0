/*
 * Checks the start path: the splash screen loads index data into Globals, and then, after three
 * seconds of main-looper time, opens the main menu with its menu entries filled.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.AppTestCase;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.Globals;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.LoadingActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;

public class StartTest extends AppTestCase {

	@Test
	public void splashLoadsIndexThenOpensMainMenu() {
		LoadingActivity loading = launch(LoadingActivity.class);
		waitFor("index", () -> !Globals.newsAdList.isEmpty());
		// Advances the main looper clock by 3 seconds, so a delayed start of MainActivity runs
		// without any real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MainActivity main = follow(loading, MainActivity.class);
		assertEquals("商贸通", text(main, R.id.appName));
		assertEquals("行业新闻", Globals.pageOneMenus.get(0).getMenuName());
		assertTrue(Globals.pageOneMenus.get(0).isHasNew());
		// Exactly two news ads show the index data was stored once and not appended twice.
		assertEquals(2, Globals.newsAdList.size());
	}
}
