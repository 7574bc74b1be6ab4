package com.welvaren.sdk.base.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.ServerConfig;
import com.welvaren.sdk.base.info.DeviceInfoProvider;
import com.welvaren.sdk.base.info.User;
import com.welvaren.sdk.base.login.callback.LoginListener;
import com.welvaren.sdk.base.login.callback.LoginParamsListener;
import com.welvaren.sdk.base.login.code.ResultCodes;
import com.welvaren.sdk.base.login.ui.account.LoginController;
import com.welvaren.sdk.base.login.ui.account.LoginView;
import com.welvaren.sdk.base.login.ui.account2.LoginActionRouter;
import com.welvaren.sdk.base.login.ui.account2.LoginPanel;
import com.welvaren.sdk.base.login.ui.login.form.AccountListAdapter;
import com.welvaren.sdk.base.login.ui.login.form.BasePanel;
import com.welvaren.sdk.base.login.ui.login.form.LoginPanelView;
import com.welvaren.sdk.base.ui.WebViewLauncher;
import com.welvaren.sdk.base.util.CookieUtils;
import com.welvaren.sdk.base.util.ToastUtil;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.client.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login: shows the login panels in a dialog, receives their results, runs guest, account and
 * third-party logins and keeps the signed-in user. The game sets the provider switches, then
 * calls showLoginPanel (form), showLoginChooser or showBindPanel; a login reaches the game's
 * SsjjHaiWaiListener as (0, msg, {uid, oauth_token}).
 */
public class LoginManager {

	/** Hides guest login and registration. */
	public static boolean restrictedLogin = false;
	public static boolean facebookEnabled = false;
	public static boolean googleEnabled = false;
	public static boolean appleEnabled = false;
	/** Whether Apple sign-in can run on this device; the Apple button needs this and appleEnabled. */
	public static boolean appleSupported = false;

	/** 1000 login, 1003 bind: what the next Google or Facebook sign-in is for. */
	public static int googleSignInMode = 1000;
	public static int facebookSignInMode = 1000;

	public static DeviceInfoProvider deviceInfoProvider = null;

	/** Adds the device parameters every platform request carries. */
	public static class RequestHelper {
		public void addCommonParams(RequestParams params) {
			deviceInfoProvider.addParams(params);
		}
	}

	public static final RequestHelper requestHelper = new RequestHelper();

	private static LoginManager instance;

	private Activity activity;
	private SsjjHaiWaiListener resultListener;
	private Dialog panelDialog;
	private BasePanel formPanel;
	/** The form was opened for binding (startPrimaryBind): its tabs keep the bind modes. */
	private boolean formBinds;
	private ProgressDialog loading;
	private User user;

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	/** The login and register form. */
	public void showLoginPanel(Activity activity, SsjjHaiWaiListener listener) {
		start(activity, listener);
		showForm(1000);
	}

	/** The login-method chooser: the enabled providers and guest. */
	public void showLoginChooser(Activity activity, SsjjHaiWaiListener listener) {
		start(activity, listener);
		LoginPanelView panel = new LoginPanelView(activity);
		panel.buildViews(activity);
		panel.setParamsListener(panelListener);
		showPanel(panel);
	}

	/** The welcome-back panel: 1000 the signed-in account, 1100 the accounts it can bind. */
	public void showBindPanel(Activity activity, int state, final LoginCallback callback) {
		start(activity, resultListener);
		LoginPanel panel = new LoginPanel(activity);
		final LoginActionRouter router = new LoginActionRouter(activity, panel);
		panel.getView().userName = user != null ? user.userName : "";
		panel.setState(state);
		panel.bindData(new LoginParamsListener() {
			public void onParamsChanged(int code, int event, boolean submitted, SsjjHaiWaiParams params) {
				router.dispatchAction(code, event, submitted, params, callback);
			}
		});
		showPanel(panel.getView());
	}

	private void start(Activity activity, SsjjHaiWaiListener listener) {
		this.activity = activity;
		this.resultListener = listener;
		if (deviceInfoProvider == null) {
			deviceInfoProvider = DeviceInfoProvider.getInstance(activity);
		}
	}

	private void showForm(int mode) {
		com.welvaren.sdk.base.login.ui.login.form.LoginPanel panel = new com.welvaren.sdk.base.login.ui.login.form.LoginPanel(activity);
		panel.buildViews(activity);
		panel.setMode(mode);
		panel.setParamsListener(panelListener);
		showPanel(panel);
		formPanel = panel;
		formBinds = mode == 1003;
	}

	/** Receives the form's and the chooser's results. */
	private final LoginParamsListener panelListener = new LoginParamsListener() {
		public void onParamsChanged(int code, int event, boolean submitted, SsjjHaiWaiParams params) {
			if (event == ResultCodes.getCodeNoContent()) {
				new TempUserManager(activity, guestListener).startLogin();
			} else if (event == ResultCodes.getCodeMultipleChoices()) {
				showServiceTerms();
			} else if (event == ResultCodes.getCodeLoginRetry()) {
				closePanel();
			} else if (formBinds && event == ResultCodes.getCodeSeeOther()) {
				formPanel.setMode(1004);
			} else if (formBinds && event == ResultCodes.getCodeFound()) {
				formPanel.setMode(1003);
			} else if (event == ResultCodes.getCodeBindConflict()) {
				int mode = formPanel.mode;
				String path = (mode == 1002 || mode == 1004) ? "user/entry/register" : "user/entry/login";
				accountRequest(path, (String) params.getObj("userName"), (String) params.getObj("userPassword"), mode == 1003 || mode == 1004);
			}
		}
	};

