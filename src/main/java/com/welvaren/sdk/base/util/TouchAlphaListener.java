/*
 * Dims a touched view to 40% opacity on press and restores full opacity on release, cancel or
 * outside touch; returning false leaves the event unconsumed.
 */
package com.welvaren.sdk.base.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 控件被触摸时改变透明度
 */
final class TouchAlphaListener implements View.OnTouchListener{
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//按下
            v.setAlpha(0.4f);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			//松手
			v.setAlpha(1.0f);
			break;
		}
		return false;
	}

}
