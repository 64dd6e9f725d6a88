/*
 * Tests SuitEracer as HomeDisplayTest.showPhoto builds it, with a proxy SurfaceHolder so that
 * surfaceCreated can start a render thread. The tests cover the scratched ratio through the
 * activity's Undo, Redo and Reset buttons, undo waiting on a frame that is drawing, and what the
 * view's draw shows. The touch, shown and alpha helpers come from SuitPhotoActivtyTest. Every test
 * ends with destroy, which fails if the render thread doesn't stop.
 */
package com.TalroRix.LehengaCholi.WomenPhotoShoot;

import static com.TalroRix.LehengaCholi.WomenPhotoShoot.SuitPhotoActivtyTest.alpha;
import static com.TalroRix.LehengaCholi.WomenPhotoShoot.SuitPhotoActivtyTest.shown;
import static com.TalroRix.LehengaCholi.WomenPhotoShoot.SuitPhotoActivtyTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SuitEracerTest {

	/**
	 * Robolectric gives a SurfaceView no surface: this holder stands in with a 202x202 frame, which
	 * is no multiple of the sampling step. Like a real surface, lockCanvas waits a moment for the
	 * next frame, here canvas.
	 */
	private static SurfaceHolder surface(Canvas canvas) {
		// Any other method returns null, so a void call such as unlockCanvasAndPost does nothing.
		// A method with a primitive result would throw NullPointerException when the null is
		// unboxed.
		return (SurfaceHolder) Proxy.newProxyInstance(
				SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "getSurfaceFrame":
							return new Rect(0, 0, 202, 202);
						case "lockCanvas":
							Thread.sleep(1);
							return canvas;
						default:
							return null;
					}
				});
	}

	/**
	 * JUnit creates a new instance for each test, so every test gets its own holder. Its
	 * lockCanvas returns null each time.
	 */
	private final SurfaceHolder frame = surface(null);

	private static void stroke(SuitEracer eracer) {
		// One horizontal stroke along y = 150, from x = 40 to x = 160, with two moves between down
		// and up.
		touch(eracer, MotionEvent.ACTION_DOWN, 40, 150);
		touch(eracer, MotionEvent.ACTION_MOVE, 100, 150);
		touch(eracer, MotionEvent.ACTION_MOVE, 160, 150);
		touch(eracer, MotionEvent.ACTION_UP, 160, 150);
	}

	/** Ends the surface; the render thread must stop for surfaceDestroyed to return. */
	private void destroy(SuitEracer eracer) throws InterruptedException {
		// surfaceDestroyed runs on its own thread, so a render thread that never stops fails the
		// join after 5 seconds instead of hanging the test run.
		Thread destroying = new Thread(() -> eracer.surfaceDestroyed(frame));
		destroying.start();
		destroying.join(5000);
		assertFalse("surfaceDestroyed waits for a render thread that never stops", destroying.isAlive());
	}

	@Test
	public void scratchedRatioFollowsStrokesUndoRedoAndReset() throws Exception {
		HomeDisplay home = HomeDisplayTest.showPhoto(100, 100);
		SuitEracer eracer = home.mEracer;
		// Even before any surface exists, nothing counts as scratched.
		assertEquals(0, eracer.getScratchedRatio(), 0);
		eracer.surfaceCreated(frame);
		try {
			assertEquals(0, eracer.getScratchedRatio(), 0);
			stroke(eracer);
			float scratched = eracer.getScratchedRatio();
			assertTrue("default reveal size clears pixels", scratched > 0);
			// The clicks go through HomeDisplay.onClick, which covers the activity's wiring as
			// well as the eracer.
			home.mUndo.performClick();
			assertEquals(0, eracer.getScratchedRatio(), 0);
			home.mRedo.performClick();
			// A delta of 0 means redo must restore exactly the ratio the stroke produced.
			assertEquals(scratched, eracer.getScratchedRatio(), 0);
			home.mReset.performClick();
			assertEquals(0, eracer.getScratchedRatio(), 0);

			eracer.setScratchable(false);
			stroke(eracer);
			assertEquals(0, eracer.getScratchedRatio(), 0);
			eracer.setScratchAll(true);
			// The ratio is a percentage: a full scratch reads 100, not 1.
			assertEquals(100, eracer.getScratchedRatio(), 0);
			Thread.sleep(1000); // long enough for the render loop to be compiled
		} finally {
			destroy(eracer);
		}
	}

	@Test
	public void undoWaitsForTheFrameThatIsDrawingTheStrokes() throws Exception {
		HomeDisplay home = HomeDisplayTest.showPhoto(100, 100);
		SuitEracer eracer = home.mEracer;
		// Creating and then destroying the surface stops the thread surfaceCreated started, so the
		// stroke below is recorded with no frame drawing.
		eracer.surfaceCreated(frame);
		destroy(eracer);
		stroke(eracer);
		CountDownLatch drawing = new CountDownLatch(1);
		AtomicBoolean drawn = new AtomicBoolean();
		// drawPath signals when a frame begins drawing the strokes, then holds that frame for 300
		// ms before marking it done.
		Canvas slow = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawPath(Path path, Paint paint) {
				drawing.countDown();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				drawn.set(true);
			}
		};
		// Scratch is an inner class bound to this eracer and drawing on the slow canvas.
		// Reflection stores it in the eracer's private mThread field.
		SuitEracer.Scratch render = eracer.new Scratch(surface(slow), eracer);
		Field thread = SuitEracer.class.getDeclaredField("mThread");
		thread.setAccessible(true);
		thread.set(eracer, render);
		render.setRunning(true);
		render.start();
		try {
			// Waiting for the latch ensures the click below lands while drawPath is still
			// sleeping.
			assertTrue(drawing.await(5, TimeUnit.SECONDS));
			home.mUndo.performClick();
			// drawn is true only if the click returned after the 300 ms frame had finished,
			// meaning undo blocked until that frame was done.
			assertTrue("undo changed the strokes while a frame was drawing them", drawn.get());
		} finally {
			destroy(eracer);
		}
	}

	@Test
	public void strokeClearsTheStretchedOverlayAboveTheCursor() throws Exception {
		SuitEracer eracer = HomeDisplayTest.showPhoto(100, 100).mEracer;
		eracer.surfaceCreated(frame);
		try {
			stroke(eracer);
			// Drawn at 200x200, the 100x100 photo is stretched. The stroke on y = 150 clears
			// pixels 100 above it, at y = 50, while the stroke row stays red and its last point
			// shows the blue cursor.
			Bitmap shown = shown(eracer, 200, 200);
			assertEquals(0, alpha(shown, 100, 50));
			assertEquals(Color.RED, shown.getPixel(100, 150));
			assertEquals(Color.BLUE, shown.getPixel(160, 150));

			// Both removeCursor and the static HomeDisplay.mAppSeek flag hide the cursor, leaving
			// the photo's red at the last touch point.
			eracer.removeCursor();
			assertEquals(Color.RED, shown(eracer, 200, 200).getPixel(160, 150));
			eracer.addCursor();
			HomeDisplay.mAppSeek = true;
			assertEquals(Color.RED, shown(eracer, 200, 200).getPixel(160, 150));
			HomeDisplay.mAppSeek = false;
			assertEquals(Color.BLUE, shown(eracer, 200, 200).getPixel(160, 150));

			Bitmap smaller = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
			smaller.eraseColor(Color.GREEN);
			// A 50x50 replacement bitmap still fills the 200x200 frame right to its corner pixel.
			eracer.setScratchBitmap(smaller);
			assertEquals(Color.GREEN, shown(eracer, 200, 200).getPixel(199, 199));
		} finally {
			// The static flag is reset here too, so a failed assertion can't leave the cursor
			// hidden for later tests.
			HomeDisplay.mAppSeek = false;
			destroy(eracer);
		}
	}
}
