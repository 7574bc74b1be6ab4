/*
 * Plain data for one Facebook friend; every field is public and starts null.
 */
package com.welvaren.facebook;

/**
 * 一个FB好友；userId/userName 为映射到的游戏账号（未映射时为空）。
 */
public class FBFriend {
	public String id;
	public String fbName;
	public String imageURL;
	public String userId;
	public String userName;

	public FBFriend() {
	}
}
