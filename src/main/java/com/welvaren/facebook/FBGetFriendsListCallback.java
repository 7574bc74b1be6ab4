/*
 * Result of fetching the invitable friends: a list on success, else an error call.
 */
package com.welvaren.facebook;

import java.util.ArrayList;

/**
 * 可邀请好友列表结果
 */
public interface FBGetFriendsListCallback {
	void ongetListSuccess(ArrayList<FBFriend> list);

	void ongetListError();
}
