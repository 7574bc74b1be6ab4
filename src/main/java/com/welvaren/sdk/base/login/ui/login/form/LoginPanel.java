/*
 * Builds the login form inside the containers inherited from BasePanel and switches it between a
 * login layout and register and bind variants. buildViews creates every tab, input, button and the
 * account dropdown, and stores them in the inherited fields that ButtonClickListener,
 * ClearLongClickListener and EditorActionListener compare against. It finishes with setMode(1000).
 * setMode then only changes the texts, images, hints and visibility of those stored views, so it
 * must not run before buildViews. submitLogin packs the trimmed account and password with a login
 * type into SsjjHaiWaiParams and hands them to the callback.
 */
package com.welvaren.sdk.base.login.ui.login.form;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.Utility;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.input.AccountInputView;
import com.welvaren.sdk.base.login.input.InputField;
import com.welvaren.sdk.base.login.input.PasswordField;
import com.welvaren.sdk.base.login.code.ResultCodes;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.BrandInfo;
import com.welvaren.sdk.base.util.LoginUiUtil;

public class LoginPanel extends BasePanel {
    /**
     * Each listener is created once and shared by all the views it is attached to, and it tells
     * those views apart by comparing them against this panel's fields.
     */
    private View.OnClickListener clickListener = new ButtonClickListener(this);
    private View.OnLongClickListener longClickListener = new ClearLongClickListener(this);
    private TextView.OnEditorActionListener editorActionListener = new EditorActionListener(this);

    public LoginPanel(Context context) {
        super(context);
    }

