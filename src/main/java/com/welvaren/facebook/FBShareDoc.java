/*
 * Mutable share payload; both fields start null and callers set them directly.
 */
package com.welvaren.facebook;

/**
 * 分享内容：链接，或本地图片路径（imageUrl）。
 */
public class FBShareDoc {
	public String link;
	public String imageUrl;

	public FBShareDoc() {
	}
}
