/*
 * Base view for the account-bind screen. buildLayout creates every widget once and attaches only
 * the vertical rootLayout to contentContainer; the subclasses' layoutSingleAccount and
 * layoutAccountList later place those same widgets. setLoginType chooses between the two
 * arrangements and records bindType, so it must run after buildLayout, which creates the widgets
 * the subclass methods place. Clicks on list rows go through ItemClickListener, and clicks on the
 * switch, close and continue views go through ButtonClickListener; both read this object's fields
 * and report to paramsListener. The three static lists are shared by every instance and filled by
 * AccountListAdapter.
 */
package com.welvaren.sdk.base.login.ui.account.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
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

import android.content.Context;

import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.login.input.InputField;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.LayoutUtil;
import com.welvaren.sdk.base.util.LoginUiUtil;
import com.welvaren.utils.Ut;

import java.util.ArrayList;

public abstract class BaseBindView extends com.welvaren.sdk.base.login.BaseLoginView {
    protected ImageView closeButton;
    protected ImageView avatarView;
    protected TextView userNameView;
    protected Button continueButton;
    protected TextView switchAccountView;
    protected ImageView switchIcon;
    protected TextView switchText;
    protected TextView bindHintView;
    /**
     * Holds switchText above switchIcon, and the list arrangement places it in the header.
     */
    public LinearLayout switchLayout;
    protected LinearLayout headerLayout;
    protected LinearLayout rootLayout;
    protected ListView accountList;
    public String userName;
    /**
     * Parallel lists indexed by row position. Being static, they are seen with the same contents
     * by every BaseBindView instance and adapter.
     */
    static ArrayList iconNames = null;
    static ArrayList bindLabels = null;
    static ArrayList bindIcons = null;
    protected View dividerTop;
    protected View dividerBottom;
    /**
     * Set by each AccountItemHolder constructor to the row it is building, so the holder can add
     * children through it.
     */
    protected RelativeLayout currentRow;
    /**
     * Read once in buildLayout, and CompactLoginView widens the user name when it is true.
     */
    protected boolean landscape = false;
    /**
     * Sent as the bindType param when a brand row is clicked; setLoginType may overwrite it.
     */
    int bindType = 1200;
    /**
     * These tags are matched by ItemClickListener against the icon asset name of the clicked row.
     * linkAccountLabel is matched with equals and the others with contains.
     */
    String tag4399 = "4399";
    String tagWattgames = "wattgames";
    String linkAccountLabel = "Liên kết tài khoản";
    String tagFacebook = "facebook";
    String tagGoogle = "google";
    String tagApple = "apple";
    /**
     * Shared by every row and action button that the adapter creates.
     */
    View.OnClickListener itemClickListener = new ItemClickListener(this);
    /**
     * Shared by the switch button, the switch text and icon, the close image and the continue
     * button. ButtonClickListener tells them apart by identity.
     */
    private View.OnClickListener buttonClickListener = new ButtonClickListener(this);

