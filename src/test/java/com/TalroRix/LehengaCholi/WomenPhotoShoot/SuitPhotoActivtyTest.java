/*
 * Tests SuitPhotoActivty as HomeDisplayTest.showPhoto builds it, and holds the touch, shown and
 * alpha helpers that SuitEracerTest also uses. The tests check the soft hole a moving touch
 * erases, how the sliders preview and then apply new brush values, and how the brush setters
 * change the private paint.
 */
package com.TalroRix.LehengaCholi.WomenPhotoShoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SuitPhotoActivtyTest {

	static void touch(android.view.View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A single-pointer event whose down time equals its event time, with no meta state. It is
		// recycled only after dispatch has returned.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Draws the view into a fresh bitmap. */
	static Bitmap shown(android.view.View view, int width, int height) {
		// The bitmap starts fully transparent, so alpha 0 at a pixel means nothing was drawn
		// there.
		Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(frame));
		return frame;
	}

	static int alpha(Bitmap frame, int x, int y) {
		return Color.alpha(frame.getPixel(x, y));
	}

	@Test
	public void movingTouchErasesASoftHoleAboveTheFinger() throws Exception {
		HomeDisplay home = HomeDisplayTest.showPhoto(100, 100);
		SuitPhotoActivty view = home.mPhotoView;

		// ACTION_DOWN alone erases nothing: the point 50 px above the finger stays opaque.
		touch(view, MotionEvent.ACTION_DOWN, 50, 80);
		assertEquals(255, alpha(shown(view, 100, 100), 50, 30));

		// A move, even to the same point, erases. The center 50 px above the finger becomes
		// transparent, 20 px to its side is partly transparent, and 12 px above the finger stays
		// opaque. The untouched corner stays red, the finger's own point shows blue, and the photo
		// in SuitAppConstant keeps its red.
		touch(view, MotionEvent.ACTION_MOVE, 50, 80);
		Bitmap frame = shown(view, 100, 100);
		assertEquals(0, alpha(frame, 50, 30));
		int edge = alpha(frame, 70, 30);
		assertTrue("soft edge " + edge, edge > 0 && edge < 255);
		assertEquals(255, alpha(frame, 50, 68));
		assertEquals(Color.RED, frame.getPixel(95, 95));
		assertEquals(Color.BLUE, frame.getPixel(50, 80));
		assertEquals(Color.RED, SuitAppConstant.getBitmap().getPixel(50, 30));
	}

	@Test
	public void slidersPreviewOneDrawThenEraseWithTheNewValues() throws Exception {
		HomeDisplay home = HomeDisplayTest.showPhoto(200, 200);
		SuitPhotoActivty view = home.mPhotoView;
		touch(view, MotionEvent.ACTION_DOWN, 50, 80);
		touch(view, MotionEvent.ACTION_MOVE, 50, 80);

		// The first frame after a size change shows the new brush: with size 30, the hole's center
		// reads opaque, while a point 25 px to its right reads under half alpha.
		home.mSizeBar.setProgress(30);
		assertEquals(255, alpha(shown(view, 200, 200), 50, 30));
		assertTrue(alpha(shown(view, 200, 200), 75, 30) < 128);

		home.mDistanceBar.setProgress(0);
		// The same pixel read twice gives opaque and then under half: the preview lasts one draw,
		// and the next draw erases with distance 0.
		assertEquals(255, alpha(shown(view, 200, 200), 65, 80));
		assertTrue(alpha(shown(view, 200, 200), 65, 80) < 128);

		home.mSmoothBar.setProgress(2);
		home.mSizeBar.setProgress(15);
		// Each move is followed by two draws, a preview and then the erase, as the assertions
		// above show.
		touch(view, MotionEvent.ACTION_MOVE, 40, 170);
		shown(view, 200, 200);
		shown(view, 200, 200);
		home.mSmoothBar.setProgress(5);
		touch(view, MotionEvent.ACTION_MOVE, 160, 170);
		shown(view, 200, 200);
		Bitmap frame = shown(view, 200, 200);
		// The pixels 19 px left of each touch point must match, even though smoothness changed
		// from 2 to 5 between the two strokes.
		assertEquals(alpha(frame, 160 - 19, 170), alpha(frame, 40 - 19, 170));
	}

	@Test
	public void brushSettingsSetTheBrushPaint() throws Exception {
		SuitPhotoActivty view = HomeDisplayTest.showPhoto(10, 10).mPhotoView;
		Field field = SuitPhotoActivty.class.getDeclaredField("mPaint");
		field.setAccessible(true);
		Paint brush = (Paint) field.get(view);

		// "pattern" gives the brush a BitmapShader and a white color; a hex color string sets that
		// color and clears the shader.
		view.setColor("pattern");
		assertTrue(brush.getShader() instanceof BitmapShader);
		assertEquals(Color.WHITE, brush.getColor());
		view.setColor("#00ff00");
		assertEquals(Color.GREEN, brush.getColor());
		assertNull(brush.getShader());

		// Erase mode sets a transfer mode on the paint, and leaving erase mode clears it.
		view.setErase(true);
		assertNotNull(brush.getXfermode());
		view.setErase(false);
		assertNull(brush.getXfermode());

		view.setBrushSize(10);
		// The brush size is in dp, so the stroke width is the size times the display density.
		assertEquals(10 * view.getResources().getDisplayMetrics().density, brush.getStrokeWidth(), 0.01f);
	}
}
