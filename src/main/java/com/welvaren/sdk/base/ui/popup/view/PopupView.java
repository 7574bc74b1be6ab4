/*
 * Shows a view inside a full-size, half-transparent FrameLayout added on top of a parent that the
 * caller supplies. The view is placed by gravity at full width and its own height. A tap on the
 * mask reports a cancel without closing anything. dismiss removes the overlay and reports it,
 * while release removes it silently and drops both callbacks. The showing flag is the shared
 * state: showAt sets it, dismiss and release clear it, and dismiss does nothing unless it is set.
 */
package com.welvaren.sdk.base.ui.popup.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvaren.sdk.base.ui.popup.PopupCancelCallback;
import com.welvaren.sdk.base.ui.popup.PopupDismissCallback;

/**
 * 弹出层: 在父布局上盖一层半透明遮罩, 视图按 gravity (通常在底部) 放在遮罩上.
 * 点击遮罩通知取消回调; 关闭后通知关闭回调.
 */
public class PopupView {
    private final FrameLayout mask;
    private PopupCancelCallback cancelCallback;
    private PopupDismissCallback dismissCallback;
    private boolean showing;

    public PopupView(Activity activity, PopupCancelCallback cancelCallback, PopupDismissCallback dismissCallback) {
        this.cancelCallback = cancelCallback;
        this.dismissCallback = dismissCallback;
        mask = new FrameLayout(activity);
        // The ARGB value has alpha 0x80, which is half opaque, over black.
        mask.setBackgroundColor(0x80000000);
        // Being clickable lets the mask take every touch, so views underneath it in the parent
        // never receive one.
        mask.setClickable(true);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so after release has set it to null a tap does
                // nothing.
                if (PopupView.this.cancelCallback != null) {
                    PopupView.this.cancelCallback.onCancel();
                }
            }
        });
    }

    public void showAt(View view, ViewGroup parent, int gravity) {
        // Calling showAt again moves the overlay. The mask is taken out of its old parent and
        // emptied, so it holds only the new view.
        removeFromParent();
        mask.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The view takes its own clicks, so a tap inside it never falls through to the mask's
        // cancel listener.
        view.setClickable(true);
        mask.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        // The mask is added as the last child, so it is drawn above the parent's existing
        // children.
        parent.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        // Stops a second dismiss from running the dismiss callback twice.
        if (!showing) {
            return;
        }
        showing = false;
        removeFromParent();
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    /** 移除弹出层, 不再通知回调 */
    public void release() {
        showing = false;
        cancelCallback = null;
        dismissCallback = null;
        removeFromParent();
        // Also detaches the hosted view so it can be added to another parent later.
        mask.removeAllViews();
    }

    private void removeFromParent() {
        if (mask.getParent() instanceof ViewGroup) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
    }
}
