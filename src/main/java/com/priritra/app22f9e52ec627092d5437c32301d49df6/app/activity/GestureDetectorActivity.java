/*
 * Passes every touch event through normal dispatch and then to a GestureDetector, and finishes the
 * screen on a mostly horizontal left-to-right fling. Subclasses can override the fling hooks or
 * turn detection off with setDetectTouch.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.app.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.priritra.app22f9e52ec627092d5437c32301d49df6.app.base.BaseActivity;

/**
 * 支持手势,指定左右拨动关闭当前页面.
 */
public class GestureDetectorActivity extends BaseActivity {

	private boolean detectTouch = true;

	private GestureDetector detector;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// super always runs first, so child views still receive the event. While detection is on,
		// the detector's answer replaces the dispatch result.
		boolean result = super.dispatchTouchEvent(ev);
		if (detectTouch) {
			return detector.onTouchEvent(ev);
		} else {
			return result;
		}
	}

	public boolean isDetectTouch() {
		return detectTouch;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detector = new GestureDetector(this, gestureListener);
	}

	protected void onFlingL2R() {
		finish();
	}

	protected void onFlingR2L() {

	}

	public void setDetectTouch(boolean detectTouch) {
		this.detectTouch = detectTouch;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1 != null && e2 != null) {
				float deltaX = Math.abs(e2.getX() - e1.getX());
				float deltaY = Math.abs(e2.getY() - e1.getY());
				// Distances are in pixels. For example, a move of 200 across and 30 down at
				// velocityX 500 passes and finishes the screen. A move of 200 across and 60 down
				// fails the deltaY < 50 test and falls through.
				if (deltaX > 150 && deltaY < 50 && deltaX > deltaY) {
					if (velocityX > 100) {
						onFlingL2R();
						return true;
					} else if (velocityX < -100) {
						onFlingR2L();
						return true;
					}
				}
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	};
}
