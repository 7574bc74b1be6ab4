/*
 * Builds a fixed 320x240dp popup with a rounded white background, a centred title, a message and
 * two half-width buttons, using values a ConfirmDialogBuilder collected. The constructor copies
 * the builder's fields, then adds views to the inherited container in the order title, message,
 * buttons. The message is placed by ID between the title and the cancel button, so those IDs must
 * stay in step. Button colours come from ThemeColors at the moment the dialog is built.
 */
package com.welvaren.sdk.pay.webview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.core.pay.util.DimensionUtils;
import com.welvaren.sdk.core.pay.util.ViewStyler;

public class ConfirmDialog extends BasePopup {

    /**
     * Scratch params reused by each build step; every step assigns a fresh instance before use, so
     * no two views share one.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private String title;
    private TextView titleView;

    private String message;
    private TextView messageView;

    private String confirmText;
    private Button confirmButton;

    private String cancelText;
    private Button cancelButton;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    /**
     * Reached through ConfirmDialogBuilder.build; a builder field left null leaves that text empty
     * or that button without a listener.
     */
    ConfirmDialog(Context context, ConfirmDialogBuilder builder) {
        super(context);
        this.title = builder.title;
        this.message = builder.message;
        this.confirmText = builder.confirmText;
        this.cancelText = builder.cancelText;
        this.confirmListener = builder.confirmListener;
        this.cancelListener = builder.cancelListener;
        createRoot(context);
        buildTitle(context);
        buildMessage(context);
        buildButtons(context);
    }

    @Override
    public void refresh() {

    }

    @Override
    protected RelativeLayout createRoot(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setId(1006);
        root.setLayoutParams(new ViewGroup.LayoutParams(DimensionUtils.dpToPx(context, 320), DimensionUtils.dpToPx(context, 240)));
        ViewStyler.setRoundedBackground(root, "#FFFFFF", DimensionUtils.dpToPx(context, 8));
        return root;
    }

    @Override
    protected void setupExtras(Context context) {

    }

    /**
     * Title ID 10601 is the anchor the message's BELOW rule points at.
     */
    private void buildTitle(Context context) {
        titleView = new TextView(context);
        titleView.setId(10601);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setTextColor(Color.parseColor("#FF1A1A1A"));
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = DimensionUtils.dpToPx(context, 24);
        titleView.setLayoutParams(layoutParams);
        container.addView(titleView);
    }

    private void buildMessage(Context context) {

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);
        messageView.setId(10602);
        messageView.setTextColor(Color.parseColor("#FF1A1A1A"));
        messageView.setTextSize(14);
        // Height 0 with BELOW the title and ABOVE the cancel button makes the message fill the
        // space between them, less the 20dp margins. RelativeLayout resolves these rules when it
        // measures, so naming 10604 before that button is added still works.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.leftMargin = DimensionUtils.dpToPx(context, 24);
        layoutParams.rightMargin = DimensionUtils.dpToPx(context, 24);
        layoutParams.topMargin = DimensionUtils.dpToPx(context, 20);
        layoutParams.bottomMargin = DimensionUtils.dpToPx(context, 20);
        layoutParams.addRule(RelativeLayout.BELOW, 10601);
        layoutParams.addRule(RelativeLayout.ABOVE, 10604);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        messageView.setLayoutParams(layoutParams);
        container.addView(messageView);
    }

    private void buildButtons(Context context) {
        // This zero-size view is centred horizontally and marks the midline. Cancel's right edge
        // and confirm's left edge both align to it, so each button takes half of the 320dp width,
        // less 12dp side margins.
        View separator = new View(context);
        layoutParams = new RelativeLayout.LayoutParams(0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        separator.setLayoutParams(layoutParams);
        separator.setId(10603);
        container.addView(separator);

        cancelButton = new Button(context);
        cancelButton.setId(10604);
        cancelButton.setText(cancelText);
        // Without a listener the cancel button does nothing when tapped; this class attaches no
        // dismiss action of its own, so the caller's listener must close the dialog.
        if(cancelListener != null) {
            cancelButton.setOnClickListener(cancelListener);
        }
        ViewStyler.setRoundedBackground(cancelButton, "#FFDEDEDE", DimensionUtils.dpToPx(context, 24));
        cancelButton.setTextSize(16);
        cancelButton.setTextColor(Color.parseColor("#FF1A1A1A"));
        // The width of 0 is replaced by the ALIGN_PARENT_LEFT and ALIGN_RIGHT rules below, which
        // span from the left edge to the midline.
        layoutParams = new RelativeLayout.LayoutParams(0, DimensionUtils.dpToPx(context, 42));
        layoutParams.bottomMargin = DimensionUtils.dpToPx(context, 12);
        layoutParams.leftMargin = DimensionUtils.dpToPx(context, 12);
        layoutParams.rightMargin = DimensionUtils.dpToPx(context, 12);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10603);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cancelButton.setLayoutParams(layoutParams);
        container.addView(cancelButton);
        confirmButton = new Button(context);
        confirmButton.setId(10605);
        confirmButton.setText(confirmText);
        if (confirmListener != null) {
            confirmButton.setOnClickListener(confirmListener);
        }
        // ThemeColors.primaryColor is read here, so the confirm button keeps the colour in effect
        // at build time even if the theme changes later.
        ViewStyler.setRoundedBackground(confirmButton, ThemeColors.primaryColor, DimensionUtils.dpToPx(context, 24));
        confirmButton.setTextSize(16);
        confirmButton.setTextColor(Color.parseColor("#FFFFFFFF"));
        layoutParams = new RelativeLayout.LayoutParams(0, DimensionUtils.dpToPx(context, 42));
        layoutParams.bottomMargin = DimensionUtils.dpToPx(context, 12);
        layoutParams.leftMargin = DimensionUtils.dpToPx(context, 12);
        layoutParams.rightMargin = DimensionUtils.dpToPx(context, 12);
        // Mirrors the cancel button: from the midline to the right edge, at the same 42dp height
        // and 12dp margins.
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10603);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        confirmButton.setLayoutParams(layoutParams);
        container.addView(confirmButton);
    }
}
