/*
 * Changes views that are already built, checking each one by its type and current look. With the
 * default theme the method returns at once and nothing changes.
 */
package com.welvaren.sdk.base.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.BrandInfo;
import com.welvaren.sdk.base.ui.DrawableLoader;

/**
 * 登录界面建好后的品牌样式.
 * <p>
 * 界面按默认品牌的橙色建成; 非默认主题的品牌在这里换成品牌色:
 * 纯色的按下/普通状态按钮换成品牌色, 橙色文字换成品牌色. 图片背景的 View 不变. 参数可为 null.
 */
public class LoginUiUtil {
	/** 界面里的默认品牌橙色文字. */
	private static final int DEFAULT_BRAND_TEXT_COLOR = 0xFFFF6C00;

	public static void applyStyle(Context context, View... views) {
		if (BrandInfo.getInstance().isDefaultTheme()) {
			return;
		}
		for (View view : views) {
			// Only buttons with a StateListDrawable background get new backgrounds. Because Button
			// extends TextView, any other button falls through to the text-color check below.
			if (view instanceof Button && view.getBackground() instanceof StateListDrawable) {
				GradientDrawable normal = new GradientDrawable();
				normal.setColor(DrawableLoader.primaryColor());
				// Both states use a 3 dp corner radius so the shapes match; the selector shows the
				// pressed drawable while the button is touched.
				normal.setCornerRadius(DrawableLoader.dp(3.0f));
				GradientDrawable pressed = new GradientDrawable();
				pressed.setColor(DrawableLoader.primaryPressedColor());
				pressed.setCornerRadius(DrawableLoader.dp(3.0f));
				view.setBackgroundDrawable(DrawableLoader.createSelector(normal, pressed));
			} else if (view instanceof TextView && ((TextView) view).getCurrentTextColor() == DEFAULT_BRAND_TEXT_COLOR) {
				((TextView) view).setTextColor(DrawableLoader.primaryColor());
			}
		}
	}
}
