/*
 * Delivers a raw-typed list on success; ongetListNull is the other outcome.
 */
package com.welvaren.facebook;

import java.util.ArrayList;

/**
 * 玩游戏的FB好友（已映射到游戏账号）结果；列表元素为 FBFriend。
 */
public interface FBLeaderBoardsFriendsCallback {
	void ongetListSuccess(ArrayList list);

	void ongetListNull();
}
