/*
 * Runs a guest login: the constructor keeps the listener aside, and startLogin publishes it as the
 * active callback before checking the device id. If the id is empty or all zeros, the device id is
 * loaded first and the request is sent from that load's completion callback; otherwise the request
 * goes out at once. The reply is parsed as JSON with a numeric "code", and success or failure is
 * reported to the callback. WelvarenSDK.isTempLogin is set on every start and cleared only after a
 * request sent from the device-id path.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.ServerConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.info.DeviceIdCallback;
import com.welvaren.sdk.base.info.DeviceInfoProvider;
import com.welvaren.sdk.base.util.CookieUtils;
import com.welvaren.sdk.base.util.NetworkUtils;
import com.welvaren.sdk.base.util.ResponseUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class TempUserManager {

    private static String TAG = "temp";

    private static String lastUser = null;

    final Context context;

    private DeviceInfoProvider deviceInfo;

    private final LoginHttpClient httpClient;

    /**
     * Listener that every response branch reports to; it stays null until startLogin runs, and
     * each use checks for null, so a reply to a request sent before then reports nothing.
     */
    OnTempUserLoginListener callback = null;

    /**
     * Holds the constructor's listener until startLogin copies it into callback.
     */
    private OnTempUserLoginListener pendingCallback = null;

    TempUserManager(Context context,
                    OnTempUserLoginListener listener) {
        this.context = context;
        this.pendingCallback = listener;
        // Fetched once here and fetched again in prepareGuestLogin before each login.
        deviceInfo = DeviceInfoProvider.getInstance(context);
        httpClient = new LoginHttpClient(context);
    }

    /**
     * 当前游客登录方式
     */
    protected void startLogin() {
        // Must happen before prepareGuestLogin, because the response handlers read callback only
        // when the request completes.
        this.callback = pendingCallback;
        // 检测设备id是否有效，无效时先获取设备id再登录
        prepareGuestLogin();
    }


    /**
     * 游客登录逻辑
     */
    final void requestGuestLogin() {
        // A GET request that carries the device parameters from deviceInfo and the stored cookie
        // under "Cookie".
        LoginManager.getInstance().showLoading(LocalizedStrings.get("游客登录..."));
        // The guest-login endpoint is resolved against the configured base URL each time a request
        // is built.
        String url = ServerConfig.getBaseUrl() + "user/entry/direct_login";
        RequestParams requestParams = new RequestParams();
        deviceInfo.addParams(requestParams);
        com.welvaren.xutils.HttpUtils httpUtilsHelper = new com.welvaren.xutils.HttpUtils(60000);
        httpUtilsHelper.configCurrentHttpCacheExpiry(1L);
        requestParams.addHeader("Cookie", CookieUtils.getCookie(context));
        httpUtilsHelper.send(HttpMethod.GET, url, requestParams,
                new LoginRequestCallback() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        log(TempUserManager.TAG, responseInfo);

                        // Once hasCancel() returns true, the reply is dropped and the listener is
                        // never called.
                        if (!hasCancel()) {
                            String result = responseInfo.result;
                            // An error-text body is passed through unchanged as the failure
                            // message, with code -1.
                            if (ResponseUtils.isErrorText(result)) {

                                if (callback != null) {
                                    callback.onLoginFail(result, -1);
                                }

                            } else {
                                if (ResponseUtils.isJson(result)) {
                                    try {
                                        JSONObject userObj = new JSONObject(result);
                                        if (userObj.has("code")) {
                                            int code = userObj.getInt("code");

                                            // Code 0 is success; 102, 103, 105 and 106 end without
                                            // calling the listener; -1 and any other code report
                                            // the "content" string as the message. Only the
                                            // default branch keeps the server code:
                                            // {"code":7,"content":"x"} gives onLoginFail("x", 7),
                                            // while code -1 gives onLoginFail(content, -1).
                                            switch (code) {
                                                case 0:

                                                    // The "content" value is read as a string and parsed
                                                    // a second time into the object handed to
                                                    // onLoginSuccess.
                                                    JSONObject content = new JSONObject(userObj.getString("content"));

                                                    if (callback != null) {
                                                        callback.onLoginSuccess(content);
                                                    }

                                                    break;
                                                case 102:
                                                case 103:
                                                case 105:
                                                case 106:
                                                    break;
                                                case -1:
                                                    String errorMsg = userObj.getString("content");

                                                    if (callback != null) {
                                                        callback.onLoginFail(errorMsg, -1);
                                                    }
                                                    break;
                                                default:
                                                    String defaultMsg = userObj.getString("content");

                                                    if (callback != null) {
                                                        callback.onLoginFail(defaultMsg, code);
                                                    }
                                                    break;
                                            }

                                        } else {
                                            // A JSON body without "code" is treated as a failure
                                            // with a fixed message.
                                            if (callback != null) {
                                                callback.onLoginFail("游客登录失败", -1);
                                            }
                                        }

                                    } catch (JSONException e) {
                                        // A parse error here, e.g. a "content" that is not JSON,
                                        // is logged and reported as a failed guest login.
                                        e.printStackTrace();
                                        if (callback != null) {
                                            callback.onLoginFail("游客登录失败", -1);
                                        }

                                        if (ResponseUtils.isErrorText(result)) {
                                            Log.w("", "" + result);
                                        }
                                    }

                                } else {
                                    // A body that is neither error text nor JSON also fails with
                                    // the fixed message.
                                    if (callback != null) {
                                        callback.onLoginFail("游客登录失败", -1);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, final String msg) {
                        super.onFailure(error, msg);
                        log(TempUserManager.TAG, error, msg);
                        if (!hasCancel()) {

                            // The message comes from NetworkUtils only for a positive error code;
                            // otherwise it stays empty. The code given to the listener is -1 in
                            // every case, not errorCode.
                            int errorCode = NetworkUtils.getErrorCode(msg);
                            String errorMsg = "";
                            if (errorCode > 0) {
                                errorMsg = NetworkUtils.getErrorMessage(context, errorCode);
                            }

                            if (callback != null) {
                                callback.onLoginFail(errorMsg, -1);
                            }

                        }
                    }
                });
    }


    /**
     * userId是否有效
     * 1、不能为空
     * 2、不能全是0
     */
    private boolean isValidId(String userId) {
        // A null or empty id is invalid.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }


        // Only an all-digit id can be rejected here: "000" counts 3 leading zeros out of 3 and is
        // invalid, "0012" stops counting at 2 and is valid, and any id containing a non-digit,
        // such as "a0", is valid.
        if (TextUtils.isDigitsOnly(userId)) {

            char[] ids = userId.toCharArray();
            int nums = 0;

            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == '0') {
                    nums++;
                }
                else
                    break;
            }

            if (nums == ids.length) {
                return false;
            }
            return true;
        } else {
            return true;
        }

    }

    /**
     * 检测设备id是否有效，无效时先获取设备id再登录
     */
    private void prepareGuestLogin() {

        // Set before either branch; only the device-id path below clears it again, after its
        // request has been sent, so after an immediate request it stays true.
        WelvarenSDK.isTempLogin = true;
        // Fetched again so the id check reads the provider's current deviceId.
        deviceInfo = DeviceInfoProvider.getInstance(context);

        if (!isValidId(deviceInfo.deviceId)) {
            // The udid argument is not used; requestGuestLogin builds its parameters from
            // deviceInfo.
            deviceInfo.loadDeviceId(context, new DeviceIdCallback() {
                @Override
                public void onFinish(String udid) {
                    requestGuestLogin();
                    WelvarenSDK.isTempLogin = false;
                }
            });
        } else {
            requestGuestLogin();
        }


    }
}
