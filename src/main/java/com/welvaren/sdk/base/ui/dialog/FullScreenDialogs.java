/*
 * Builds a dialog the user cannot cancel, using the platform's light full-screen theme with no
 * title bar, and stretches the given view to fill it.
 */
package com.welvaren.sdk.base.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

/**
 * 全屏显示一个视图的对话框.
 */
public class FullScreenDialogs {

    public static Dialog create(Activity activity, View view) {
        // Detaches the view from any earlier parent so that adding it here does not throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }
}
