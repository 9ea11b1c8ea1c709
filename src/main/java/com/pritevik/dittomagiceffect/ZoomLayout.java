package com.pritevik.dittomagiceffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds the frames. A two-finger pinch scales them and a one-finger drag moves them.
 */
public class ZoomLayout extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {

	private ScaleGestureDetector scaleDetector;
	private float scale = 1f, dx, dy, lastX, lastY;

	public ZoomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Called on every touch: the detector is made once, so a gesture in progress goes on. */
	public void init(Context context) {
		if (scaleDetector == null)
			scaleDetector = new ScaleGestureDetector(context, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scaleDetector != null)
			scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on with the drag from where it is.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stays);
			lastY = event.getY(stays);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1) {
				dx += event.getX() - lastX;
				dy += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
				applyToChildren();
			}
			break;
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		scale *= detector.getScaleFactor();
		applyToChildren();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	private void applyToChildren() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setScaleX(scale);
			child.setScaleY(scale);
			child.setTranslationX(dx);
			child.setTranslationY(dy);
		}
	}
}
