/*
 * Process-wide static slots for bitmaps and flags passed between screens; getBitmap, setBitmap and
 * insertBitmap all read or replace mBitmap, with no locking or copying.
 */
package com.TalroRix.LehengaCholi.WomenPhotoShoot;

import android.graphics.Bitmap;

public class SuitAppConstant {

	public static boolean mBoolrise = false;
	public static Bitmap mbmp1;
	public static Bitmap mBitmap2;
	public static String mBmp2;
	public static Bitmap mBmperaseview;

	public static Bitmap mBitmap = null;
	public static boolean mBmppress =false;

	public static Bitmap getBitmap() {
		return mBitmap;
	}
	public static void setBitmap(Bitmap mBitmap) {
		SuitAppConstant.mBitmap = mBitmap;
	}
	public static void insertBitmap(Bitmap bitmap){
		setBitmap(bitmap);
	}

}
