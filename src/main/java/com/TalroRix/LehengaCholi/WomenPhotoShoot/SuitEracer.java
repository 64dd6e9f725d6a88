/*
 * A transparent SurfaceView that acts as an eraser overlay: it paints a cover, either a stretched
 * bitmap or a flat colour, and cuts see-through strokes into it where the user drags, with undo
 * and redo. Touch events build Path objects into the parallel paths and mWidths lists, while the
 * inner Scratch thread, started in surfaceCreated, redraws the view in a loop; both sides
 * synchronize on the surface holder. Stroke points sit mid_distance pixels above the finger so the
 * finger does not hide the spot being erased. Touch, undo, redo and reset lock on mThread's
 * holder, so surfaceCreated must have run before any of them.
 */
package com.TalroRix.LehengaCholi.WomenPhotoShoot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class SuitEracer extends SurfaceView implements SurfaceHolder.Callback {

	Handler handler;
	List<Path> mPaths = new ArrayList<Path>();
	Boolean timer = false;


	/** Context **/
	private Context mContext;
	/** Cursor **/
	private Paint paint;

	/** Background **/
	private final int mIntCOLOR =  Color.DKGRAY;
	/**
	 * Cover colour painted when no cover bitmap is set; setOverlayColor replaces it.
	 */
	private int mColor;
	/** Smooth **/
	private boolean mIsAntiAlias = false;
	/** Drawing thread **/
	private Scratch mThread;

	private Paint mPnt;
	/** Scratch coord **/
	private float mSX = 0, mSY = 0, mX, mY;
	/**
	 * Stroke being drawn; on ACTION_DOWN the same object is appended to paths, so later moves
	 * extend the stored stroke directly.
	 */
	private Path mPath1;
	private Canvas mCanvas1;
	/** Scratch view bitmap and paint**/
	private Canvas mScratchCanvas;
	private Bitmap mScractchBmp;
	private Paint mPaint;
	/** Whether is scratching **/
	private boolean mScratch2 = false;
	private boolean mMagn;
	/** Whether is all scratched **/
	private boolean mBoolClear = false;
	/** Whether can be clicked **/
	private boolean mIsClickable = false;
	/** Scratch size **/
	private int mR1 = 30;
	Bitmap mBmp;
	Bitmap mBmp2;
	private MediaPlayer mMedia;

	Runnable updateScores;


	private Matrix mMatrix;
	private Paint mOver;
	public Rect mDest;
	public Rect mDest1;
	public Paint mP1;
	private Path mP2;
	private float mRot2;
	private float mScal;
	private float mrot1;
	int mF2;
	int mFX1;
	int mFY1;
	int mH1;
	int mW1;
	boolean mBoolBtn2 = false;
	boolean mBoolBtn = false;

	/** Sampling step in pixels when measuring the scratched ratio **/
	public static final int mSPEED = 4;
	private Drawable mScratch1 = null;
	private Paint paint1;

	float cursorX = 0;
	float cursorY = 0;
	float fingerX = 0;
	float fingerY = 0;
	/**
	 * Offset in pixels between the finger and the erase point: a touch at y=400 erases along
	 * y=300, and onDraw draws the cursor ring there too.
	 */
	int mid_distance = 100;
	public int mInt2, mInt1, mInt3, mInt4;

	public SuitEracer(Context context) {
		super(context);
		init(context, null);
	}

	private static final String mTAG = "WScratchView";
	public static long mScr = 0;
	private int mSIZE;

	private void init(Context context, AttributeSet attrs) {

		mContext = context;

		mColor = mIntCOLOR;

		// Keeps the surface above the window, and together with the TRANSPARENT format below lets
		// cleared pixels show whatever lies beneath.
		setZOrderOnTop(true);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSPARENT);

		mOver = new Paint();
		// CLEAR mode makes every stroke drawn with mOver reset pixels to transparent instead of
		// painting colour; onDraw sets its width per stroke.
		mOver.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mOver.setStyle(Paint.Style.STROKE);
		mOver.setStrokeCap(Paint.Cap.ROUND);
		mOver.setStrokeJoin(Paint.Join.ROUND);
		mOver.setShadowLayer(10f, 0f, 2f, Color.BLACK);
		mOver.setAntiAlias(true);
		mOver.setDither(true);

		mColor = Color.DKGRAY;
		paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);

		paint1 = new Paint();
		paint1.setColor(Color.BLUE);

		paint1.setStyle(Paint.Style.FILL);

		mPnt = new Paint();
		mPnt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mPnt.setStyle(Paint.Style.STROKE);
		mPnt.setStrokeCap(Paint.Cap.ROUND);
		mPnt.setStrokeJoin(Paint.Join.ROUND);
		// Width is the reveal diameter, 60 px for the default radius of 30.
		mPnt.setStrokeWidth(mR1 * 2);

		mCanvas1 = new Canvas();
		mPath1 = new Path();


		if (mScratch1 != null) {
			mScractchBmp = ((BitmapDrawable) mScratch1).getBitmap();
		}
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		mPaint.setDither(true);

		handler = new Handler();
		mCanvas1 = new Canvas();
		mPath1 = new Path();


	}

	/**
	 * paths and mWidths are parallel: index i holds a stroke and its width. mRedoPaths and
	 * mRedoWidths are the matching redo stacks. Every change must keep each pair the same size, and
	 * holds the holder's lock so the render thread never draws a half-made change.
	 */
	private ArrayList<Path> paths = new ArrayList<Path>();
	private ArrayList<Integer> mWidths = new ArrayList<Integer>();
	private ArrayList<Path> mRedoPaths = new ArrayList<Path>();
	private ArrayList<Integer> mRedoWidths = new ArrayList<Integer>();
	boolean mBoolIgnore = false;

	/**
	 * Only mRedoPaths is checked, so this relies on mRedoWidths holding the same number of entries.
	 */
	public void onClickRedo() {
		synchronized (mThread.getSurfaceHolder()) {
			if (mRedoPaths.size() > 0) {
				paths.add(mRedoPaths.remove(mRedoPaths.size() - 1));
				mWidths.add(mRedoWidths.remove(mRedoWidths.size() - 1));
			}
		}
		// invalidate only schedules a UI-thread draw; the Scratch loop repaints continuously as
		// well, so the change shows on its next frame.
		invalidate();

	}

	public void onClickUndo() {
		synchronized (mThread.getSurfaceHolder()) {
			// Moves the newest stroke and its width onto the redo stacks together; with an empty
			// history nothing happens.
			if (paths.size() > 0) {

				mRedoWidths.add(mWidths.remove(mWidths.size() - 1));

				mRedoPaths.add(paths.remove(paths.size() - 1));

			}
		}
		invalidate();

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);


		// Once setScratchAll(true) is called, the whole surface is cleared to transparent and no
		// cover or strokes are drawn.
		if (!mBoolClear) {
			if (mScractchBmp != null) {
				// Scaled on every draw to stretch the current bitmap over the canvas. For example, a
				// 500x1000 bitmap on a 1000x1000 canvas scales by 2.0 and 1.0.
				float wRatio = canvas.getWidth() / (float) mScractchBmp.getWidth();
				float hRatio = canvas.getHeight() / (float) mScractchBmp.getHeight();

				if (mMatrix == null) {
					mMatrix = new Matrix();
				}
				// setScale replaces any earlier transform, so reusing one Matrix across frames
				// carries nothing over.
				mMatrix.setScale(wRatio, hRatio);
				canvas.drawBitmap(mScractchBmp, mMatrix, mPaint);
			} else {
				canvas.drawColor(mColor);
			}

			// Each stored stroke is cleared with its own recorded width, so strokes made before a
			// setRevealSize call keep their size.
			for (int i = 0; i < paths.size(); i++) {
				mOver.setStrokeWidth(mWidths.get(i));
				canvas.drawPath(paths.get(i), mOver);
			}


			// The live stroke is drawn again here; after ACTION_UP it is a fresh empty Path and
			// draws nothing.
			canvas.drawPath(mPath1, mOver);

			// The ring marks the erase point, mid_distance above the finger, and the dot marks the
			// finger; both are skipped while HomeDisplay.mAppSeek is true.
			if (!HomeDisplay.mAppSeek) {
				canvas.drawCircle(cursorX, cursorY - mid_distance, mR1, paint);

				canvas.drawCircle(fingerX, fingerY, 10, paint1);
			}


		} else {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent me) {


		synchronized (mThread.getSurfaceHolder()) {
			// When scratching is off the event is still reported as consumed, so it does not reach
			// views underneath.
			if (!mIsScratchable) {
				return true;
			}
			cursorX = me.getX();
			cursorY = me.getY();

			fingerX = me.getX();
			fingerY = me.getY();

			touchX = me.getX();

			// Only the stroke point is shifted; cursorY keeps the raw finger position and onDraw
			// subtracts the same offset when drawing the ring.
			touchY = me.getY() - mid_distance;
			switch (me.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Width, new path and paths entry are added together under the lock so the two
					// lists stay aligned; the width is mR1 * 2 as of this touch.
					mWidths.add(mR1 * 2);

					mPath1 = new Path();
					touch_start(touchX, touchY);

					paths.add(mPath1);
					invalidate();
					break;
				case MotionEvent.ACTION_MOVE:
					touch_move(touchX, touchY);
					invalidate();

					break;
				case MotionEvent.ACTION_UP:
					touch_up();
					invalidate();
					break;
			}
			return true;
		}
	}

	private float touchX;
	private float touchY;

	private boolean isScratch(float x1, float y1, float x2, float y2) {
		float scr = (float) Math.sqrt(Math.pow(x1 - y1, 2)
				+ Math.pow(x2 - y2, 2));
		if (scr > mR1 * 2) {
			return true;
		} else {
			return false;
		}
	}

	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= mSPEED || dy >= mSPEED) {

			// Moves under mSPEED (4 px) on both axes are ignored; otherwise a quadratic segment
			// uses the old point as control and ends at the midpoint, so from (100,100) to
			// (110,102) it ends at (105,101), smoothing the line.
			mPath1.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}


	}

	/**
	 * Starting a stroke discards the redo paths in mRedoPaths and their widths in mRedoWidths.
	 */
	private void touch_start(float x, float y) {
		mRedoPaths.clear();
		mRedoWidths.clear();
		mPath1.reset();
		mPath1.moveTo(x, y);
		mX = x;
		mY = y;


	}

	private void touch_up() {
		// Ends the stroke at the last accepted point, then starts a fresh Path so later moves
		// cannot alter the stroke already kept in paths.
		mPath1.lineTo(mX, mY);
		mCanvas1.drawPath(mPath1, mPnt);
		mPath1 = new Path();
	}

	public void addCursor() {

		paint.setColor(Color.BLUE);
		paint1.setColor(Color.BLUE);
		invalidate();

	}

	/**
	 * Hides the cursor by making both paints transparent rather than skipping the draw calls;
	 * addCursor restores blue.
	 */
	public void removeCursor() {

		paint.setColor(Color.TRANSPARENT);
		paint1.setColor(Color.TRANSPARENT);
		invalidate();

	}

	public float getScratchedRatio() {
		return getScratchedRatio(mSPEED);
	}

	public float getScratchedRatio(int speed) {
		if (mBmp1 != null) {
			synchronized (mThread.getSurfaceHolder()) {
				// Renders the current view into mBmp1 under the holder lock, so the count below
				// reflects the same strokes the screen shows.
				draw(mScratchCanvas);
			}

			int width = mBmp1.getWidth();
			int height = mBmp1.getHeight();
			int count = 0;
			for (int i = 0; i < width; i += speed) {
				for (int j = 0; j < height; j += speed) {
					int p = mBmp1.getPixel(i, j);
					if (Color.alpha(p) == 0) {
						count++;
					}
				}
			}
			// The divisor is the number of sampled points, rounded up per axis: a 10x10 bitmap
			// with speed 4 samples x and y at 0, 4 and 8, giving 9. The result is a percentage;
			// before surfaceCreated there is no bitmap and 0 is returned.
			float ratio = (float) count
					/ (((width + speed - 1) / speed) * ((height + speed - 1) / speed));
			return ratio * 100;
		}
		return 0;
	}

	private Bitmap mBmp1;





	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
	                           int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// A new Thread is created on each surface creation because a finished Java Thread cannot
		// be started again; mBmp1 is sized to the surface for getScratchedRatio.
		mThread = new Scratch(getHolder(), this);
		mThread.setRunning(true);
		mThread.start();

		mBmp1 = Bitmap.createBitmap(surfaceholder.getSurfaceFrame().width(),
				surfaceholder.getSurfaceFrame().height(), Bitmap.Config.ARGB_8888);
		mScratchCanvas = new Canvas(mBmp1);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		mThread.setRunning(false);
		// Joins until the render thread has ended, retrying after interrupts, so nothing draws to
		// the surface once this returns.
		while (retry) {
			try {
				mThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Clears history and redo stacks without invalidate; the Scratch loop shows the empty state on
	 * its next frame.
	 */
	public void resetView() {
		synchronized (mThread.getSurfaceHolder()) {
			paths.clear();
			mWidths.clear();
			mRedoPaths.clear();
			mRedoWidths.clear();
		}
	}

	/**
	 * Render loop: it redraws as often as lockCanvas allows. A null canvas (surface not ready)
	 * skips that frame, and the finally block always posts a locked canvas. Each frame is drawn
	 * holding the holder's lock, which touches, undo, redo and reset also take.
	 */
	class Scratch extends Thread {
		private SurfaceHolder mSurfaceHolder;
		private SuitEracer mView;
		/**
		 * volatile so a setRunning call from the UI thread is seen by the loop without locking.
		 */
		private volatile boolean mRun = false;

		public Scratch(SurfaceHolder surfaceHolder, SuitEracer view) {
			mSurfaceHolder = surfaceHolder;
			mView = view;
		}

		public void setRunning(boolean run) {
			mRun = run;
		}

		public SurfaceHolder getSurfaceHolder() {
			return mSurfaceHolder;
		}

		@Override
		public void run() {
			while (mRun) {
				Canvas c = null;
				try {
					c = mSurfaceHolder.lockCanvas(null);
					if (c != null) {
						synchronized (mSurfaceHolder) {
							mView.draw(c);
						}
					}
				} finally {
					if (c != null) {
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}
	}

	/**
	 * Checked at the start of every touch; starts true.
	 */
	private boolean mIsScratchable = true;

	public boolean isScratchable() {
		return mIsScratchable;
	}

	public void setScratchable(boolean can) {
		mIsScratchable = can;
	}

	public void setOverlayColor(int color) {
		mColor = color;
	}

	public void setRevealSize(int size) {
		mR1 = size;
	}

	public void setBackgroundClickable(boolean can) {
		mIsClickable = can;
	}

	public void setScratchAll(boolean done) {
		mBoolClear = done;
	}

	/**
	 * Takes effect on the next frame, where onDraw stretches it to the canvas size.
	 */
	public void setScratchBitmap(Bitmap bitmap) {
		mScractchBmp = bitmap;
	}

	/**
	 * Only a BitmapDrawable is accepted, as other Drawable types fail the cast; a null drawable
	 * leaves the previous cover bitmap in place.
	 */
	public void setScratchDrawable(Drawable drawable) {
		mScratch1 = drawable;
		if (mScratch1 != null) {
			mScractchBmp = ((BitmapDrawable) mScratch1).getBitmap();
		}
	}

}
