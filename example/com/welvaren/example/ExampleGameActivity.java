package com.welvaren.example;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvaren.facebook.FBShareCallback;
import com.welvaren.facebook.FBShareDoc;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.WelvarenAdManager;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.push.PushClient;
import com.welvaren.sdk.base.social.FBShareInformation;
import com.welvaren.sdk.base.translate.Translator;
import com.welvaren.sdk.base.util.permission.PermissionHelper;
import com.welvaren.sdk.pay.ui.PayActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An example game screen. Each method is what one button of a game would do: call one SDK entry point.
 * What the SDK answers is kept in {@link #results} ("job" -> outcome); ExampleGameRun drives and prints it.
 * The game's own settings: client id and key, and in its manifest the meta-data
 * com.welvaren.push.ApiKey and com.welvaren.ironsource.appkey.
 */
public class ExampleGameActivity extends Activity {

	public static final String CLIENT_ID = "1001";
	public static final String CLIENT_KEY = "example-key";

	/** Outcome of each job, in the order they answered. */
	public final Map<String, String> results = new LinkedHashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WelvarenSDK.mClientId = CLIENT_ID;
		WelvarenSDK.mClientKey = CLIENT_KEY;
		WelvarenAdManager.getInstance().init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		WelvarenAdManager.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		WelvarenAdManager.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WelvarenSDK.getInstance().callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/** A listener that stores the answer under job: msg (and the params' okKey) on code 0, else "failed code: msg". */
	private SsjjHaiWaiListener answer(final String job, final String okKey) {
		return new SsjjHaiWaiListener() {
			public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
				if (code == 0 && okKey != null && params != null) {
					msg = (msg == null || msg.isEmpty() ? "" : msg + ", ") + okKey + " " + params.getObj(okKey);
				}
				results.put(job, (code == 0 ? "" : "failed " + code + ": ") + msg);
			}
		};
	}

	/** Push: register this device for the player's region. */
	public void initPush() {
		PushClient.getInstance().init(this, "TH", "example");
	}

	/** Login: the SDK's login / register panel; the player's choice comes back to the listener. */
	public void login() {
		LoginManager.getInstance().showLoginPanel(this, answer("login", "uid"));
	}

	/** Shop: the SDK's pay page for 50 on server s1. */
	public void pay() {
		WelvarenTradeInfo trade = new WelvarenTradeInfo();
		trade.money = "50";
		trade.serverId = "s1";
		trade.callbackInfo = "order-of-example";
		PayActivity.launch(this, trade);
	}

	/** Chat: translate a message into the device language. */
	public void translate(String text) {
		Translator.getInstance().translate(this, text, answer("translate", null));
	}

	/** Share the game's page on Facebook. */
	public void share() {
		FBShareDoc doc = new FBShareDoc();
		doc.link = "https://game.example/";
		FBShareInformation.getInstance().FBShareInit(this, doc, WelvarenSDK.getInstance().callbackManager, new FBShareCallback() {
			public void onShareSuccess() {
				results.put("share", "shared " + doc.link);
			}

			public void onShareFail() {
				results.put("share", "failed");
			}
		});
		FBShareInformation.getInstance().shareToFB();
	}

	/** Rewarded video at the end of a level. */
	public void rewardedVideo() {
		if (!WelvarenAdManager.getInstance().isRewardedVideoAvailable()) {
			results.put("rewarded video", "failed: not available");
			return;
		}
		WelvarenAdManager.getInstance().showRewardedVideo("level_end", answer("rewarded video", "rewardAmount"));
	}

	/** Voice chat needs the microphone. */
	public void askMicrophone() {
		PermissionHelper.requestPermission(this, Manifest.permission.RECORD_AUDIO, "Voice chat needs the microphone", answer("permission", "key_grant_permission"));
	}
}
