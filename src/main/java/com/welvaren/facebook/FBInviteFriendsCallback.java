/*
 * Reports an invite's outcome through a success or a failure call without data.
 */
package com.welvaren.facebook;

/**
 * 邀请好友结果
 */
public interface FBInviteFriendsCallback {
	void onSuccess();

	void onFail();
}
