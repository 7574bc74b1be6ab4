package com.welvaren.sdk.base.ui;

import android.graphics.drawable.Drawable;

/**
 * 本 SDK 包所属的品牌 (单例).
 * <p>
 * 品牌在打包时固定: 默认品牌 "WattGames", 橙色主题, 有平台账号.
 * 有平台账号的品牌正是 AccountListAdapter 认得的两个品牌名, 两处判断保持一致;
 * 其它品牌没有平台账号, 用蓝色主题.
 */
public class BrandInfo {
	/** 默认品牌名. */
	private static final String DEFAULT_BRAND = "WattGames";
	/** 另一个有平台账号的品牌名. */
	private static final String OTHER_PLATFORM_BRAND = "4399";

	private static BrandInfo instance;

	private final String name;

	private BrandInfo(String name) {
		this.name = name;
	}

	public static synchronized BrandInfo getInstance() {
		if (instance == null) {
			instance = new BrandInfo(DEFAULT_BRAND);
		}
		return instance;
	}

	/** 品牌名 (登录提示 "请输入%s手游会员账号" 的 %s). */
	public String getName() {
		return name;
	}

	/** 品牌是否有自己的平台账号 (绑定列表里的品牌一行). */
	public boolean hasPlatformAccount() {
		return DEFAULT_BRAND.equalsIgnoreCase(name) || OTHER_PLATFORM_BRAND.equals(name);
	}

	/** 默认 (橙色) 主题为 true, 蓝色主题为 false. */
	public boolean isDefaultTheme() {
		return hasPlatformAccount();
	}

	/**
	 * 按品牌在两张图片中选一张: 默认主题用第一张, 其它用第二张.
	 */
	public static Drawable loadByBrand(String defaultThemeAsset, String otherAsset) {
		return DrawableLoader.load(getInstance().isDefaultTheme() ? defaultThemeAsset : otherAsset);
	}
}
