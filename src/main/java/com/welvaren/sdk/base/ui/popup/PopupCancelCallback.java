/*
 * PopupView calls this when the mask around the shown view is tapped.
 */
package com.welvaren.sdk.base.ui.popup;

/**
 * 用户点击弹出层外部时调用 (弹出层自己不关闭).
 */
public interface PopupCancelCallback {
    void onCancel();
}
