/*
 * Drives HomeDisplay through its photo request under Robolectric, and gives the other tests in the
 * package a ready screen. launch starts the activity as the launcher would, which already sends
 * the pick request. answer replies to that recorded request, and showPhoto does both with a
 * freshly written solid-red PNG. The tests cover a successful pick, cancelled and unreadable
 * picks, and the caching of the analytics trackers.
 */
package com.TalroRix.LehengaCholi.WomenPhotoShoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class HomeDisplayTest {

	/** Starts HomeDisplay as the launcher does. */
	static HomeDisplay launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), HomeDisplay.class);
		// setup() runs the activity through create, start and resume, so the pick request has been
		// sent by the time this returns.
		return Robolectric.buildActivity(HomeDisplay.class, launcher).setup().get();
	}

	/** Answers the screen's photo request. */
	static void answer(HomeDisplay home, int resultCode, Uri photo) {
		// peek leaves the request recorded; receiveResult matches the reply to that request and
		// calls onActivityResult. With a null photo, the reply carries no data URI.
		Intent pick = shadowOf(home).peekNextStartedActivityForResult().intent;
		shadowOf(home).receiveResult(pick, resultCode, new Intent().setData(photo));
	}

	/** Launches the app and picks a solid red photo of the given size. */
	static HomeDisplay showPhoto(int width, int height) throws IOException {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		File file = File.createTempFile("photo", ".png");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless and ignores the quality argument, so the decoded pixels are exactly
			// Color.RED.
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		HomeDisplay home = launch();
		// A file URI lets the content resolver open the temporary file directly.
		answer(home, Activity.RESULT_OK, Uri.fromFile(file));
		return home;
	}

	@Test
	public void launcherAsksForAPhotoAndShowsBothViewsOfIt() throws IOException {
		assertTrue(RuntimeEnvironment.getApplication() instanceof AnalyticsApp);
		// get consumes the recorded request, unlike the peek inside answer.
		Intent pick = shadowOf(launch()).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		HomeDisplay home = showPhoto(40, 30);
		assertEquals(40, SuitAppConstant.getBitmap().getWidth());
		// (39, 29) is the last pixel of the 40x30 photo, which shows it was decoded at full size.
		assertEquals(Color.RED, SuitAppConstant.getBitmap().getPixel(39, 29));
		ViewGroup content = home.findViewById(android.R.id.content);
		// The first child of the content frame is the LinearLayout passed to setContentView.
		ViewGroup screen = (ViewGroup) content.getChildAt(0);
		assertTrue(screen.getChildAt(0) instanceof SuitPhotoActivty);
		assertTrue(screen.getChildAt(1) instanceof SuitEracer);
		assertFalse(home.isFinishing());
	}

	@Test
	public void cancelledOrUnreadablePickClosesTheScreen() throws IOException {
		HomeDisplay cancelled = launch();
		// A null URI with RESULT_CANCELED ends the activity through the result-code check alone.
		answer(cancelled, Activity.RESULT_CANCELED, null);
		assertTrue(cancelled.isFinishing());

		// The temporary file is empty: it opens without error, but decoding gives no bitmap, so
		// the null-photo branch finishes the screen.
		File notAnImage = File.createTempFile("photo", ".txt");
		notAnImage.deleteOnExit();
		HomeDisplay unreadable = launch();
		answer(unreadable, Activity.RESULT_OK, Uri.fromFile(notAnImage));
		assertTrue(unreadable.isFinishing());
	}

	@Test
	public void eachTrackerIsMadeOnceFromItsConfiguration() {
		AnalyticsApp app = (AnalyticsApp) RuntimeEnvironment.getApplication();
		Tracker appTracker = app.getTracker(AnalyticsApp.TrackerName.APP_TRACKER);
		// The same name returns the same instance, so each tracker is built only once.
		assertSame(appTracker, app.getTracker(AnalyticsApp.TrackerName.APP_TRACKER));
		// Each tracker name must resolve to its own configured tracking id, read through
		// Tracker.get("&tid").
		assertEquals("UA-XXXXXXXX-X", appTracker.get("&tid"));
		assertEquals("UA-XXXXXXXX-1", app.getTracker(AnalyticsApp.TrackerName.GLOBAL_TRACKER).get("&tid"));
		assertEquals("UA-XXXXXXXX-2", app.getTracker(AnalyticsApp.TrackerName.ECOMMERCE_TRACKER).get("&tid"));
	}
}
