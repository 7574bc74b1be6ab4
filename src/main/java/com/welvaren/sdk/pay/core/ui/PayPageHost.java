/*
 * Declares the calls a payment page makes on the host that displays it. These cover a loading
 * state over the page content, a retry hook, dialogs keyed by DialogType, a single popup layer
 * without a page argument for dismissal, and closing everything.
 */
package com.welvaren.sdk.pay.core.ui;

import android.view.View;

import com.welvaren.sdk.pay.core.constant.DialogType;
import com.welvaren.sdk.pay.webview.BasePopup;
import com.welvaren.xutils.http.HttpHandler;

/**
 * 支付页面的宿主: 页面通过 {@link BasePopup#attachHost} 拿到它，用来显示加载、对话框和弹出层.
 */
public interface PayPageHost {

    /** 关闭全部页面 */
    void clear();

    /** 在页面内容处显示加载中 */
    void showLoading(BasePopup page);

    void hideLoading();

    /** 加载失败，显示重试 */
    void setRetryListener(View.OnClickListener listener);

    void onLoadComplete(HttpHandler handler);

    void showDialog(BasePopup page, DialogType dialogType);

    void dismissDialog(DialogType dialogType);

    void showPopup(BasePopup page);

    void dismissPopup();

    boolean isLoading();
}
