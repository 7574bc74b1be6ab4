package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

/**
 * SDK 的图片与尺寸工具.
 * <p>
 * 图片按文件名从 SDK 的 assets 子目录 {@link #ASSET_DIR} 读取 (src/main/assets/welvaren_images/),
 * 图片按 xhdpi (2 倍) 绘制, 载入时按屏幕密度缩放. 文件不存在时返回透明的空 Drawable,
 * 调用方 (如 SlideView 的 setBounds) 总能拿到非 null 的结果.
 */
public class DrawableLoader {
	private static final String TAG = "DrawableLoader";

	/** assets 下放 SDK 图片的目录. */
	public static final String ASSET_DIR = "welvaren_images/";

	/** 图片绘制时的密度 (xhdpi). */
	private static final int ASSET_DENSITY = DisplayMetrics.DENSITY_XHIGH;

	private static Context appContext;

	/**
	 * 保存 Application Context, 之后的图片读取和 dp 换算都用它的资源.
	 */
	public static void init(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
	}

	private static Resources resources() {
		return appContext != null ? appContext.getResources() : Resources.getSystem();
	}

	// ---------------- dp 换算 ----------------

	/** dp 转 px (四舍五入). 未 init 时用系统的屏幕密度. */
	public static int dp(float dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources().getDisplayMetrics()));
	}

	// ---------------- 图片 ----------------

	/**
	 * 按文件名 (如 "point.png") 读取 assets/welvaren_images/ 下的图片.
	 * 未 init 或文件不存在时返回透明的空 Drawable.
	 */
	public static Drawable load(String assetName) {
		if (appContext != null && assetName != null) {
			InputStream in = null;
			try {
				in = appContext.getAssets().open(ASSET_DIR + assetName);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inDensity = ASSET_DENSITY;
				opts.inTargetDensity = resources().getDisplayMetrics().densityDpi;
				opts.inScaled = true;
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
				if (bitmap != null) {
					return new BitmapDrawable(resources(), bitmap);
				}
			} catch (IOException e) {
				Log.w(TAG, "asset not found: " + assetName);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return new ColorDrawable(Color.TRANSPARENT);
	}

	// ---------------- 按下/普通 状态图 ----------------

	/** 按下时显示 pressed, 其余状态显示 normal. */
	public static Drawable createSelector(Drawable normal, Drawable pressed) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
		selector.addState(new int[]{}, normal);
		return selector;
	}

	/** 两张 asset 图片组成的按下/普通状态图. */
	public static Drawable loadSelector(String normalAsset, String pressedAsset) {
		return createSelector(load(normalAsset), load(pressedAsset));
	}

	// ---------------- 品牌色 ----------------

	/** 品牌按钮颜色: 默认品牌橙色, 其它品牌蓝色. */
	public static int primaryColor() {
		return BrandInfo.getInstance().isDefaultTheme() ? 0xFFFF7800 : 0xFF409AFF;
	}

	/** 品牌按钮按下时的颜色. */
	public static int primaryPressedColor() {
		return BrandInfo.getInstance().isDefaultTheme() ? 0xFFEA6E00 : 0xFF2280FF;
	}
}
