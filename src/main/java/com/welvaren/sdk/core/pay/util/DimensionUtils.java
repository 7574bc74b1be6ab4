/*
 * Converts whole dp and sp values to pixels using the context's display metrics, rounding to the
 * nearest pixel.
 */
package com.welvaren.sdk.core.pay.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 按 Context 的屏幕密度换算尺寸 (四舍五入到像素).
 */
public class DimensionUtils {

	public static int dpToPx(Context context, int dp) {
		// Rounds to the nearest pixel. For example, 3 dp at density 1.5 is 4.5, which becomes 5
		// px.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}

	public static int spToPx(Context context, int sp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
	}
}
