/*
 * Builds a fixed 320x240dp popup with a rounded white background, a title, a message and one
 * full-width button, from a SingleButtonDialogBuilder's values. The constructor copies those
 * values, then adds the title, message and button to the inherited container in that order. The
 * message is stretched by ID between the title (10701) and the button (10703). The button colour
 * comes from ThemeColors at the moment the dialog is built.
 */
package com.welvaren.sdk.pay.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.core.pay.util.DimensionUtils;
import com.welvaren.sdk.core.pay.util.ViewStyler;

public class SingleButtonDialog extends BasePopup {
    /**
     * Scratch params reused by each build step; each step assigns a fresh instance first.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private String title;
    private TextView titleView;
    private String message;
    private TextView messageView;
    private String buttonText;
    private Button confirmButton;
    private View.OnClickListener listener;

    /**
     * Public, unlike ConfirmDialog's constructor, so it can be called with a builder directly as
     * well as through build. Any builder field left unset arrives as null.
     */
    public SingleButtonDialog(Context context, SingleButtonDialogBuilder builder) {
        super(context);
        this.title = builder.title;
        this.message = builder.message;
        this.buttonText = builder.buttonText;
        this.listener = builder.listener;
        createRoot(context);
        buildTitle(context);
        buildMessage(context);
        buildButton(context);
    }

    @Override
    public void refresh() {

    }

    @Override
    protected RelativeLayout createRoot(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setId(1007);
        root.setLayoutParams(new ViewGroup.LayoutParams(DimensionUtils.dpToPx(context, 320), DimensionUtils.dpToPx(context, 240)));
        ViewStyler.setRoundedBackground(root, "#FFFFFF", DimensionUtils.dpToPx(context, 8));
        return root;
    }

    @Override
    protected void setupExtras(Context context) {

    }

    private void buildTitle(Context context) {
        titleView = new TextView(context);
        titleView.setId(10701);
        titleView.setTextSize(18);
        titleView.setText(title);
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
        messageView.setId(10702);
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#FF1A1A1A"));
        messageView.setTextSize(14);
        // Height 0 with BELOW 10701 and ABOVE 10703 fills the gap between the title and the
        // button, less the 20dp margins. The rule naming 10703 is resolved at measure time, after
        // the button has been added.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.leftMargin = DimensionUtils.dpToPx(context, 24);
        layoutParams.topMargin = DimensionUtils.dpToPx(context, 20);
        layoutParams.rightMargin = DimensionUtils.dpToPx(context, 24);
        layoutParams.bottomMargin = DimensionUtils.dpToPx(context, 20);
        layoutParams.addRule(RelativeLayout.BELOW, 10701);
        layoutParams.addRule(RelativeLayout.ABOVE, 10703);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        messageView.setLayoutParams(layoutParams);
        container.addView(messageView);
    }

    private void buildButton(Context context) {
        confirmButton = new Button(context);
        confirmButton.setId(10703);
        // ThemeColors.primaryColor is read now, so this dialog keeps its colour even if the theme
        // changes later.
        ViewStyler.setRoundedBackground(confirmButton, ThemeColors.primaryColor, DimensionUtils.dpToPx(context, 24));
        confirmButton.setTextSize(16);
        confirmButton.setText(buttonText);
        confirmButton.setTextColor(Color.parseColor("#FFFFFFFF"));
        // The listener is set even when null, in which case a tap does nothing; this class
        // attaches no dismiss action of its own.
        confirmButton.setOnClickListener(listener);
        // Full width less 24dp on each side, 42dp high, sitting 12dp above the bottom edge.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context, 42));
        layoutParams.bottomMargin = DimensionUtils.dpToPx(context, 12);
        layoutParams.leftMargin = DimensionUtils.dpToPx(context, 24);
        layoutParams.rightMargin = DimensionUtils.dpToPx(context, 24);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        confirmButton.setLayoutParams(layoutParams);
        container.addView(confirmButton);
    }
}
