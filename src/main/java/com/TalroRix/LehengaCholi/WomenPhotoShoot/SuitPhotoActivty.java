/*
 * A plain View that erases soft-edged circles from a private copy of the shared bitmap in
 * SuitAppConstant.mBitmap and shows the result. The constructor copies that bitmap into mBmp1;
 * dragging moves the cursor, and each onDraw during a drag clears a blurred circle of radius size,
 * mDist pixels above the finger, before drawing mBmp1. The slider methods change radius, offset or
 * blur and set mPreviewOnly so the next draw only shows the cursor. SuitAppConstant.mBitmap must
 * be set before construction, since its size is read in the constructor.
 */
package com.TalroRix.LehengaCholi.WomenPhotoShoot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class SuitPhotoActivty extends View {

    private Path mPathdraw;

    private Path mPathdraw1;

    private Paint mPaint;
    private Paint mPaint1;
    private Canvas pCanvas;
    private Paint mFingerPaint;
    private Paint lPaint;
    private boolean mErase=false;
    int x = 0, y = 0, r = 0;
    float cursorX = 0, cursorY = 0, fingerY = 0, fingerX = 0;
    /**
     * mDist is the offset between finger and erase point, size the erase radius and mSmooth the
     * blur radius; the slider methods at the end set all three.
     */
    float mDist = 50;
    float mSmooth = 8f;
    int size = 20;

    private static final int mNovalue = 0;
    private static final int mDragvalue = 1;
    private static final int mZoomValue = 2;
    /**
     * Starts in drag mode, where moves only erase; the zoom branch in onTouchEvent runs only in
     * mZoomValue mode.
     */
    private int mModeValue = mDragvalue;
    private View mView1p;
    private String mImg;
    private RelativeLayout mLauout1;
    private float mX;
    private float mY;

    private PointF mPoint = new PointF();
    private PointF mPoint1 = new PointF();
    private float mOldDist = 1f;
    private float d = 0f;
    private float newRoot = 0f;
    private float[] mEvent = null;
    PointF mDistPoint = new PointF();



    private float mSizes=30;
    private boolean mPreviewOnly = false;
    /**
     * False from ACTION_DOWN until the first ACTION_MOVE, so a tap alone does not erase.
     */
    private boolean touchmove = false;
    private Path mP = new Path();


    public SuitPhotoActivty(Context context, Bitmap bm) {
        super(context);

        // Works on a copy: bm1 is drawn into the mutable ARGB_8888 bitmap mBmp1, so erasing
        // changes only mBmp1.
        Bitmap bm1 = SuitAppConstant.mBitmap;
        // mSize and mlastSize both start from the medium_size integer resource.
        mSize = getResources().getInteger(R.integer.medium_size);
        mlastSize = mSize;
        mPathdraw = new Path();
        mPathdraw1 = new Path();

        mPaint = new Paint();
        mPaint.setColor(mcolor);
        mPaint.setAntiAlias(true);
        // Stroke width is twice size, 40 px by default; setBrushSize later replaces it.
        mPaint.setStrokeWidth(size * 2);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeJoin(Paint.Join.BEVEL);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFingerPaint = new Paint();
        mFingerPaint.setColor(Color.BLUE);
        mFingerPaint.setStyle(Paint.Style.FILL);

        lPaint = new Paint();
        lPaint.setColor(Color.BLUE);
        lPaint.setStyle(Paint.Style.STROKE);
        lPaint.setStrokeWidth(2);
        if (mBmp1 != null) {
            mBmp1 = null;
        }
        mBmp1 = Bitmap.createBitmap(bm1.getWidth(), bm1.getHeight(),
                Bitmap.Config.ARGB_8888);
        pCanvas = new Canvas();
        mPaint1.setColor(Color.WHITE);
        pCanvas.setBitmap(mBmp1);
        pCanvas.drawBitmap(bm1, 0, 0, null);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Allocates a fresh view-sized bitmap and canvas on every size change.
        mBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mDrawCanvas = new Canvas(mBmp);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mPreviewOnly) {
            // CLEAR combined with the blur mask below makes the erased circle fade toward its edge
            // rather than cut hard.
            mPaint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        // Rebuilt on each draw so a new mSmooth applies immediately.
        mPaint1.setMaskFilter(new BlurMaskFilter(mSmooth,
                BlurMaskFilter.Blur.NORMAL));
        // After a slider change, one draw only previews the cursor and resets the flag, so
        // adjusting size, distance or smoothness never erases at the last cursor spot.
        if (mPreviewOnly) {

            mPreviewOnly = false;

        } else {

            if (touchmove) {
                // Erases into mBmp1 itself, so erasing accumulates: with size 20, mDist 50 and the
                // finger at (200,300), the circle of radius 20 centred at (200,250) is cleared.
                pCanvas.drawCircle(cursorX, cursorY - mDist, size, mPaint1);

            }
        }
        // The bitmap is shown after erasing, so each erase appears in the same frame.
        canvas.drawBitmap(mBmp1, 0, 0, null);
        // The ring marks the erase point and the filled dot the finger, drawn only while
        // HomeDisplay.mB1 is true.
        if (HomeDisplay.mB1) {
            canvas.drawCircle(cursorX, cursorY - mDist, size, lPaint);
            canvas.drawCircle(cursorX, cursorY, 10, mFingerPaint);
        }
        System.out.println("progressbar  " + size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // The cursor jumps to the touch point and is drawn, but with touchmove false
                // nothing is erased.
                touchmove = false;
                cursorX = event.getX();
                cursorY = event.getY();

                fingerX = event.getX();
                fingerY = event.getY();

                this.x = (int) event.getX();
                this.y = (int) event.getY();
                r = 20;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:

                touchmove = true;
                cursorX = event.getX();
                cursorY = event.getY();

                fingerX = event.getX();
                fingerY = event.getY();

                this.x = (int) event.getX();
                this.y = (int) event.getY();
                r = 20;
                // Only zoom mode does extra work; it reads two pointers and takes scale as the new
                // finger spacing over mOldDist.
                if (mModeValue == mNovalue) {
                } else if (mModeValue == mDragvalue) {
                } else if (mModeValue == mZoomValue) {
                    PointF newDist = spacingPoint(event);
                    float newD = spacing(event);
                    float scale = newD / mOldDist;
                    float distX = newDist.x / mDistPoint.x;
                    float distY = newDist.y / mDistPoint.y;
                    zoom(scale, scale, mPoint);

                }

                invalidate();

                break;
            // Other actions, ACTION_UP included, return false; touchmove stays true until the next
            // ACTION_DOWN.
            default:
                return false;

        }
        return true;
    }

    private float mSize, mlastSize;

    public void zoom(Float scaleX, Float scaleY, PointF point) {
        Matrix matrix;
        matrix = new Matrix();

        // The matrix scales by mView1p's size over a 300x600 base, so a 600x600 view gives 2.0 and
        // 1.0, then moves to the view's position before mBmp1 is drawn onto itself.
        matrix.preRotate(mView1p.getRotation(), mView1p.getX(), mView1p.getY());
        matrix.setScale(mView1p.getWidth() * 1.0f / 300.0f,
                mView1p.getHeight() * 1.0f / 600.0f);
        matrix.postTranslate(mView1p.getX(), mView1p.getY());
        pCanvas.drawBitmap(mBmp1, matrix, mPaint1);

    }

    /**
     * Distance between the first two pointers, so touches at (0,0) and (3,4) give 5; the event
     * must hold at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Signed offsets between the first two pointers, unlike spacing, which returns their length.
     */
    private PointF spacingPoint(MotionEvent event) {
        PointF point = new PointF();
        point.x = event.getX(0) - event.getX(1);
        point.y = event.getY(0) - event.getY(1);
        return point;
    }

    /**
     * Midpoint of the first two pointers, written into point: (0,0) and (4,2) give (2,1).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private int mcolor = 0xFF660000;

    public void setColor(String newColor) {
        invalidate();
        // A string starting with '#' is parsed as a colour and removes any pattern; any other
        // string is looked up as a drawable resource name and tiled as a repeating shader, with
        // the paint colour set to white while the shader supplies the pixels.
        if (newColor.startsWith("#")) {
            mcolor = Color.parseColor(newColor);
            mPaint.setColor(mcolor);
            mPaint.setShader(null);
        } else {
            int patternID = getResources().getIdentifier(newColor, "drawable",
                    getContext().getPackageName());
            Bitmap patternBMP = BitmapFactory.decodeResource(getResources(),
                    patternID);
            BitmapShader patternBMPshader = new BitmapShader(patternBMP,
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            mPaint.setColor(Color.WHITE);
            mPaint.setShader(patternBMPshader);
        }

    }

    private Bitmap mBmp;

    private Canvas mDrawCanvas;

    /**
     * sets the brush size
     */
    public void setBrushSize(float newSize) {
        // update size
        float pixelAmount = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, newSize, getResources()
                        .getDisplayMetrics());
        // Converted from dp using the display density: 10 dp at density 2.0 gives 20 px.
        mSize = pixelAmount;
        mPaint.setStrokeWidth(mSize);
    }

    /**
     * get and set last brush size
     */
    public void setLastBrushSize(float lastSize) {
        // Only stored and returned; the paint is not changed.
        mlastSize = lastSize;
    }

    public float getLastBrushSize() {
        return mlastSize;
    }

    /**
     * set erase true or false
     */
    public void setErase(boolean isErase) {
        // set erase true or false
        mErase = isErase;
        // Turning erase on sets the CLEAR xfermode; turning it off removes it.
        if (mErase)
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        else
            mPaint.setXfermode(null);
    }

    /**
     * Clears the static list shared by every instance, then redraws; pixels already erased in
     * mBmp1 stay erased.
     */
    public void resetView() {
        mArraypath.clear();
        invalidate();
    }

    /**
     * Static, so both lists are shared by all instances for the life of the process.
     */
    public static ArrayList mArraypaths = new ArrayList();
    public static ArrayList mArraypath = new ArrayList();

    /**
     * Setting mPreviewOnly makes the next draw preview the new setting without erasing.
     */
    public void onStrokeWidth(int progress) {
        // size is the erase and cursor radius in pixels.
        mPreviewOnly = true;
        size = progress;
        invalidate();
    }

    public void distance(int progress) {
        mPreviewOnly = true;
        // mDist is the pixel offset of the erase point above the finger.
        mDist = progress;
        invalidate();
    }

    public void smoothness(int progress2) {
        mPreviewOnly = true;
        mSmooth = progress2;
        // A floor of 5 keeps the blur radius positive, as BlurMaskFilter needs: progress 2 becomes
        // 5, while progress 12 stays 12.
        if (mSmooth < 5) {
            this.mSmooth = 5;
        }
        invalidate();
    }

    private Bitmap mBmp1;
    private Context mContext;
}
