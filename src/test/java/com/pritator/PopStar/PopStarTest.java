/*
 * Drives the PopStar activity under Robolectric and checks what it does through ShadowPopStar's
 * static counters and GameInterface's static switches. Before each test the counters are zeroed
 * and a fresh activity is built. After each test the switches return to music on and unpaid.
 */
package com.pritator.PopStar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PopStarTest {

	private PopStar popStar;

	@Before
	public void start() {
		// Reset comes before building because setup() runs creation, which already sets
		// musicPlaying; resetting afterwards would erase that.
		ShadowPopStar.reset();
		popStar = Robolectric.buildActivity(PopStar.class).setup().get();
	}

	@After
	public void restoreSdk() {
		// These flags are static, so without restoring them one test's settings would carry into
		// the next.
		GameInterface.setMusicEnabled(true);
		GameInterface.setPaid(false);
	}

	@Test
	public void startShowsGameViewWithMusic() {
		ViewGroup content = popStar.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(ShadowPopStar.musicPlaying);
	}

	@Test
	public void startWithSoundOffClosesMusic() {
		// This must be set before the activity is built, because music is decided during startup.
		GameInterface.setMusicEnabled(false);

		Robolectric.buildActivity(PopStar.class).setup();

		// The activity from start() already set musicPlaying true, so false here shows this second
		// startup closed it.
		assertFalse(ShadowPopStar.musicPlaying);
	}

	@Test
	public void buyAddsEachItemsPointsAndDiamonds() {
		popStar.buy(PopStar.SHOP_DIAMOND_2);
		popStar.buy(PopStar.SHOP_DIAMOND_5);

		// Purchases add up: pack 2 gives 600 points and 65 diamonds, and pack 5 gives 3000 points
		// and 400 diamonds.
		assertEquals(600 + 3000, ShadowPopStar.jifen);
		assertEquals(65 + 400, ShadowPopStar.diamonds);
	}

	@Test
	public void buyRmbPaidGrantsDiamondsAndToast() {
		GameInterface.setPaid(true);

		popStar.buyRMB(PopStar.SHOP_DIAMOND_3);

		assertEquals(120, ShadowPopStar.diamonds);
		// A paid purchase grants diamonds only, and points stay at zero.
		assertEquals(0, ShadowPopStar.jifen);
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyRmbUnpaidGrantsNothing() {
		// With no setPaid call, billing answers failed.
		popStar.buyRMB(PopStar.GIFT_DIAMOND_1);

		assertEquals(0, ShadowPopStar.diamonds);
		// A failed billing shows no toast at all, not even an error.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void share2WXSendsWebPageWithThumbnail() {
		popStar.share2WX();
		// Runs whatever share2WX queued on the main looper, so the send has happened before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent sent = shadowOf(popStar).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals("我正在玩嘟嘟爱消除，你也快来吧！", sent.getStringExtra("title"));
		assertEquals("http://share.example/popstar", sent.getStringExtra("webpageUrl"));
		// Default 0 makes a missing extra fail this check.
		assertEquals(1, sent.getIntExtra("scene", 0));
		assertTrue(sent.getStringExtra("transaction").startsWith("webpage"));
		byte[] thumb = sent.getByteArrayExtra("thumbData");
		// Decoding proves the thumbnail bytes form a valid image of 150 by 150.
		Bitmap decoded = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
		assertEquals(150, decoded.getWidth());
		assertEquals(150, decoded.getHeight());
	}

	@Test
	public void exitFinishesTheGame() {
		popStar.exit();

		assertTrue(popStar.isFinishing());
	}

	@Test
	public void installBmobPayPluginCopiesAndInstalls() throws Exception {
		popStar.installBmobPayPlugin("BmobPayPlugin.apk");

		Intent install = shadowOf(popStar).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		try (InputStream asset = popStar.getAssets().open("BmobPayPlugin.apk")) {
			// The installed file must match the asset byte for byte, which shows the asset was
			// copied before the VIEW intent was started.
			assertArrayEquals(asset.readAllBytes(),
					Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		}
	}

	@Test
	public void installMissingPluginShowsError() {
		popStar.installBmobPayPlugin("missing.apk");

		// When the asset cannot be opened, no install is started, and the error toast names the
		// file.
		assertNull(shadowOf(popStar).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.apk"));
	}
}
