/*
 * Asks the system picker for any image as soon as the activity is created, and builds no layout
 * until the answer comes back. onActivityResult decodes the chosen image, stores it with
 * SuitAppConstant.setBitmap, and stacks two equal-height views of it above three sliders and a row
 * of Undo, Redo and Reset buttons. The activity itself listens to every slider and button and
 * tells them apart by identity: the sliders set the brush of SuitPhotoActivty, and the buttons
 * drive SuitEracer. A cancelled pick, a missing URI or an image that can't be decoded finishes the
 * activity instead.
 */
package com.TalroRix.LehengaCholi.WomenPhotoShoot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher screen: asks for a photo, then shows the photo eraser and the scratch view with their
 * sliders and buttons.
 */
public class HomeDisplay extends Activity
		implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	private static final int PICK_PHOTO = 1;

	/** While true, SuitEracer hides its cursor. */
	public static boolean mAppSeek = false;
	/** While true, SuitPhotoActivty shows its cursor ring and dot. */
	public static boolean mB1 = true;

	/**
	 * Package-visible; the tests in this package read these fields directly. They stay null when
	 * the pick fails, because onActivityResult returns before it assigns them.
	 */
	SuitPhotoActivty mPhotoView;
	SuitEracer mEracer;
	SeekBar mSizeBar, mDistanceBar, mSmoothBar;
	Button mUndo, mRedo, mReset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((AnalyticsApp) getApplication()).getTracker(AnalyticsApp.TrackerName.APP_TRACKER);

		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		startActivityForResult(pick, PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap photo = null;
		// Each check covers a different failed pick: a cancel, or an OK result that carries no
		// URI. If the URI can't be opened, an IOException is thrown and caught below.
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				photo = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				// an unreadable photo ends the screen below
			}
		}
		// photo is null after any failure: a cancel, a missing URI, an unreadable stream, or bytes
		// that BitmapFactory.decodeStream can't decode, for which it returns null.
		if (photo == null) {
			finish();
			return;
		}
		SuitAppConstant.setBitmap(photo);

		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		mPhotoView = new SuitPhotoActivty(this, photo);
		// With height 0 and weight 1, the two views split equally whatever height the sliders and
		// buttons leave over.
		screen.addView(mPhotoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		mEracer = new SuitEracer(this);
		mEracer.setScratchBitmap(photo);
		screen.addView(mEracer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		// Each slider starts from the view's current setting; the int cast drops any fractional
		// part, so 2.7 would start at 2.
		mSizeBar = addSlider(screen, mPhotoView.size);
		mDistanceBar = addSlider(screen, (int) mPhotoView.mDist);
		mSmoothBar = addSlider(screen, (int) mPhotoView.mSmooth);

		LinearLayout buttons = new LinearLayout(this);
		mUndo = addButton(buttons, "Undo");
		mRedo = addButton(buttons, "Redo");
		mReset = addButton(buttons, "Reset");
		screen.addView(buttons);
		setContentView(screen);
	}

	/**
	 * The progress is set before the listener is attached, so this initial value is not sent back
	 * to the view. A value above 100 is clamped to the maximum.
	 */
	private SeekBar addSlider(LinearLayout screen, int progress) {
		SeekBar slider = new SeekBar(this);
		slider.setMax(100);
		slider.setProgress(progress);
		slider.setOnSeekBarChangeListener(this);
		screen.addView(slider);
		return slider;
	}

	private Button addButton(LinearLayout row, String word) {
		Button button = new Button(this);
		button.setText(word);
		button.setOnClickListener(this);
		row.addView(button);
		return button;
	}

	/**
	 * Any view other than Undo or Redo resets; Reset is the only other view registered with this
	 * listener.
	 */
	@Override
	public void onClick(View v) {
		if (v == mUndo) {
			mEracer.onClickUndo();
		} else if (v == mRedo) {
			mEracer.onClickRedo();
		} else {
			mEracer.resetView();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar == mSizeBar) {
			mPhotoView.onStrokeWidth(progress);
		} else if (seekBar == mDistanceBar) {
			mPhotoView.distance(progress);
		} else {
			mPhotoView.smoothness(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
