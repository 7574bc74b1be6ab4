/*
 * PopupView.dismiss calls this after removing the mask, but only if the popup was showing.
 */
package com.welvaren.sdk.base.ui.popup;

/**
 * 弹出层关闭后调用.
 */
public interface PopupDismissCallback {
    void onDismiss();
}
