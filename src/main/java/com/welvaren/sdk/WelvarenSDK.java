/*
 * Holds the credentials and login flags the game sets as statics, plus one lazily created instance
 * that owns the Facebook CallbackManager. Google and Facebook sign-in both report to
 * LoginManager.onThirdPartyLogin with the provider name, an id and a token, passing a null id on
 * failure; Google passes no token. For Facebook results to arrive, the game has to forward its
 * onActivityResult to callbackManager, as ExampleGameActivity does.
 */
package com.welvaren.sdk;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.welvaren.facebook.FBLoginCallback;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.social.FBLogin;
import com.welvaren.sdk.base.social.GoogleGameService;

/**
 * SDK 入口：游戏设置的应用参数与全局状态.
 */
public class WelvarenSDK {

    /** SDK 版本 */
    public static final String SDK_VERSION = "3.6.2.4";

    /** 应用的 client id / client key，由游戏设置 */
    public static String mClientId;
    public static String mClientKey;

    /** SDK 地区编号（如 "8" 越南），由游戏设置；DeviceInfoProvider.region 读它 */
    public static String mRegion;

    /** 当前是否为游客（试玩）登录 */
    public static boolean isTempLogin = false;

    private static WelvarenSDK instance;

    /**
     * Synchronized lazy creation: every caller shares one instance and therefore one
     * callbackManager.
     */
    public static synchronized WelvarenSDK getInstance() {
        if (instance == null) {
            instance = new WelvarenSDK();
        }
        return instance;
    }

    // ---------------- 第三方登录（Google / Facebook） ----------------

    /** Facebook 登录结果经它回来：游戏把 onActivityResult 转给它 */
    public final CallbackManager callbackManager = CallbackManager.Factory.create();

    /** Google 登录（Play Games），玩家 id 交给 LoginManager */
    public void googleSignInAccount(Activity activity) {
        GoogleGameService.getInstance().connect(activity, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
                // A non-zero code passes a null player id, which is how a failed Google login
                // reaches LoginManager.
                String playerId = code == 0 ? GoogleGameService.getInstance().getCurrentPlayerId() : null;
                LoginManager.getInstance().onThirdPartyLogin("google", playerId, null);
            }
        });
    }

    public void googleSignOut() {
        GoogleGameService.getInstance().disconnect();
    }

    /** Facebook 登录（FBLogin），mode 1000 登录 / 1003 绑定，Facebook 用户 id 与 token 交给 LoginManager */
    public void facebookSignIn(Activity activity, int mode) {
        // Stored statically before login starts, so it is already in place when either callback
        // runs.
        LoginManager.facebookSignInMode = mode;
        FBLogin.getInstance().login(activity, callbackManager, new FBLoginCallback() {
            @Override
            public void onLoginSuccess() {
                // Reads the token the Facebook SDK holds after a successful login; its user id and
                // token string go to LoginManager.
                AccessToken token = AccessToken.getCurrentAccessToken();
                LoginManager.getInstance().onThirdPartyLogin("facebook", token.getUserId(), token.getToken());
            }

            @Override
            public void onLoginFail() {
                // Failure passes a null id and token, like the Google failure path.
                LoginManager.getInstance().onThirdPartyLogin("facebook", null, null);
            }
        });
    }

    public void facebookLogout() {
        // Fully qualified, so this is the Facebook SDK's LoginManager, not the welvaren one
        // imported above; it ends only the Facebook session.
        com.facebook.login.LoginManager.getInstance().logOut();
    }

    // ---------------- 第三方登录 end ----------------
}
