/*
 * Builds a dialog with no title that the user cannot cancel. It shows the given view at its own
 * size in the middle of the screen, on a transparent window background. A flag decides whether the
 * content behind it is dimmed.
 */
package com.welvaren.sdk.base.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 居中显示一个视图的对话框, 保持视图自身的大小.
 */
public class CenterDialogs {

    /**
     * @param mask 是否在对话框后面显示半透明遮罩
     */
    public static Dialog create(Activity activity, View view, boolean mask) {
        // A view can have only one parent, so it is first detached from any earlier container,
        // such as a previous dialog. Without this, setContentView would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Dialog dialog = new Dialog(activity);
        // Window features must be requested before content is added, so this call has to come
        // before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params wraps its content, so the window ends up the size of the
        // view.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setContentView(view, params);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Sizes the window to the view's own width and height, either WRAP_CONTENT or fixed
        // pixels, instead of the default dialog width.
        window.setLayout(params.width, params.height);
        // Dialogs dim what is behind them by default; clearing the flag leaves it fully visible
        // when mask is false.
        if (!mask) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }
}