    @Override
    public void buildViews(Context context) {
        // This must run before the first DrawableLoader.dp or load call below, since every size
        // and image in this method comes from it.
        DrawableLoader.init(context.getApplicationContext());

        // Both gradient stops are white, so this is a plain white fill, and the gradient type is
        // used for its rounded corners.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
        int corner = DrawableLoader.dp(2.0f);
        gradientDrawable.setCornerRadius(corner);
        formLayout.setBackground(gradientDrawable);


        // An unset language reads as "", which takes the
        // default branches below: the left-to-right order and try_btn.png.
        SharedPreferences prefs = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        String language = prefs.getString("language", "");

        // The hint and notice views stay hidden in this layout, and setMode keeps noticeView GONE
        // in every mode.
        hintView.setVisibility(View.GONE);
        noticeView.setVisibility(View.GONE);

        // Make login / register selector tabs

        TextView loginTitle = new TextView(context);
        loginTitle.setText(LocalizedStrings.get("会员登入"));
        loginTitle.setGravity(Gravity.CENTER);
        // Each tab is 45 dp tall with weight 1, so the two tabs take equal shares of tabLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(45.0f));
        params.weight = 1;
        loginTitle.setLayoutParams(params);
        loginTitle.getPaint().setFakeBoldText(true);
        // dpToPx already gives pixels, so COMPLEX_UNIT_PX keeps the size from being scaled again.
        loginTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20.0f));
        // Login starts highlighted, with orange text and the check image, while register starts
        // grey with the uncheck image; setMode(1000) at the end applies the same look again.
        loginTitle.setTextColor(0xFFFF6C00);
        loginTitle.setBackgroundDrawable(DrawableLoader.load("base_login_title_check.png"));
        loginTitle.setOnClickListener(clickListener);
        // ClearLongClickListener consumes the long press on this tab without acting, since only
        // the account clear button triggers clearing.
        loginTitle.setOnLongClickListener(longClickListener);
        loginTab = loginTitle;
        tabLayout.addView(loginTitle);

        TextView registerTitle = new TextView(context);
        registerTitle.setText(LocalizedStrings.get("会员注册"));
        registerTitle.setGravity(Gravity.CENTER);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(45.0f));
        params.weight = 1;
        registerTitle.setLayoutParams(params);
        registerTitle.getPaint().setFakeBoldText(true);
        registerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20.0f));
        registerTitle.setTextColor(0xFFB4B4B4);
        registerTitle.setBackgroundDrawable(DrawableLoader.load("base_login_title_uncheck.png"));
        registerTitle.setOnClickListener(clickListener);
        registerTab = registerTitle;
        // The tab is hidden under restricted login here, and setMode applies this again in modes
        // 1000 and 1002 after first making the tab visible.
        if (LoginManager.restrictedLogin) {
            registerTab.setVisibility(View.GONE);
        }
        tabLayout.addView(registerTitle);

        // Main input form

        LinearLayout inputLayout = new LinearLayout(context);
        inputLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputLayout.setOrientation(LinearLayout.VERTICAL);
        inputLayout.setGravity(Gravity.CENTER);

        GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x0, 0x0});
        int corner1 = DrawableLoader.dp(3.0f);
        gradientDrawable1.setCornerRadius(corner1);
        gradientDrawable1.setStroke(DrawableLoader.dp(1.0f), InputField.borderColor);
        formLayout.addView(inputLayout);

        accountInput = new AccountInputView(context);
        accountInput.input.setHint(LocalizedStrings.get("请输入手游会员账号"));
        // Without restricted login, the brand name from BrandInfo fills the %s in the localized
        // hint; setMode's default branch makes the same choice.
        if (LoginManager.restrictedLogin) {
            accountInput.input.setHint(LocalizedStrings.get("请输入手游会员账号"));
        } else {
            accountInput.input.setHint(String.format(LocalizedStrings.get("请输入%s手游会员账号"), BrandInfo.getInstance().getName()));
        }
        // dropdownClickListener and watcher are inherited, so they must already be set when
        // buildViews runs.
        accountInput.clearButton.setOnClickListener(dropdownClickListener);
        accountInput.addTextWatcher(watcher);
        inputLayout.addView(accountInput.row);

        View divider = new View(context);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(1.0f));
        divider.setLayoutParams(params);
        divider.setBackgroundColor(InputField.borderColor);
        this.divider = divider;

        // A 6 dp strip drawn from bottom.png separates the account row from the password row, and
        // another one follows the password row.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(6.0f)));
        imageView.setBackgroundDrawable(DrawableLoader.load("bottom.png"));
        inputLayout.addView(imageView);

        passwordInput = new PasswordField(context);
        passwordInput.input.setHint(LocalizedStrings.get("请输入登录密码"));
        // Pressing the keyboard's done action in the password field submits the form through
        // submitLogin.
        passwordInput.input.setOnEditorActionListener(editorActionListener);
        // Both inputs report their text changes to the same inherited watcher.
        passwordInput.addTextWatcher(watcher);
        inputLayout.addView(passwordInput.row);

        imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(6.0f)));
        imageView.setBackgroundDrawable(DrawableLoader.load("bottom.png"));
        inputLayout.addView(imageView);

        // Submit button

        LinearLayout layout = new LinearLayout(context);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 0;
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // The button is 40 dp high with a 10 dp top gap and fills the row's width.
        Button loginButton = new Button(context);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(40.0f));
        params.topMargin = DrawableLoader.dp(10.0f);
        loginButton.setLayoutParams(params);
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20.0f));
        loginButton.setTextColor(Color.WHITE);
        loginButton.setText(LocalizedStrings.get("登入"));
        loginButton.setPadding(0, 0, 0, 0);
        // The normal and pressed fills come from DrawableLoader's primary colours and share a 3 dp
        // corner, and createSelector combines them into the button background.
        GradientDrawable btnBg1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{DrawableLoader.primaryColor(), DrawableLoader.primaryColor()});
        GradientDrawable btnBg2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{DrawableLoader.primaryPressedColor(), DrawableLoader.primaryPressedColor()});
        corner = DrawableLoader.dp(3.0f);
        btnBg1.setCornerRadius(corner);
        btnBg2.setCornerRadius(corner);
        loginButton.setBackgroundDrawable(DrawableLoader.createSelector(btnBg1, btnBg2));
        // The button is stored so that ButtonClickListener can recognise the submit click and
        // setMode can relabel it for each mode.
        submitBtn = loginButton;
        submitBtn.setOnClickListener(clickListener);
        layout.addView(submitBtn);
        formLayout.addView(layout);

        // Agreement check box and terms link

        LinearLayout secondLayout = new LinearLayout(context);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DrawableLoader.dp(0.0f);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        secondLayout.setLayoutParams(params);
        secondLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView pointLayout = new ImageView(context);
        params = new LinearLayout.LayoutParams(DrawableLoader.dp(25.0f), DrawableLoader.dp(25.0f));
        params.topMargin = DrawableLoader.dp(5.0f);
        pointLayout.setLayoutParams(params);
        // point.png is the image setAgreementChecked shows for the checked state, so the box
        // starts out looking checked.
        pointLayout.setBackgroundDrawable(DrawableLoader.load("point.png"));
        pointLayout.setOnClickListener(clickListener);
        agreementBox = pointLayout;
        secondLayout.addView(agreementBox);

        TextView agreeText = new TextView(context);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DrawableLoader.dp(25.0f));
        params.topMargin = DrawableLoader.dp(7.0f);
        params.leftMargin = DrawableLoader.dp(5.0f);
        agreeText.setLayoutParams(params);
        agreeText.setPadding(0, 0, 0, 0);
        agreeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(12.0f));
        agreeText.setTextColor(0xFFA5A5A5);
        agreeText.setText(LocalizedStrings.get("我已阅读并接受"));
        // The agreement text and the terms link start hidden. setMode shows both in every mode
        // except 1003, which hides the text and leaves the link as it was.
        agreeText.setVisibility(View.GONE);
        agreementText = agreeText;

        TextView accountproblem = new TextView(context);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DrawableLoader.dp(25.0f));
        params.topMargin = DrawableLoader.dp(7.0f);
        accountproblem.setLayoutParams(params);
        accountproblem.setPadding(0, 0, 0, 0);
        accountproblem.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(12.0f));
        accountproblem.setTextColor(0xFF3497F4);
        accountproblem.setText(LocalizedStrings.get("服务规章"));
        accountproblem.setVisibility(View.GONE);
        accountproblem.setOnClickListener(clickListener);
        termsView = accountproblem;

        // Right-to-left order for language "10"
        if ("10".equals(language)) {
            secondLayout.addView(accountproblem);
            secondLayout.addView(agreeText);
        } else {
            secondLayout.addView(agreeText);
            secondLayout.addView(accountproblem);
        }
        formLayout.addView(secondLayout);

        // Third-party and guest login buttons

        layout = new LinearLayout(context);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        layout.setLayoutParams(params);
        formLayout.addView(layout);

        ImageView socialIcon = new ImageView(context);
        params = new LinearLayout.LayoutParams(DrawableLoader.dp(40.0f), DrawableLoader.dp(40.0f));
        params.topMargin = DrawableLoader.dp(10.0f);
        params.rightMargin = DrawableLoader.dp(10.0f);
        params.leftMargin = DrawableLoader.dp(10.0f);
        socialIcon.setLayoutParams(params);
        socialIcon.setBackgroundDrawable(DrawableLoader.load("facebook.png"));
        facebookButton = socialIcon;
        // The Facebook, Google and Apple buttons start hidden, and setMode's default branch shows
        // each one only when its LoginManager flag allows it.
        facebookButton.setVisibility(View.GONE);
        socialIcon.setOnClickListener(clickListener);

        socialIcon = new ImageView(context);
        // The Google image is 160 dp wide, unlike the 40 dp square icons beside it.
        params = new LinearLayout.LayoutParams(DrawableLoader.dp(160.0f), DrawableLoader.dp(40.0f));
        params.leftMargin = DrawableLoader.dp(10.0f);
        params.topMargin = DrawableLoader.dp(10.0f);
        socialIcon.setLayoutParams(params);
        socialIcon.setBackgroundDrawable(DrawableLoader.load("google.png"));
        googleButton = socialIcon;
        googleButton.setVisibility(View.GONE);
        socialIcon.setOnClickListener(clickListener);

        socialIcon = new ImageView(context);
        // The null check guards the equals call. Region "8" gets a 60 dp square with no top
        // margin, and every other region gets a 40 dp square with a 10 dp top gap.
        if (WelvarenSDK.mRegion != null && WelvarenSDK.mRegion.equals("8")) {
            params = new LinearLayout.LayoutParams(DrawableLoader.dp(60.0f), DrawableLoader.dp(60.0f));
        } else {
            params = new LinearLayout.LayoutParams(DrawableLoader.dp(40.0f), DrawableLoader.dp(40.0f));
            params.topMargin = DrawableLoader.dp(10.0f);
        }
        socialIcon.setLayoutParams(params);
        // The guest image is picked by the stored language code, and an empty or unlisted code
        // falls through to try_btn.png.
        if ("5".equals(language)) {
            socialIcon.setBackgroundDrawable(DrawableLoader.load("try_btn_th.png"));
        } else if ("1".equals(language)) {
            socialIcon.setBackgroundDrawable(DrawableLoader.load("try_btn_cn.png"));
        } else if ("8".equals(language)) {
            socialIcon.setBackgroundDrawable(DrawableLoader.load("try_btn_vn.png"));
        } else if ("9".equals(language)) {
            socialIcon.setBackgroundDrawable(DrawableLoader.load("try_btn_pt.png"));
        } else if ("10".equals(language)) {
            socialIcon.setBackgroundDrawable(DrawableLoader.load("try_btn_ar.png"));
        } else if ("11".equals(language)) {
            socialIcon.setBackgroundDrawable(DrawableLoader.load("try_btn_tr.png"));
        } else if ("12".equals(language)) {
            socialIcon.setBackgroundDrawable(DrawableLoader.load("try_btn_in.png"));
        } else {
            socialIcon.setBackgroundDrawable(DrawableLoader.load("try_btn.png"));
        }
        // The guest button is not hidden here, because setMode sets its visibility in every mode
        // except 1003.
        tryButton = socialIcon;
        socialIcon.setOnClickListener(clickListener);

        socialIcon = new ImageView(context);
        params = new LinearLayout.LayoutParams(DrawableLoader.dp(40.0f), DrawableLoader.dp(40.0f));
        params.topMargin = DrawableLoader.dp(10.0f);
        socialIcon.setLayoutParams(params);
        socialIcon.setBackgroundDrawable(DrawableLoader.load("apple_logo.png"));
        appleButton = socialIcon;
        appleButton.setVisibility(View.GONE);
        socialIcon.setOnClickListener(clickListener);
        // The buttons are added in this order regardless of the order they were created in, so
        // among the visible ones apple sits first and google last.
        layout.addView(appleButton);
        layout.addView(facebookButton);
        layout.addView(tryButton);
        layout.addView(googleButton);

        // Resend button

        loginButton = new Button(context);
        // The resend button is 40 dp high with a 10 dp top gap and fills the form's width.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(40.0f));
        params.topMargin = DrawableLoader.dp(10.0f);
        loginButton.setLayoutParams(params);
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20.0f));
        loginButton.setTextColor(0xFF8D8D8D);
        loginButton.setText("重發信件");
        loginButton.setPadding(0, 0, 0, 0);
        // The button starts hidden, and setMode never changes its visibility.
        loginButton.setVisibility(View.GONE);

        // The fill is white with a 0.5 dp grey outline and turns light grey when pressed; both
        // states have 3 dp corners.
        GradientDrawable btnBgNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
        GradientDrawable btnBgPressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFE7E7E7, 0xFFE7E7E7});
        corner = DrawableLoader.dp(3.0f);
        btnBgNormal.setCornerRadius(corner);
        btnBgNormal.setStroke(DrawableLoader.dp(0.5f), 0xFF8D8D8D);
        btnBgPressed.setCornerRadius(corner);
        btnBgPressed.setStroke(DrawableLoader.dp(0.5f), 0xFF8D8D8D);
        loginButton.setBackgroundDrawable(DrawableLoader.createSelector(btnBgNormal, btnBgPressed));
        // The loginButton local now holds this second button, while submitBtn still refers to the
        // first one.
        resendButton = loginButton;
        resendButton.setOnClickListener(clickListener);
        formLayout.addView(resendButton);

        // Overlay that catches taps outside the account dropdown and holds the dropdown list

        RelativeLayout overlayOuter = new RelativeLayout(context);
        overlayOuter.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay fills its parent, and any tap on it dismisses the dropdown through
        // DropdownDismissListener.
        overlayOuter.setOnClickListener(new DropdownDismissListener(this));

        RelativeLayout listLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The list's top edge is formLayout's own top margin plus (InputField.baseOffset - 5) dp,
        // so the list moves down along with the form.
        int offsetDp = (InputField.baseOffset - 5);
        int offsetPixels = DrawableLoader.dp(offsetDp);
        // The cast requires formLayout to already carry RelativeLayout.LayoutParams, or it throws
        // ClassCastException.
        int topMargin = ((RelativeLayout.LayoutParams) formLayout.getLayoutParams()).topMargin;
        relParams.topMargin = topMargin + offsetPixels;
        // The height is fixed at 138 dp via the inherited dp helper, while the side margins come
        // from the inherited leftMarginDp and rightMarginDp.
        int dropdownHeightPixels = dp(138.0f);
        relParams.height = dropdownHeightPixels;
        int leftMarginPixels = DrawableLoader.dp(leftMarginDp);
        relParams.leftMargin = leftMarginPixels;
        int rightMarginPixels = DrawableLoader.dp(rightMarginDp);
        relParams.rightMargin = rightMarginPixels;
        listLayout.setLayoutParams(relParams);

        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
        int strokeWidthPixels = DrawableLoader.dp(1.0f);
        drawable.setStroke(strokeWidthPixels, InputField.borderColor);
        listLayout.setBackgroundDrawable(drawable);
        // The 1 dp padding keeps the list inside the 1 dp border stroke.
        int paddingPixels = dp(1.0f);
        listLayout.setPadding(paddingPixels, paddingPixels, paddingPixels, paddingPixels);

        overlayOuter.addView(listLayout);
        overlay = overlayOuter;
        // The overlay is added to rootContainer rather than formLayout so that it can cover the
        // whole panel, and it stays GONE until it is made visible.
        rootContainer.addView(overlayOuter);
        overlay.setVisibility(View.GONE);

        // Account list shown in the dropdown

        if (deleteIcon == null) {
            // The delete icons are loaded only while deleteIcon is still null, so an already
            // loaded pair is kept.
            deleteIcon = DrawableLoader.load("base_login_btn_del.png");
            deleteIconPressed = DrawableLoader.load("base_login_btn_del_pressed.png");
        }

        ListView listView = new ListView(context);
        relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(relParams);
        adapter = new AccountListAdapter(this);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(0xFFDADADA));
        listView.setDividerHeight(DrawableLoader.dp(1.0f));
        // A transparent cache colour hint, no fading edge and no scrolling cache keep the list
        // drawn over its own white background while it scrolls.
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setFadingEdgeLength(0);
        listView.setScrollingCacheEnabled(false);
        listView.setFooterDividersEnabled(false);
        listLayout.addView(listView);
        this.listView = listView;

        // Long-press handling; a long press on the account clear button clears the account

        submitBtn.setOnLongClickListener(longClickListener);

        // ClearLongClickListener returns true for each of these views, so their long presses are
        // consumed; only the clear button's long press also clears the account.
        accountInput.touchArea.setOnLongClickListener(longClickListener);
        accountInput.clearButton.setOnLongClickListener(longClickListener);

        passwordInput.touchArea.setOnLongClickListener(longClickListener);

        // Start in the normal login state so all views are set up

        setMode(1000);

        LoginUiUtil.applyStyle(context, submitBtn, appleButton, tryButton, submitBtn, facebookButton, googleButton, loginTab, registerTab, termsView);
    }

    @Override
    public void setMode(int mode) {
        // The stored mode is what submitLogin sends as loginType when either input is disabled.
        this.mode = mode;
        // The label is reset on every call because mode 1003 relabels the register tab, so leaving
        // 1003 for any other mode restores it.
        registerTab.setText(LocalizedStrings.get("会员注册"));
        // Mode 1002 highlights the register tab, empties both inputs, shows the agreement views
        // and hides the third-party buttons.
        if (mode == 1002) {
            // In this branch the tab images are wrapped as BitmapDrawable via Utility.toBitmap,
            // whereas the default branch sets the loaded drawables directly.
            loginTab.setBackgroundDrawable(new BitmapDrawable(Utility.toBitmap(DrawableLoader.load("base_login_title_uncheck.png"))));
            registerTab.setBackgroundDrawable(new BitmapDrawable(Utility.toBitmap(DrawableLoader.load("base_login_title_check.png"))));
            loginTab.setTextColor(0xFFB4B4B4);
            registerTab.setTextColor(0xFFFF6C00);
            noticeView.setVisibility(View.GONE);
            submitBtn.setText(LocalizedStrings.get("确认注册"));
            submitBtn.setVisibility(View.VISIBLE);
            googleButton.setVisibility(View.GONE);
            facebookButton.setVisibility(View.GONE);
            appleButton.setVisibility(View.GONE);
            loginTab.setVisibility(View.VISIBLE);
            registerTab.setVisibility(View.VISIBLE);
            // In this mode the guest button is shown only for region "8".
            if (WelvarenSDK.mRegion != null && WelvarenSDK.mRegion.equals("8")) {
                tryButton.setVisibility(View.VISIBLE);
            } else {
                tryButton.setVisibility(View.GONE);
            }
            if (LoginManager.restrictedLogin) {
                registerTab.setVisibility(View.GONE);
            }
            agreementBox.setVisibility(View.VISIBLE);
            agreementText.setVisibility(View.VISIBLE);
            termsView.setVisibility(View.VISIBLE);
            accountInput.clearButton.setVisibility(View.GONE);
            accountInput.input.setText("");
            passwordInput.input.setText("");
            accountInput.input.setHint(LocalizedStrings.get("请输入您常用的email信箱"));
            passwordInput.input.setHint(LocalizedStrings.get("请输入登录密码"));
            // toggleBox is checked in modes 1002, 1003 and 1004 and unchecked in the default
            // branch.
            passwordInput.toggleBox.setChecked(true);
        } else if (mode == 1003) {
            submitBtn.setText(LocalizedStrings.get("登录并绑定"));
            registerTab.setVisibility(LoginManager.restrictedLogin ? View.GONE : View.VISIBLE);
            noticeView.setVisibility(View.GONE);
            registerTab.setText(LocalizedStrings.get("注册新账号并绑定"));
            accountInput.clearButton.setVisibility(View.GONE);
            accountInput.input.setHint(LocalizedStrings.get("email信箱"));
            passwordInput.input.setHint(LocalizedStrings.get("密码"));
            passwordInput.toggleBox.setChecked(true);
            agreementBox.setVisibility(View.GONE);
            agreementText.setVisibility(View.GONE);
        } else if (mode == 1004) {
            loginTab.setBackgroundDrawable(new BitmapDrawable(Utility.toBitmap(DrawableLoader.load("base_login_title_uncheck.png"))));
            registerTab.setBackgroundDrawable(new BitmapDrawable(Utility.toBitmap(DrawableLoader.load("base_login_title_check.png"))));
            loginTab.setTextColor(0xFFB4B4B4);
            registerTab.setTextColor(0xFFFF6C00);
            noticeView.setVisibility(View.GONE);
            submitBtn.setText(LocalizedStrings.get("注册并绑定"));
            facebookButton.setVisibility(View.GONE);
            googleButton.setVisibility(View.GONE);
            tryButton.setVisibility(View.GONE);
            appleButton.setVisibility(View.GONE);
            agreementBox.setVisibility(View.VISIBLE);
            agreementText.setVisibility(View.VISIBLE);
            termsView.setVisibility(View.VISIBLE);
            accountInput.clearButton.setVisibility(View.GONE);
            accountInput.input.setText("");
            passwordInput.input.setText("");
            accountInput.input.setHint(LocalizedStrings.get("请输入您常用的email信箱"));
            passwordInput.input.setHint(LocalizedStrings.get("请输入登录密码"));
            passwordInput.toggleBox.setChecked(true);
        } else {
            loginTab.setBackgroundDrawable(DrawableLoader.load("base_login_title_check.png"));
            registerTab.setBackgroundDrawable(DrawableLoader.load("base_login_title_uncheck.png"));
            loginTab.setTextColor(0xFFFF6C00);
            registerTab.setTextColor(0xFFB4B4B4);
            noticeView.setVisibility(View.GONE);
            submitBtn.setText(LocalizedStrings.get("登录"));
            submitBtn.setVisibility(View.VISIBLE);
            // Enabled third-party buttons are made visible, but disabled ones are not hidden here.
            // Those rely on starting GONE in buildViews and on modes 1002 and 1004 hiding them.
            if (LoginManager.facebookEnabled) {
                facebookButton.setVisibility(View.VISIBLE);
            }
            if (LoginManager.googleEnabled) {
                googleButton.setVisibility(View.VISIBLE);
            }
            // Restricted login hides both the guest button and the register tab.
            if (LoginManager.restrictedLogin) {
                tryButton.setVisibility(View.GONE);
            } else {
                tryButton.setVisibility(View.VISIBLE);
            }
            loginTab.setVisibility(View.VISIBLE);
            registerTab.setVisibility(View.VISIBLE);
            if (LoginManager.restrictedLogin) {
                registerTab.setVisibility(View.GONE);
            }
            // The Apple button needs both appleEnabled and appleSupported to be shown.
            if (LoginManager.appleEnabled && LoginManager.appleSupported) {
                appleButton.setVisibility(View.VISIBLE);
            }
            passwordInput.toggleBox.setChecked(false);
            agreementBox.setVisibility(View.VISIBLE);
            agreementText.setVisibility(View.VISIBLE);
            termsView.setVisibility(View.VISIBLE);
            accountInput.clearButton.setVisibility(View.VISIBLE);
            if (LoginManager.restrictedLogin) {
                accountInput.input.setHint(LocalizedStrings.get("请输入手游会员账号"));
            } else {
                accountInput.input.setHint(String.format(LocalizedStrings.get("请输入%s手游会员账号"), BrandInfo.getInstance().getName()));
            }
            passwordInput.input.setHint(LocalizedStrings.get("请输入登录密码"));
        }
    }

    @Override
    public void setAgreementChecked(boolean check) {
        // The base implementation runs first, and then the image is swapped: point.png for checked
        // and off.png for unchecked.
        super.setAgreementChecked(check);
        if (check) {
            agreementBox.setBackground(DrawableLoader.load("point.png"));
        } else {
            agreementBox.setBackground(DrawableLoader.load("off.png"));
        }
    }

    /**
     * The method does nothing when no callback is set.
     */
    final void submitLogin() {
        if (callback != null) {
            int type = mode;
            // The login type is 1001 whenever both inputs are enabled, whatever the mode, and the
            // current mode is sent only when either input is disabled. For example, mode 1003 with
            // both fields enabled sends 1001, while mode 1003 with a disabled account field sends
            // 1003.
            if (!accountInput.disabled && !passwordInput.disabled) {
                type = 1001;
            }
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            params.addObj("loginType", type);
            // Both values are trimmed, so surrounding spaces never reach the callback, and a blank
            // field arrives as an empty string.
            params.add("userName", accountInput.input.getText().toString().trim());
            params.add("userPassword", passwordInput.input.getText().toString().trim());
            // The callback receives success with the BindConflict code and these params, unlike
            // the click notifications in ButtonClickListener, which pass null.
            callback.onResult(
                    ResultCodes.getCodeSuccess(),
                    ResultCodes.getCodeBindConflict(),
                    false, params);
        }
    }
}
