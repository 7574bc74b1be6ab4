/*
 * Builds a registration panel in code on top of BaseLoginView: back button, title, account and
 * password fields with image strips below each, a register button, and an agreement checkbox with
 * a service-terms link. Three helper listeners keep a reference back to this view and read its
 * package-private fields to react to clicks, the Done key and first edits. Submissions go out
 * through the LoginListener given to setLoginListener; until one is set, clicks and submits do
 * nothing. The agreement starts accepted, and the checkbox starts on the matching image.
 */
package com.welvaren.sdk.base.login.ui.account;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.login.BaseLoginView;
import com.welvaren.sdk.base.login.input.InputField;
import com.welvaren.sdk.base.login.input.InputFieldListener;
import com.welvaren.sdk.base.login.input.PasswordField;
import com.welvaren.sdk.base.login.input.AccountInputView;
import com.welvaren.sdk.base.login.callback.LoginListener;
import com.welvaren.sdk.base.ui.BrandInfo;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.util.LoginUiUtil;

public class LoginView extends BaseLoginView {

	/**
	 * Type code sent with every submission. It is static, so a change applies to all LoginView
	 * instances.
	 */
	protected static int loginType = 1004;
	final ImageButton backButton;
	private final TextView titleView;
	public AccountInputView accountInput;
	public PasswordField passwordInput;
	
	/**
	 * Starts true to match the point.png image first set on the checkbox.
	 */
	boolean agreementAccepted = true;
	
	final Button registerButton;
	final ImageView agreementCheckbox;
	private final TextView agreementText;
	final TextView serviceTermsView;
	
	private final View divider;
	
	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * the constructor attaches them; each holds this not yet fully built view.
	 */
	private InputFieldListener inputListener = new LoginFieldWatcher(this);
	private View.OnClickListener clickListener = new LoginClickListener(this);
	private TextView.OnEditorActionListener editorActionListener = new LoginEditorActionListener(this);
	
	/**
	 * Package-private so the helper listeners can read it; null until setLoginListener is called.
	 */
	LoginListener listener = null;
	