	private final OnTempUserLoginListener guestListener = new OnTempUserLoginListener() {
		public void onLoginSuccess(JSONObject content) {
			loginDone(content, null);
		}

		public void onLoginFail(String msg, int code) {
			ToastUtil.show(activity, msg);
		}
	};

	public void showLoading(String msg) {
		hideLoading();
		if (activity != null) {
			loading = ProgressDialog.show(activity, null, msg, true, false);
		}
	}

	void hideLoading() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}

	/** Registers the account and binds the signed-in user to it. */
	public void register(LoginView view, String username, String password) {
		accountRequest("user/entry/register", username, password, true);
	}

	/** POSTs the account to path; bind: the signed-in user becomes that account. */
	private void accountRequest(String path, String username, String password, boolean bind) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_name", username);
		params.addBodyParameter("password", password);
		platformRequest(path, params, bind, username);
	}

	/**
	 * POSTs params with the device parameters (and in a bind the signed-in user's oauth_token) to
	 * path; the answer is {code, content}: code 0 with the user as JSON text in content, any other
	 * code with the message. account: the account name to save, or null.
	 */
	private void platformRequest(String path, RequestParams params, boolean bind, final String account) {
		requestHelper.addCommonParams(params);
		if (bind && user != null) {
			params.addBodyParameter("oauth_token", user.oauthToken);
		}
		params.addHeader("Cookie", CookieUtils.getCookie(activity));
		new HttpUtils(60000).send(HttpMethod.POST, ServerConfig.getBaseUrl() + path, params, new LoginRequestCallback() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					if (json.getInt("code") == 0) {
						loginDone(new JSONObject(json.getString("content")), account);
					} else {
						ToastUtil.show(activity, json.optString("content"));
					}
				} catch (JSONException e) {
					ToastUtil.show(activity, responseInfo.result);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				ToastUtil.show(activity, msg);
			}
		});
	}

	private void loginDone(JSONObject content, String account) {
		user = new User(content);
		if (account != null) {
			AccountListAdapter.saveAccount(activity, account);
		}
		finishBind();
	}

	public void showServiceTerms() {
		WebViewLauncher.open(activity, ServerConfig.getBaseUrl() + "user/util/service_terms", LocalizedStrings.get("服务规章"), null);
	}

	/** Bind a platform account: the form in login-and-bind mode. */
	public void startPrimaryBind() {
		showForm(1003);
	}

	/** Register a platform account and bind it: the register-and-bind form. */
	public void startSecondaryBind() {
		final LoginView view = new LoginView(activity);
		final LoginController controller = new LoginController(activity, view);
		view.setLoginListener(new LoginListener() {
			public void onLogin(int type, String username, String password) {
				controller.submit(type, username, password);
			}

			public void onCancel() {
				closePanel();
			}
		});
		showPanel(view);
	}

	/** No Apple sign-in runs on Android here; the game hears of the attempt. */
	public void appleSignIn(Context context, int mode) {
		report(1, "apple sign-in unavailable");
	}

	/**
	 * Result of a Google or Facebook sign-in started by the panels: the provider's user id (null:
	 * the sign-in failed) and token go to the platform server, which logs in the user linked to
	 * them or, in bind mode (1003), links them to the signed-in user.
	 */
	public void onThirdPartyLogin(String provider, String providerUid, String providerToken) {
		if (providerUid == null) {
			report(1, "sign-in failed");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("provider", provider);
		params.addBodyParameter("provider_uid", providerUid);
		if (providerToken != null) {
			params.addBodyParameter("provider_token", providerToken);
		}
		int mode = "facebook".equals(provider) ? facebookSignInMode : googleSignInMode;
		platformRequest("user/entry/third_login", params, mode == 1003, null);
	}

	/** Signs the user out and goes back to the login form. */
	public void switchAccount() {
		user = null;
		showForm(1000);
	}

	/** Closes the panel and hands the login to the game. */
	public void finishBind() {
		closePanel();
		report(0, "login success");
	}

	private void report(int code, String msg) {
		if (resultListener != null) {
			SsjjHaiWaiParams params = new SsjjHaiWaiParams();
			if (user != null) {
				params.add("uid", user.uid);
				params.add("oauth_token", user.oauthToken);
			}
			resultListener.onCallback(code, msg, params);
		}
	}

	private void showPanel(View view) {
		closePanel();
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCancelable(false);
		dialog.show();
		panelDialog = dialog;
	}

	private void closePanel() {
		if (panelDialog != null) {
			panelDialog.dismiss();
			panelDialog = null;
		}
		formPanel = null;
	}

	public User getCurrentUser() {
		return user;
	}
}
