/*
 * Robolectric tests for StorePriceList against a local PriceListServer. Before each test, the
 * server loads tariffs.properties on a free port, and the JVM's HTTP proxy properties are pointed
 * at it, so the activity's requests reach it. Each test starts the activity with branchId and
 * userId extras. It then waits with await, which alternates real sleeps (giving the pool thread
 * time to run the request) with idling the main looper, where the results are posted. The tests
 * cover a loaded list, an empty list, an error status, missing ids, offline and failed loads with
 * refresh, and cancelling on refresh and on back.
 */
package com.evnenor.phone.customer.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnenor.phone.customer.aewagl.R;
import com.lidroid.xutils.http.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pricelist.PriceListServer;

@RunWith(RobolectricTestRunner.class)
public class StorePriceListTest {

	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 makes the OS choose a free port, and the file path is read relative to the
		// working directory.
		server = PriceListServer.start(0, "stubs/server/tariffs.properties");
		proxyTo(server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		// A delay of 0 stops the server at once, without waiting for open exchanges to finish.
		server.stop(0);
	}

	/**
	 * These are JVM-wide properties that HttpURLConnection consults when it opens a connection, so
	 * a change affects only requests started afterwards.
	 */
	private static void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/**
	 * A null id is stored as a null extra. setup runs create, start, resume and visible, so
	 * whatever the activity does through resume has already happened when this returns.
	 */
	private static ActivityController<StorePriceList> start(String branchId, String userId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StorePriceList.class)
				.putExtra("branchId", branchId).putExtra("userId", userId);
		return Robolectric.buildActivity(StorePriceList.class, intent).setup();
	}

	/**
	 * Runs up to 1000 rounds of a 10 ms sleep plus 20 ms of main-looper time, about 10 s of real
	 * time, and then fails if done is still false.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			// Runs the main-thread tasks that HttpHandler posted, including delayed ones that fall
			// due within the 20 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.getAsBoolean());
	}

	private static ViewGroup tabs(StorePriceList activity) {
		// The indicator's first child holds one view per tab, so its child count is the number of
		// tabs.
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
	}

	/**
	 * Reads the activity's private httpHandler by reflection. The missing-id test expects it to be
	 * null.
	 */
	private static HttpHandler<?> pending(StorePriceList activity) throws Exception {
		Field field = StorePriceList.class.getDeclaredField("httpHandler");
		field.setAccessible(true);
		return (HttpHandler<?>) field.get(activity);
	}

	@Test
	public void branchIdWinsAndLoadsOneTabPerEntryWithItsPrices() throws Exception {
		// Both ids are given, and the expected tabs and prices are those of the b1 entry in
		// tariffs.properties.
		StorePriceList activity = start("b1", "u1").get();
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.vp_movie);
		// The pager gets a child once the answer has been shown.
		await(() -> pager.getChildCount() > 0);
		assertEquals(2, tabs(activity).getChildCount());
		assertEquals("烫染", ((TextView) tabs(activity).getChildAt(1)).getText().toString());
		// The ListView sits one level below the pager's child, hence the second getChildAt.
		ListView page = (ListView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
		assertEquals("男士洗剪  ￥38", page.getAdapter().getItem(0).toString());
	}

	@Test
	public void emptyListShowsNoDataInsteadOfThePager() throws Exception {
		// The b2 entry is expected to hold no tabs, so the reply has status 200 with no entries.
		StorePriceList activity = start("b2", null).get();
		TextView noData = (TextView) activity.findViewById(R.id.tv_no_data);
		await(() -> noData.getVisibility() == View.VISIBLE);
		assertEquals("暂时还无价目表！", noData.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.vp_movie).getVisibility());
	}

	@Test
	public void otherStatusToastsItsErrorMsg() throws Exception {
		// Only userId "nobody" is given, and it has no tariff entry, so PriceListServer replies
		// with status 404 and that errorMsg, which the activity must show as a toast.
		start(null, "nobody");
		await(() -> "没有找到价目表".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void noIdToastsAndSendsNothing() throws Exception {
		StorePriceList activity = start(null, null).get();
		// No waiting happens here, so the toast must already have been shown during setup.
		assertEquals("参数错误！", ShadowToast.getTextOfLatestToast());
		assertNull(pending(activity));
	}

	@Test
	public void errorPanelShowsWithoutNetworkOrOnFailureAndRefreshLoads() throws Exception {
		ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// The current network is kept to restore later, and setting it to null makes
		// getActiveNetworkInfo, which NetUtils uses, report no network.
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		StorePriceList activity = start("b1", null).get();
		View error = activity.findViewById(R.id.error);
		// This is checked without waiting, so the panel must already be shown by the end of setup
		// when offline.
		assertEquals(View.VISIBLE, error.getVisibility());

		shadowOf(manager).setActiveNetworkInfo(network);
		// Binding port 0 and then closing the socket gives a port with nothing listening, so the
		// proxied request fails to connect and HttpHandler reports a failure.
		ServerSocket down = new ServerSocket(0);
		down.close();
		proxyTo(down.getLocalPort());
		activity.findViewById(R.id.btn_refresh).performClick();
		// Refresh must hide the panel at once, before the failing request returns; await then sees
		// the panel come back.
		assertEquals(View.GONE, error.getVisibility());
		await(() -> error.getVisibility() == View.VISIBLE);

		// Once the proxy points at the server again, the next refresh loads b1's two tabs, and the
		// loading view must be hidden afterwards.
		proxyTo(server.getAddress().getPort());
		activity.findViewById(R.id.btn_refresh).performClick();
		await(() -> tabs(activity).getChildCount() == 2);
		assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void backFinishesAndPendingRequestsAreCancelled() throws Exception {
		// The socket is bound but never accepted from, so a request to it gets no answer and stays
		// pending until it is cancelled; closing the socket at the end releases it.
		try (ServerSocket silent = new ServerSocket(0)) {
			proxyTo(silent.getLocalPort());
			ActivityController<StorePriceList> controller = start("b1", null);
			await(() -> controller.get().findViewById(R.id.loading).getVisibility() == View.VISIBLE);
			HttpHandler<?> first = pending(controller.get());
			controller.get().findViewById(R.id.btn_refresh).performClick();
			// Refresh must cancel the request it replaces. A cancelled HttpHandler ignores every
			// later report, so the old answer can no longer reach the activity.
			assertEquals(HttpHandler.State.CANCELLED, first.getState());
			controller.get().findViewById(R.id.btn_left).performClick();
			assertTrue(controller.get().isFinishing());
			controller.destroy();
			// destroy runs onDestroy, after which the handler still held in httpHandler (the one
			// refresh started) must be cancelled as well.
			assertEquals(HttpHandler.State.CANCELLED, pending(controller.get()).getState());
		}
	}
}
