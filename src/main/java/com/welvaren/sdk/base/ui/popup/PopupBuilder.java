/*
 * Collects an Activity and two optional callbacks through chained setters, then passes them to a
 * new PopupView in build. A callback that was never set stays null, which PopupView treats as
 * having no listener.
 */
package com.welvaren.sdk.base.ui.popup;

import android.app.Activity;

import com.welvaren.sdk.base.ui.popup.view.PopupView;

/**
 * {@link PopupView} 的构建器.
 */
public class PopupBuilder {
    private final Activity activity;
    private PopupCancelCallback cancelCallback;
    private PopupDismissCallback dismissCallback;

    private PopupBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PopupBuilder with(Activity activity) {
        return new PopupBuilder(activity);
    }

    public PopupBuilder setCancelCallback(PopupCancelCallback callback) {
        this.cancelCallback = callback;
        return this;
    }

    public PopupBuilder setDismissCallback(PopupDismissCallback callback) {
        this.dismissCallback = callback;
        return this;
    }

    /**
     * Each call makes a fresh PopupView with the callbacks set so far; later setter calls do not
     * reach views already built.
     */
    public PopupView build() {
        return new PopupView(activity, cancelCallback, dismissCallback);
    }
}