    public void buildLayout(Context context) {
        this.landscape = Ut.isScreenLandscape(context);
        // Initialized with the application context before any of the dp() and load() calls below.
        DrawableLoader.init(context.getApplicationContext());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LayoutUtil.setSize(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.rootLayout = content;
        // Only rootLayout is attached here. Every other view built below stays detached until a
        // subclass layout method adds it.
        this.contentContainer.addView(content);
        GradientDrawable contentBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
        contentBackground.setCornerRadius(DrawableLoader.dp(2.0f));
        content.setBackground(contentBackground);
        this.topBar.setVisibility(View.GONE);
        ImageView userAvatar = new ImageView(context);
        LayoutUtil.setSizeGravityAndMargins(userAvatar, DrawableLoader.dp(80.0f), DrawableLoader.dp(80.0f), Gravity.CENTER_HORIZONTAL, 0, DrawableLoader.dp(15.0f), 0, 0);
        this.avatarView = userAvatar;
        TextView userNameText = new TextView(context);
        // setTextDirection exists only from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userNameText.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        LayoutUtil.setSizeGravityAndMargins(userNameText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 0, DrawableLoader.dp(15.0f), 0, 0);
        userNameText.setText("UserName");
        userNameText.setTextColor(-9145228);
        // dp() already gives pixels, so COMPLEX_UNIT_PX keeps the size from being scaled again.
        userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(16.0f));
        this.userNameView = userNameText;
        // The large switch button used in the single-account arrangement; the list arrangement
        // uses switchLayout instead.
        TextView switchButton = new TextView(context);
        LayoutUtil.setSizeGravityAndMargins(switchButton, DrawableLoader.dp(160.0f), DrawableLoader.dp(40.0f), Gravity.CENTER_HORIZONTAL, 0, DrawableLoader.dp(15.0f), 0, 0);
        switchButton.setBackgroundDrawable(DrawableLoader.loadSelector("base_login_switch_account.png", "base_login_switch_account_pressed.png"));
        switchButton.setOnClickListener(this.buttonClickListener);
        switchButton.setGravity(Gravity.CENTER);
        switchButton.setTextColor(Color.WHITE);
        switchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(16.0f));
        switchButton.setText(LocalizedStrings.get("切换"));
        this.switchAccountView = switchButton;
        View dividerView = new View(context);
        LayoutUtil.setSizeAndMargins(dividerView, ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(1.0f), 0, DrawableLoader.dp(25.0f), 0, 0);
        dividerView.setBackgroundColor(InputField.lineColor);
        this.dividerTop = dividerView;
        LinearLayout headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        LayoutUtil.setSize(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.headerLayout = headerView;
        LinearLayout switchLayout = new LinearLayout(context);
        LayoutUtil.setSizeAndGravity(switchLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        switchLayout.setOrientation(LinearLayout.VERTICAL);
        switchLayout.setPadding(0, 0, DrawableLoader.dp(10.0f), 0);
        this.switchLayout = switchLayout;
        TextView switchTextView = new TextView(context);
        LayoutUtil.setSizeAndGravity(switchTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        switchTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(15.0f));
        switchTextView.setText(LocalizedStrings.get("切换"));
        switchTextView.setTextColor(-9145228);
        switchTextView.setOnClickListener(this.buttonClickListener);
        this.switchText = switchTextView;
        ImageView switchIconView = new ImageView(context);
        LayoutUtil.setSizeAndGravity(switchIconView, DrawableLoader.dp(15.0f), DrawableLoader.dp(15.0f), Gravity.CENTER);
        switchIconView.setImageDrawable(DrawableLoader.load("icon_switch.png"));
        switchIconView.setOnClickListener(this.buttonClickListener);
        this.switchIcon = switchIconView;
        switchLayout.addView(switchTextView);
        switchLayout.addView(switchIconView);
        ImageView closeView = new ImageView(context);
        LayoutUtil.setSize(closeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        closeView.setImageDrawable(DrawableLoader.load("btn_welback_close.png"));
        this.closeButton = closeView;
        closeView.setOnClickListener(this.buttonClickListener);
        // Fixed at 120dp, so three 40dp rows from AccountItemHolder fit exactly.
        ListView mAccountList = new ListView(context);
        LayoutUtil.setSize(mAccountList, ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(120.0f));
        AccountListAdapter adapter = new AccountListAdapter(this);
        mAccountList.setAdapter(adapter);
        mAccountList.setDivider(new ColorDrawable(-2434342));
        mAccountList.setDividerHeight(DrawableLoader.dp(1.0f));
        mAccountList.setCacheColorHint(Color.TRANSPARENT);
        mAccountList.setFadingEdgeLength(0);
        // More than three items, for example four 40dp rows in 120dp, means the list must scroll,
        // so the scrollbar is shown and kept from fading. getCount here uses the static lists if
        // an earlier getView filled them, and otherwise the flag-based count.
        if (adapter.getCount() > 3) {
            mAccountList.setVerticalScrollBarEnabled(true);
            mAccountList.setScrollbarFadingEnabled(false);
        } else {
            mAccountList.setVerticalScrollBarEnabled(false);
        }
        this.accountList = mAccountList;
        View dividerView2 = new View(context);
        LayoutUtil.setSize(dividerView2, ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(1.0f));
        dividerView2.setBackgroundColor(InputField.lineColor);
        this.dividerBottom = dividerView2;
        TextView hintText = new TextView(context);
        LayoutUtil.setSizeGravityAndMargins(hintText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 0, DrawableLoader.dp(10.0f), 0, 0);
        hintText.setText(LocalizedStrings.get("绑定账号可以保护您的游戏数据不会丢失"));
        hintText.setTextColor(-9145228);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(15.0f));
        this.bindHintView = hintText;
        Button continueButton = new Button(context);
        LayoutUtil.setSizeGravityAndMargins(continueButton, ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(40.0f), Gravity.CENTER_HORIZONTAL, DrawableLoader.dp(20.0f), DrawableLoader.dp(15.0f), DrawableLoader.dp(20.0f), 0);
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20.0f));
        continueButton.setTextColor(Color.WHITE);
        continueButton.setText(LocalizedStrings.get("继续游戏"));
        continueButton.setPadding(0, 0, 0, 0);
        // Each state repeats one colour, so the gradient is flat; the pressed state uses the
        // pressed primary colour.
        GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{DrawableLoader.primaryColor(), DrawableLoader.primaryColor()});
        GradientDrawable pressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{DrawableLoader.primaryPressedColor(), DrawableLoader.primaryPressedColor()});
        normal.setCornerRadius(DrawableLoader.dp(3.0f));
        pressed.setCornerRadius(DrawableLoader.dp(3.0f));
        continueButton.setBackgroundDrawable(DrawableLoader.createSelector(normal, pressed));
        continueButton.setOnClickListener(this.buttonClickListener);
        this.continueButton = continueButton;
        LoginUiUtil.applyStyle(context, this.continueButton, this.switchIcon, this.switchAccountView);
    }

    protected BaseBindView(Context ctx) {
        super(ctx);
    }

    /**
     * A type of 1000 selects the single-account arrangement and leaves bindType alone. A type of
     * 1100 is stored as 1200, and any other value is stored as given; both of these select the
     * list arrangement. For example, setLoginType(1201) stores 1201, which a brand-row click then
     * sends as bindType.
     */
    public void setLoginType(int type) {
        if (type == 1000) {
            layoutSingleAccount();
        } else {
            if (type == 1100) {
                this.bindType = 1200;
            } else {
                this.bindType = type;
            }
            layoutAccountList();
        }
    }

    /**
     * Must place the prebuilt widgets for a single account; it is called from setLoginType.
     */
    protected abstract void layoutSingleAccount();

    /**
     * Must place the prebuilt widgets around the account list; it is called from setLoginType
     * after bindType is updated.
     */
    protected abstract void layoutAccountList();
}
