package com.welvaren.sdk.base.login.ui.login.form;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.callback.LoginParamsListener;
import com.welvaren.sdk.base.login.input.AccountInputView;
import com.welvaren.sdk.base.login.input.InputField;
import com.welvaren.sdk.base.login.input.InputFieldListener;
import com.welvaren.sdk.base.login.input.PasswordField;
import com.welvaren.sdk.base.ui.DrawableLoader;

/**
 * Base of the login form (LoginPanel) and the login-method chooser (LoginPanelView). The
 * constructor builds only the skeleton: a card (rootContainer > card) whose content column is
 * formLayout, also named contentLayout, starting with the hint and notice texts and the tab row.
 * The subclass fields are set only after this constructor, so buildViews is called by whoever
 * shows the panel. Both subclasses use their own names for the same things (callback/listener,
 * agreementChecked/agreeChecked); each pair is set together here.
 */
public abstract class BasePanel extends RelativeLayout {

	static Drawable deleteIcon = null;
	static Drawable deleteIconPressed = null;

	/** 1000 login, 1002 register, 1003 login and bind, 1004 register and bind. */
	public int mode = 1000;

	LoginParamsListener callback = null;
	LoginParamsListener listener = null;

	boolean agreementChecked = true;
	boolean agreeChecked = true;

	/** Side padding of the form in dp; the dropdown uses the same margins. */
	int leftMarginDp = 20;
	int rightMarginDp = 20;

	RelativeLayout rootContainer;
	RelativeLayout card;
	LinearLayout formLayout;
	LinearLayout contentLayout;
	LinearLayout tabLayout;
	View titleView;
	View footerView;
	TextView hintView;
	TextView noticeView;

	TextView loginTab;
	TextView registerTab;
	AccountInputView accountInput;
	PasswordField passwordInput;
	View divider;
	Button submitBtn;
	View agreementBox;
	View agreeToggle;
	View agreementText;
	View termsView;
	View termsLink;
	View facebookButton;
	View googleButton;
	View appleButton;
	View tryButton;
	View guestButton;
	View phoneButton;
	View qrButton;
	View resendButton;
	View overlay;
	ListView listView;
	AccountListAdapter adapter;

	/** The account row's button: opens the saved-account dropdown. */
	View.OnClickListener dropdownClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			adapter.notifyDataSetChanged();
			overlay.setVisibility(View.VISIBLE);
		}
	};

	/** The form reacts to no single edit; the fields only report to it. */
	InputFieldListener watcher = new InputFieldListener() {
		public boolean onTextChanged(InputField field, CharSequence text) {
			return false;
		}
	};

	public BasePanel(Context context) {
		super(context);
		DrawableLoader.init(context.getApplicationContext());

		RelativeLayout root = new RelativeLayout(context);
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		root.setLayoutParams(rootParams);
		addView(root);
		rootContainer = root;

		RelativeLayout cardView = new RelativeLayout(context);
		RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(dp(340.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
		cardParams.topMargin = dp(getOffset());
		cardView.setLayoutParams(cardParams);
		root.addView(cardView);
		card = cardView;

		TextView title = new TextView(context);
		title.setVisibility(View.GONE);
		cardView.addView(title);
		titleView = title;

		LinearLayout form = new LinearLayout(context);
		form.setOrientation(LinearLayout.VERTICAL);
		form.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		form.setPadding(dp(leftMarginDp), 0, dp(rightMarginDp), dp(15.0f));
		cardView.addView(form);
		formLayout = form;
		contentLayout = form;

		View footer = new View(context);
		footer.setVisibility(View.GONE);
		cardView.addView(footer);
		footerView = footer;

		hintView = new TextView(context);
		form.addView(hintView);
		noticeView = new TextView(context);
		form.addView(noticeView);

		LinearLayout tabs = new LinearLayout(context);
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		tabs.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		form.addView(tabs);
		tabLayout = tabs;
	}

	public void buildViews(Context context) {
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void onProgress(int step) {
	}

	/** Extra top margin of the card, in dp. */
	protected int getOffset() {
		return 0;
	}

	public void setAgreementChecked(boolean check) {
		agreementChecked = check;
		agreeChecked = check;
	}

	public void setAgreeChecked(boolean check) {
		setAgreementChecked(check);
	}

	/** Sets the receiver of the panel's results under both its names. */
	public void setParamsListener(LoginParamsListener listener) {
		this.callback = listener;
		this.listener = listener;
	}

	int dp(float dp) {
		return DrawableLoader.dp(dp);
	}

	void clearInputs() {
		accountInput.input.setText("");
		passwordInput.input.setText("");
	}

	void clearAccount() {
		accountInput.input.setText("");
	}

	void dismissDropdown() {
		overlay.setVisibility(View.GONE);
	}

	/** A saved account picked in the dropdown. */
	void pickAccount(String account) {
		accountInput.input.setText(account);
		passwordInput.input.setText("");
		dismissDropdown();
	}

	void loginWithFacebook() {
		WelvarenSDK.getInstance().facebookLogout();
		WelvarenSDK.getInstance().facebookSignIn((Activity) getContext(), mode);
	}

	void loginWithGoogle() {
		LoginManager.googleSignInMode = mode;
		WelvarenSDK.getInstance().googleSignInAccount((Activity) getContext());
	}

	void loginWithApple() {
		LoginManager.getInstance().appleSignIn(getContext(), mode);
	}
}
