/*
 * Builds GradientDrawable backgrounds from color strings and sets them on views. It makes a
 * rounded solid fill, a selected row in the theme color with a 1 dp border, and a plain white
 * unselected row.
 */
package com.welvaren.sdk.core.pay.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welvaren.sdk.pay.webview.ThemeColors;

/**
 * 支付页面 View 的背景样式.
 */
public class ViewStyler {

	/**
	 * 圆角纯色背景.
	 *
	 * @param colorHex "#RRGGBB" 或 "#AARRGGBB"
	 * @param radiusPx 圆角半径 (px)
	 */
	public static void setRoundedBackground(View view, String colorHex, int radiusPx) {
		view.setBackground(rounded(colorHex, radiusPx));
	}

	/** 选中的行: 主题色半透明底加主题色描边. */
	public static void applySelectedStyle(View view) {
		GradientDrawable background = rounded(ThemeColors.primaryAlphaColor, 0);
		// The 1 dp stroke is converted for the view's screen, for example to 3 px at density 3.
		background.setStroke(DimensionUtils.dpToPx(view.getContext(), 1), Color.parseColor(ThemeColors.primaryColor));
		view.setBackground(background);
	}

	/** 未选中的行: 白底. */
	public static void applyUnselectedStyle(View view) {
		view.setBackground(rounded("#FFFFFFFF", 0));
	}

	private static GradientDrawable rounded(String colorHex, int radiusPx) {
		GradientDrawable drawable = new GradientDrawable();
		// Color.parseColor throws IllegalArgumentException for strings it cannot parse, so every
		// color string must be in a form it accepts.
		drawable.setColor(Color.parseColor(colorHex));
		drawable.setCornerRadius(radiusPx);
		return drawable;
	}
}
