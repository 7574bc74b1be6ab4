/*
 * Rebuilds the shared panel layout into a compact login chooser. It has a close icon, a vertical
 * stack of sign-in image buttons, and an agreement row with a toggle icon, acknowledgement text
 * and a terms link. One click listener serves every interactive view and dispatches on identity,
 * so each widget must be stored in the matching panel field before clicks arrive. Which
 * third-party buttons appear depends on static flags in LoginManager, and the card height is then
 * shrunk to match.
 */
package com.welvaren.sdk.base.login.ui.login.form;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.LayoutUtil;
import com.welvaren.sdk.base.util.LoginUiUtil;

/**
 * 登陆选择视图
 * @see BasePanel
 */
public final class LoginPanelView extends BasePanel {
    /**
     * Built during field initialisation with a reference to this panel, so it exists before
     * buildViews assigns the button fields; it reads those fields only when a click happens.
     */
    private View.OnClickListener clickListener = new LoginPanelClickListener(this);
    ImageView closeButton;

    public LoginPanelView(Context context){
        super(context);
    }

    @Override
    public void buildViews(Context context) {
        // The inherited title and footer are detached and the content area is emptied, so only the
        // views added below are shown.
        card.removeView(titleView);
        card.removeView(footerView);
        contentLayout.removeAllViews();
        contentLayout.setPadding(0,0,0,0);
        ViewGroup.LayoutParams layoutParams=card.getLayoutParams();
        // The card starts at 260 by 250 dp, which fits all four login buttons; the height may be
        // reduced at the end of this method.
        layoutParams.width= DrawableLoader.dp(260);
        layoutParams.height=DrawableLoader.dp(250);
        card.setLayoutParams(layoutParams);

        // DrawableLoader is initialised before the first load call below, and it gets the
        // application context.
        DrawableLoader.init(context.getApplicationContext());
        GradientDrawable gradientDrawable=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{
                Color.WHITE,
                Color.WHITE
        });
        gradientDrawable.setCornerRadius(DrawableLoader.dp(2));
        contentLayout.setBackground(gradientDrawable);
        // The stored language value only decides the word order in the agreement row; a missing
        // value reads as an empty string and gives the default order.
        SharedPreferences sp=context.getSharedPreferences("language", Context.MODE_PRIVATE);
        String language=sp.getString("language", "");
        titleView.setVisibility(View.GONE);
        noticeView.setVisibility(View.GONE);
        //关闭按钮区域
        LinearLayout closeContentLayout=new LinearLayout(context);
        LayoutUtil.setSizeAndMargins(closeContentLayout, LayoutParams.MATCH_PARENT,
                DrawableLoader.dp(20), 0,
                DrawableLoader.dp(8), 0
                , 0);
        ImageView closeImage=new ImageView(context);
        // The 226 dp left margin plus the 16 dp icon width is 242 dp, which places the close icon
        // near the right edge of the 260 dp card.
        LayoutUtil.setSizeAndMargins(closeImage,DrawableLoader.dp(16),DrawableLoader.dp(16),
                DrawableLoader.dp(226),0,0,0);
        closeImage.setImageDrawable(DrawableLoader.load("btn_welback_close.png"));
        closeButton=closeImage;
        closeImage.setOnClickListener(clickListener);
        closeContentLayout.addView(closeButton);
        contentLayout.addView(closeContentLayout);
        //登陆按钮区域
        LinearLayout loginLayout = new LinearLayout(context);
        loginLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutUtil.setSizeAndGravity(loginLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        contentLayout.addView(loginLayout);
        //google登陆
        ImageView googleImage = new ImageView(context);
        LayoutUtil.setSizeAndMargins(googleImage, DrawableLoader.dp(200), DrawableLoader.dp(40), 0,
                DrawableLoader.dp(4), 0, 0);
        googleImage.setBackgroundDrawable(DrawableLoader.load("btn_login_google2.png"));
        googleButton = googleImage;
        // The third-party buttons start hidden and are made visible near the end only if their
        // flags allow it; guest stays visible.
        googleButton.setVisibility(View.GONE);
        googleButton.setOnClickListener(clickListener);
        //facebook登陆
        ImageView facebookImage = new ImageView(context);
        LayoutUtil.setSizeAndMargins(facebookImage, DrawableLoader.dp(200), DrawableLoader.dp(40), 0,
                DrawableLoader.dp(4), 0, 0);
        facebookImage.setBackgroundDrawable(DrawableLoader.load("btn_login_facebook2.png"));
        facebookButton = facebookImage;
        facebookButton.setVisibility(View.GONE);
        facebookButton.setOnClickListener(clickListener);
        //apple登陆
        ImageView appleImage = new ImageView(context);
        LayoutUtil.setSizeAndMargins(appleImage, DrawableLoader.dp(200), DrawableLoader.dp(40), 0,
                DrawableLoader.dp(4), 0, 0);
        appleImage.setBackgroundDrawable(DrawableLoader.load("btn_login_apple2.png"));
        appleButton = appleImage;
        appleButton.setVisibility(View.GONE);
        appleButton.setOnClickListener(clickListener);
        //游客模式登陆
        ImageView guestImage = new ImageView(context);
        LayoutUtil.setSizeAndMargins(guestImage, DrawableLoader.dp(200), DrawableLoader.dp(40), 0,
                DrawableLoader.dp(4), 0, 0);
        guestImage.setBackgroundDrawable(DrawableLoader.load("btn_login_guest2.png"));
        guestButton = guestImage;
        guestButton.setOnClickListener(clickListener);
        // Stack order from top to bottom is the google, facebook, apple and guest buttons,
        // whatever subset ends up visible.
        loginLayout.addView(googleButton);
        loginLayout.addView(facebookButton);
        loginLayout.addView(appleButton);
        loginLayout.addView(guestButton);
        //阅读协议区域
        LinearLayout surelayout = new LinearLayout(context);
        LayoutUtil.setSizeAndGravity(surelayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);
        surelayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView pointImage = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsPoint = new LinearLayout.LayoutParams(
                DrawableLoader.dp(12), DrawableLoader.dp(12));
        layoutParamsPoint.topMargin=DrawableLoader.dp(9);
        layoutParamsPoint.rightMargin=DrawableLoader.dp(5);
        pointImage.setLayoutParams(layoutParamsPoint);
        pointImage.setBackgroundDrawable(DrawableLoader.load("point.png"));
        pointImage.setOnClickListener(clickListener);
        // The toggle starts with the checked drawable; setAgreeChecked swaps the drawable when the
        // state changes.
        agreeToggle = pointImage;
        surelayout.addView(pointImage);
        //我已阅读并接受
        TextView ireadTextView = new TextView(context);
        LinearLayout.LayoutParams layoutparamsireadTextView = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, DrawableLoader.dp(25));
        layoutparamsireadTextView.topMargin = DrawableLoader.dp(7);
        ireadTextView.setLayoutParams(layoutparamsireadTextView);
        ireadTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(10));
        ireadTextView.setTextColor(0xFFA5A5A5);
        ireadTextView.setText(LocalizedStrings.get("我已阅读并接受"));
        agreementText = ireadTextView;
        //服务条款
        TextView agreementTextView = new TextView(context);
        LinearLayout.LayoutParams layoutparamsagreementTextView = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, DrawableLoader.dp(25));
        layoutparamsagreementTextView.topMargin = DrawableLoader.dp(7);
        agreementTextView.setLayoutParams(layoutparamsagreementTextView);
        agreementTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(10));
        agreementTextView.setTextColor(0xFF3497F4);
        agreementTextView.setText(LocalizedStrings.get("服务规章"));
        agreementTextView.setOnClickListener(clickListener);
        termsLink = agreementTextView;
        // Applies a shared style to the buttons and the terms link; some arguments are inherited
        // panel fields that this method does not set.
        LoginUiUtil.applyStyle(context, hintView,
                appleButton, guestButton, hintView, facebookButton, googleButton, phoneButton, qrButton, termsLink);
        // When the stored language equals "10", the terms link comes before the acknowledgement
        // text; otherwise it follows it.
        if ("10".equals(language)) {
            surelayout.addView(agreementTextView);
            surelayout.addView(ireadTextView);
        } else {
            surelayout.addView(ireadTextView);
            surelayout.addView(agreementTextView);
        }
        contentLayout.addView(surelayout);
        // The count starts at 1 for the always-visible guest button, and each enabled provider
        // adds one, so it ranges from 1 to 4.
        int btnCount = 1;
        if (LoginManager.facebookEnabled) {
            facebookButton.setVisibility(View.VISIBLE);
            btnCount++;
        }
        if (LoginManager.googleEnabled) {
            googleButton.setVisibility(View.VISIBLE);
            btnCount++;
        }
        // The apple button needs both the enabled flag and the supported flag; either one alone
        // leaves it hidden.
        if (LoginManager.appleEnabled && LoginManager.appleSupported) {
            appleButton.setVisibility(View.VISIBLE);
            btnCount++;
        }
        if(btnCount<4)//按可见按钮数重设高度
        {
            ViewGroup.LayoutParams layoutParams1=card.getLayoutParams();
            // The card loses 40 dp for each hidden button: with only facebook enabled, btnCount is
            // 2 and the height becomes 250 - 40*2 = 170 dp, and with none enabled it becomes 130
            // dp.
            layoutParams1.height=DrawableLoader.dp(250-40*(4-btnCount));
            card.setLayoutParams(layoutParams1);
        }
    }

    @Override
    public void onProgress(int step) {

    }

    @Override
    protected int getOffset() {
        return 0;
    }

    @Override
    public void setAgreeChecked(boolean agreeChecked){
        super.setAgreeChecked(agreeChecked);
        if (agreeChecked) {
            agreeToggle.setBackground(DrawableLoader.load("point.png"));
        } else {
            agreeToggle.setBackground(DrawableLoader.load("off.png"));
        }
    }

}
