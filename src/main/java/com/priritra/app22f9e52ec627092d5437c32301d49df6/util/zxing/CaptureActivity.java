/*
 * Runs a camera preview on a SurfaceView and decodes codes straight from the preview frames. The
 * camera opens in onResume and closes in onPause and onDestroy, while the surface may arrive
 * before or after it; the preview starts from whichever of openCamera or surfaceCreated finds both
 * ready. The first decoded text sets mDecoded, which blocks further decoding and any reopening of
 * the camera.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.util.zxing;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.R;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.ActivityJumper;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseActivity;
import com.priritra.app22f9e52ec627092d5437c32301d49df6.util.LogUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Scans a code with the camera. Every preview frame is decoded from its luminance plane; the
 * first code found opens the result screen and closes this one.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final String TAG = "CaptureActivity";

	private SurfaceView previewView;

	private Camera mCamera;

	/**
	 * Read once when the camera opens; onPreviewFrame uses it to size the luminance source and to
	 * reject short frames.
	 */
	private int mPreviewWidth;

	private int mPreviewHeight;

	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed, so openCamera knows whether a holder
	 * is ready for the preview.
	 */
	private boolean mHasSurface;

	/**
	 * Once true, it stays true for this activity: later frames are ignored and openCamera will not
	 * reopen.
	 */
	private boolean mDecoded;

	/**
	 * One reader serves every frame and is reset after each attempt.
	 */
	private MultiFormatReader mReader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.capture_title);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		previewView = (SurfaceView) findViewById(R.id.previewView);
		SurfaceHolder holder = previewView.getHolder();
		holder.addCallback(this);
		// Needed by devices before Android 3.0 for a camera preview.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeCamera();
	}

	private void openCamera() {
		// Prevents a second open on a repeated onResume, and any reopening after a code has been
		// read.
		if (mCamera != null || mDecoded) {
			return;
		}
		// Null on a phone without a back camera.
		mCamera = Camera.open();
		if (mCamera == null) {
			showShortToast(R.string.capture_camera_fail);
			return;
		}
		Camera.Size size = mCamera.getParameters().getPreviewSize();
		mPreviewWidth = size.width;
		mPreviewHeight = size.height;
		// The screen is held in portrait while frames come in landscape.
		mCamera.setDisplayOrientation(90);
		// Registered here, not in surfaceCreated, so frames are taken as soon as the camera is open.
		mCamera.setPreviewCallback(this);
		if (mHasSurface) {
			startPreview(previewView.getHolder());
		}
	}

	private void startPreview(SurfaceHolder holder) {
		if (mCamera == null) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException e) {
			LogUtil.error(TAG, "start preview: " + e);
		}
	}

	private void closeCamera() {
		if (mCamera != null) {
			// Cleared before stopping, so no frame reaches onPreviewFrame after the release.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// An NV21 frame holds width*height luminance bytes followed by chroma, so a 640x480
		// preview needs at least 307200 bytes; any shorter frame is skipped.
		if (mDecoded || data == null || data.length < mPreviewWidth * mPreviewHeight) {
			return;
		}
		String text = decode(data, mPreviewWidth, mPreviewHeight);
		if (text != null) {
			mDecoded = true;
			// The camera is released before the result screen opens, so the later onPause finds
			// mCamera null and does nothing.
			closeCamera();
			ActivityJumper.jumpToScanResultActivity(this, text);
			finish();
		}
	}

	/** Decodes the luminance (Y) plane at the start of an NV21 frame; null when no code is found. */
	private String decode(byte[] data, int width, int height) {
		// The crop is the whole frame, at offset 0,0 with full width and height, and false means
		// no horizontal flip.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
				0, 0, width, height, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			Result result = mReader.decode(bitmap);
			return result.getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			// Runs after success and failure alike, clearing the reader's state before the next
			// frame.
			mReader.reset();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHasSurface = true;
		// If onResume has already opened the camera, the preview starts here; otherwise
		// startPreview returns at once and openCamera starts the preview later.
		startPreview(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHasSurface = false;
	}
}
