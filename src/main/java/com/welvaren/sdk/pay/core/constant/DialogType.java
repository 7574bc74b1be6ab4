package com.welvaren.sdk.pay.core.constant;

/**
 * 页面以对话框方式显示时的类型.
 */
public enum DialogType {
    /** 全屏对话框 */
    TYPE_FULL_SCREEN,
    /** 居中对话框，带遮罩 */
    TYPE_CENTER,
    /** 居中对话框，不带遮罩 */
    TYPE_CENTER_WITHOUT_MASK
}
