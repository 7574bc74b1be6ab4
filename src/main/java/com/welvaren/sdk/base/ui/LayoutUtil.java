/*
 * Gives a view a fresh LinearLayout.LayoutParams with size, layout gravity and margins. The three
 * shorthands pass gravity -1, the class's default meaning no gravity, and zero margins when those
 * are left out.
 */
package com.welvaren.sdk.base.ui;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 给 LinearLayout 的子 View 设置新的 LayoutParams (宽高可为 -1/-2, gravity 即 layout_gravity).
 * 每次调用都换一份新的 LayoutParams, 之前设置的边距不再保留.
 */
public class LayoutUtil {

	public static void setSizeGravityAndMargins(View view, int width, int height, int gravity,
			int left, int top, int right, int bottom) {
		// The view's old params are replaced, not changed, so any field not set here returns to
		// its default.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.gravity = gravity;
		params.setMargins(left, top, right, bottom);
		view.setLayoutParams(params);
	}

	public static void setSize(View view, int width, int height) {
		// For example, setSize(v, -1, 48) gives match_parent width, 48 px height, no gravity and
		// no margins.
		setSizeGravityAndMargins(view, width, height, -1, 0, 0, 0, 0);
	}

	public static void setSizeAndGravity(View view, int width, int height, int gravity) {
		setSizeGravityAndMargins(view, width, height, gravity, 0, 0, 0, 0);
	}

	public static void setSizeAndMargins(View view, int width, int height, int left, int top, int right, int bottom) {
		setSizeGravityAndMargins(view, width, height, -1, left, top, right, bottom);
	}
}
