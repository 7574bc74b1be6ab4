/*
 * Holds a Facebook page id and an app link, both set once in the constructor and read through
 * getters.
 */
package com.welvaren.sdk.base.social;

public class FBLikeDoc {
	
	private String mFacebookPageId;
	private String mFacebookAppLink;
	
	public FBLikeDoc(String id,String appLink){
		mFacebookAppLink = appLink;
		mFacebookPageId = id;
	}
	
	public String getFacebookPageId(){
		return mFacebookPageId;
	}
	
	public String getFacebookAppLink(){
		return mFacebookAppLink;
	}
}