	public LoginView(Context context) {
		super(context);
		
		// Initialised before the first DrawableLoader dp, load or selector call below.
		DrawableLoader.init(context.getApplicationContext());
		
		// The inherited top bar is hidden; this panel supplies its own back button and title.
		topBar.setVisibility(View.GONE);
		
		ImageButton backButton = new ImageButton(context);
		backButton.setImageDrawable(DrawableLoader.loadSelector("base_login_btn_back.png", "base_login_btn_back_pressed.png"));
		int padding = DrawableLoader.dp(12);
		backButton.setPadding(padding, padding, padding, padding);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// These values overwrite the FILL_PARENT and WRAP_CONTENT passed to the constructor,
		// making the button the icon size plus 12 dp of padding on each side.
		backParams.width = DrawableLoader.dp(iconSize + 24);
		backParams.height = DrawableLoader.dp(iconSize + 24);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Subtracting 12 cancels the padding, so the icon itself sits at titleTop and sideMargin,
		// and (titleHeight - iconSize) / 2 centres it in the title band. For example, titleTop 10,
		// titleHeight 45 and iconSize 25 give 10 - 12 + 10 = 8 dp.
		backParams.topMargin = DrawableLoader.dp(titleTop - 12 + (titleHeight - iconSize) / 2);
		backParams.leftMargin = DrawableLoader.dp(sideMargin - 12);
		backButton.setLayoutParams(backParams);
		// Removing the default button background leaves only the image visible.
		backButton.setBackgroundDrawable(null);
		backButton.setScaleType(ImageView.ScaleType.FIT_XY);
		this.backButton = backButton;
		this.backButton.setOnClickListener(clickListener);
		rootLayout.addView(this.backButton);
		
		// panel title
		TextView titleView = new TextView(context);
		titleView.setText(LocalizedStrings.get("会员注册"));
		titleView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, DrawableLoader.dp(45.0f));
		titleParams.weight = 1.0f;
		titleView.setLayoutParams(titleParams);
		titleView.getPaint().setFakeBoldText(true);
		// The dp(20) result is applied as raw pixels (COMPLEX_UNIT_PX), so the system font scale
		// does not enlarge it.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20.0f));
		titleView.setTextColor(0xFFFF6C00);
		titleView.setBackgroundDrawable(DrawableLoader.load("base_login_title_check.png"));
		this.titleView = titleView;
		titleLayout.addView(this.titleView);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0x00000000});
		shape.setCornerRadius(DrawableLoader.dp(3.0f));
		shape.setStroke(DrawableLoader.dp(1.0f), InputField.lineColor);
		contentLayout.addView(layout);
		
		accountInput = new AccountInputView(context);
		// The brand name from BrandInfo replaces the %s in the localized hint.
		accountInput.editText.setHint(String.format(LocalizedStrings.get("请输入%s手游会员账号"), BrandInfo.getInstance().getName()));
		accountInput.setListener(inputListener);
		// The account field's clear button starts hidden.
		accountInput.clearButton.setVisibility(View.GONE);
		layout.addView(accountInput.container);
		
		View divider = new View(context);
		divider.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, DrawableLoader.dp(1.0f)));
		divider.setBackgroundColor(InputField.lineColor);
		this.divider = divider;
		
		ImageView bottomView = new ImageView(context);
		bottomView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, DrawableLoader.dp(6.0f)));
		bottomView.setBackgroundDrawable(DrawableLoader.load("bottom.png"));
		layout.addView(bottomView);
		
		passwordInput = new PasswordField(context);
		passwordInput.editText.setHint(LocalizedStrings.get("请输入登录密码"));
		// Only the password field submits on Done. Both fields share inputListener, so the first
		// edit to either one clears the password.
		passwordInput.editText.setOnEditorActionListener(editorActionListener);
		passwordInput.setListener(inputListener);
		layout.addView(passwordInput.container);
		
		ImageView bottomView2 = new ImageView(context);
		bottomView2.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, DrawableLoader.dp(6.0f)));
		bottomView2.setBackgroundDrawable(DrawableLoader.load("bottom.png"));
		layout.addView(bottomView2);
		
		LinearLayout registerLayout = new LinearLayout(context);
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.topMargin = 0;
		registerLayout.setLayoutParams(rlp);
		registerLayout.setOrientation(LinearLayout.HORIZONTAL);

		Button button = new Button(context);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, DrawableLoader.dp(40.0f));
		buttonParams.topMargin = DrawableLoader.dp(10.0f);
		button.setLayoutParams(buttonParams);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20.0f));
		button.setTextColor(0xFFFFFFFF);
		button.setText(LocalizedStrings.get("注册并绑定"));
		button.setPadding(0, 0, 0, 0);
		// Normal and pressed states are flat orange fills, the pressed one darker, each with 3 dp
		// corners; createSelector combines them into the button background.
		GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFF7800, 0xFFFF7800});
		GradientDrawable pressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFEA6E00, 0xFFEA6E00});
		normal.setCornerRadius(DrawableLoader.dp(3.0f));
		pressed.setCornerRadius(DrawableLoader.dp(3.0f));
		button.setBackgroundDrawable(DrawableLoader.createSelector(normal, pressed));
		registerButton = button;
		// LoginClickListener compares the clicked view against registerButton to decide to submit.
		registerButton.setOnClickListener(clickListener);
		registerLayout.addView(registerButton);
		
		contentLayout.addView(registerLayout);
		
		LinearLayout registerInfo = new LinearLayout(context);
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		infoParams.topMargin = DrawableLoader.dp(5.0f);
		infoParams.gravity = Gravity.CENTER_HORIZONTAL;
		registerInfo.setLayoutParams(infoParams);
		registerInfo.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView agreementCheckbox = new ImageView(context);
		LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(
				DrawableLoader.dp(25.0f), DrawableLoader.dp(25.0f));
		checkboxParams.topMargin = DrawableLoader.dp(5.0f);
		agreementCheckbox.setLayoutParams(checkboxParams);
		// Starts on point.png, the image LoginClickListener shows while agreementAccepted is true.
		agreementCheckbox.setBackgroundDrawable(DrawableLoader.load("point.png"));
		agreementCheckbox.setOnClickListener(clickListener);
		this.agreementCheckbox = agreementCheckbox;
		registerInfo.addView(this.agreementCheckbox);
		
		TextView agreementText = new TextView(context);
		LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, DrawableLoader.dp(33.0f));
		tlp.topMargin = DrawableLoader.dp(7.0f);
		tlp.leftMargin = DrawableLoader.dp(5.0f);
		agreementText.setLayoutParams(tlp);
		agreementText.setPadding(0, 0, 0, 0);
		agreementText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(12.0F));
		agreementText.setTextColor(0xffa5a5a5);
		agreementText.setText(LocalizedStrings.get("我已阅读并接受"));
		this.agreementText = agreementText;
		registerInfo.addView(this.agreementText);
		
		TextView termsText = new TextView(context);
		LinearLayout.LayoutParams tlp2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, DrawableLoader.dp(33.0f));
		tlp2.topMargin = DrawableLoader.dp(7.0f);
		termsText.setLayoutParams(tlp2);
		termsText.setPadding(0, 0, 0, 0);
		termsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(12.0F));
		termsText.setTextColor(0xff3497f4);
		termsText.setText(LocalizedStrings.get("服务规章"));
		// The terms link shares the click listener, which maps it to onLogin with type 1300.
		termsText.setOnClickListener(clickListener);
		this.serviceTermsView = termsText;
		registerInfo.addView(this.serviceTermsView);
		
		contentLayout.addView(registerInfo);
		
		LinearLayout introLayout = new LinearLayout(context);
		LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ilp.topMargin = 0;
		ilp.gravity = Gravity.CENTER_HORIZONTAL;
		introLayout.setLayoutParams(ilp);
		
		contentLayout.addView(introLayout);

		// Called after every view is built and added, so the style receives the final register,
		// back and terms views.
		LoginUiUtil.applyStyle(context, registerButton, backButton, serviceTermsView);
	}

	/**
	 * Sends loginType with the trimmed account and password text, so leading or trailing spaces
	 * never reach the listener. With no listener set it does nothing. Both the register button and
	 * the Done key call it.
	 */
	final void submitLogin() {
		if (listener != null) {
			listener.onLogin(loginType, this.accountInput.editText.getText().toString().trim(), 
					this.passwordInput.editText.getText().toString().trim());
		}
	}
	
	/**
	 * Passing null makes clicks and submits do nothing again.
	 */
	public void setLoginListener(LoginListener listener) {
		this.listener = listener;
	}
	
	/**
	 * LoginController reads this before any field checks.
	 */
	public boolean isAgreementAccepted() {
		return agreementAccepted;
	}
	
}
