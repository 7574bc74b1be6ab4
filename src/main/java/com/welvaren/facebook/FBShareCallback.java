/*
 * Share outcome; ExampleGameActivity.share records each of the two cases in its results map.
 */
package com.welvaren.facebook;

/**
 * FB分享结果
 */
public interface FBShareCallback {
	void onShareSuccess();

	void onShareFail();
}
