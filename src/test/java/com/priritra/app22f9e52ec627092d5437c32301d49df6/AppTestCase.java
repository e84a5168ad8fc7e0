/*
 * Base class for the Robolectric UI tests, which drive real screens against a local HTTP server.
 * Before each test, startServer keeps a single SiteServer for the whole run: it restarts the
 * server on the same port if a test stopped it, then resets it. stopServer and holdServer take the
 * server down for the rest of one test, and holdServer puts a delaying JDK HttpServer on that port
 * in its place. The helpers launch screens, follow started intents, press views and poll the main
 * looper until answers from network threads arrive.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.SiteServer;

/**
 * Shared by the tests: the stand-in server on this machine (the app points at it through the
 * app.baseUrl setting), a bounded wait on the main looper, and a fresh process's globals after
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * Static, so every test class in the run shares it; it is created on the first startServer and
	 * replaced only when restarted.
	 */
	protected static SiteServer server;

	/**
	 * Set by stopServer, so the next startServer brings the server back.
	 */
	private static boolean stopped;

	/**
	 * The holding server from holdServer; it is closed at the start of the next test to free its
	 * port.
	 */
	private static HttpServer held;

	@Before
	public void startServer() {
		// Must run before the restart below, because both servers listen on the same port.
		if (held != null) {
			held.stop(0);
			held = null;
		}
		if (server == null) {
			// Port 0 lets the system pick a free port, which the base URL then carries.
			server = SiteServer.start(0);
			System.setProperty("app.baseUrl", server.getBaseUrl());
		} else if (stopped) {
			// The app keeps the address it read first, so the server comes back on the same port.
			server = SiteServer.start(URI.create(server.getBaseUrl()).getPort());
			stopped = false;
		}
		// Runs before every test, whether or not the server was just started.
		server.reset();
	}

	/** Stops the server until the next test, so requests fail. */
	protected static void stopServer() {
		server.stop();
		stopped = true;
	}

	@After
	public void clearGlobals() {
		// A new process starts with empty globals; Application.onCreate fills them again.
		Globals.pageOneMenus.clear();
		Globals.pageTwoMenus.clear();
		Globals.newsAdList.clear();
		Globals.weiboAdList.clear();
		Globals.companyAdList.clear();
		Globals.productAdList.clear();
		Globals.supplyAdList.clear();
		Globals.bottomAd = null;
		Globals.companyLogo = null;
	}

	/**
	 * Stops the server until the next test and, on its port, keeps each request waiting until the
	 * latch is counted down; then answers it with the given JSON and counts down answered.
	 */
	protected static CountDownLatch holdServer(String json, CountDownLatch answered) {
		stopServer();
		// A single count releases every held request at once.
		CountDownLatch release = new CountDownLatch(1);
		try {
			// Binds the port the stopped server freed, on loopback, so the app's configured base
			// URL now reaches this server.
			held = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
					URI.create(server.getBaseUrl()).getPort()), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// A thread per request, so one blocked handler does not stop later requests from being
		// accepted and counted.
		held.setExecutor(Executors.newCachedThreadPool());
		held.createContext("/", exchange -> {
			try {
				// Waits at most 20 seconds; if the latch is never released, the request is still
				// answered when the wait ends.
				release.await(20, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			byte[] body = json.getBytes(StandardCharsets.UTF_8);
			// The content length is the UTF-8 byte count, not the character count.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			// Counted only after the exchange is closed, so a test waiting on answered sees the
			// whole response sent.
			answered.countDown();
		});
		held.start();
		return release;
	}

	/** Runs the main looper until the condition holds, for at most twenty seconds. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// The deadline uses wall-clock time, not the looper's clock, because the answers come from
		// real network threads.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				// fail throws, which ends the loop.
				fail("timed out waiting for " + what);
			}
			// Runs every due main-looper task, which delivers the callbacks posted by HTTP
			// threads.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The short sleep gives background threads time to post before the next check.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper for ms milliseconds of real time, so late answers from other threads arrive. */
	protected static void runLooperFor(long ms) {
		long end = System.currentTimeMillis() + ms;
		// The condition turns true only after ms have passed, so for ms over 20000 the wait fails.
		waitFor("late answers", () -> System.currentTimeMillis() > end);
	}

	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// setup takes the activity through create, start and resume until it is visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, new Intent());
	}

	/** Starts the screen that the given one opened last, checking it is of the given class. */
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// getNextStartedActivity consumes the intent, so each started screen can be followed only
		// once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return launch(cls, next);
	}

	protected static void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Presses the view as a user can: only while it is shown. */
	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		// A view that is hidden, or sits inside a hidden parent, fails here instead of being
		// clicked.
		assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), view.isShown());
		view.performClick();
	}

	/** The list inside the pull_refresh_list under root. */
	protected static ListView list(View root) {
		return (ListView) ((PullToRefreshAdapterViewBase<?>) root.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** A user's pull-up: the list scrolled to its end, then a drag from its bottom edge to its top. */
	protected static void pullUp(Activity activity) {
		View ptr = activity.findViewById(R.id.pull_refresh_list);
		ListView lv = list(ptr);
		lv.setSelection(lv.getCount() - 1);
		// Idling lets the scroll take effect before the touch events arrive.
		shadowOf(Looper.getMainLooper()).idle();
		float x = ptr.getWidth() / 2f;
		float bottom = ptr.getHeight() - 1;
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves take y from the bottom edge to 0 in tenths: with a height of 801, bottom
			// is 800 and i=3 gives 560.
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, bottom * (10 - i) / 10, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x, 0, 0));
	}

	/** The list's row at adapter position pos (headers included) as the screen binds it. */
	protected static View row(ListView lv, int pos) {
		// Binds a fresh row with no convert view, whatever is currently laid out on screen.
		return lv.getAdapter().getView(pos, null, lv);
	}

	protected static String row(ListView lv, int pos, int id) {
		return ((TextView) row(lv, pos).findViewById(id)).getText().toString();
	}

	protected static void waitRows(ListView lv, int n) {
		waitFor(n + " rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
	}

	/** The fragment on tab pos of a tabs screen. */
	protected static Fragment tab(FragmentActivity a, int pos) {
		// FragmentPagerAdapter tags its fragments with this pattern; the result is null until the
		// pager has created that tab.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pos);
	}

	protected static void login(String accountId) {
		// Writes the stored login directly, without going through the login screen or the server.
		Globals.preferencesUtils.setMemberUserLogin(true);
		Globals.preferencesUtils.setMemberUserAccountId(accountId);
	}
}
