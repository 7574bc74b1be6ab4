/*
 * Builds the whole card tree in the constructor, so by the time a subclass constructor runs,
 * topBar, titleLayout and contentLayout exist and can take children. The order of the addView
 * calls into the column fixes the vertical order: header, then title row, then content. The dp
 * size fields are read here at their initial values, so a subclass that changes them in its own
 * constructor does not resize these views. rootLayout and panelView name the same card.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvaren.sdk.base.login.callback.LoginParamsListener;
import com.welvaren.sdk.base.ui.DrawableLoader;

/**
 * Skeleton of the account panels (LoginView, the bind views): a white card in the middle of this
 * view. The card (rootLayout, also panelView) holds a column (contentContainer) of a header bar
 * (topBar), the title row (titleLayout) and the content (contentLayout).
 * Subclasses fill it; buildLayout is theirs to call.
 */
public abstract class BaseLoginView extends RelativeLayout {

	/** Sizes in dp, scaled by the subclasses. */
	protected int iconSize = 25;
	protected int titleTop = 10;
	protected int titleHeight = 45;
	protected int sideMargin = 20;

	protected RelativeLayout rootLayout;
	protected RelativeLayout panelView;
	protected LinearLayout topBar;
	protected LinearLayout titleLayout;
	protected LinearLayout contentLayout;
	protected LinearLayout contentContainer;

	/** Receives the bind views' clicks. */
	public LoginParamsListener paramsListener = null;

	public BaseLoginView(Context context) {
		super(context);
		// The view is set up with the application context before any sizes below are converted
		// with DrawableLoader.dp.
		DrawableLoader.init(context.getApplicationContext());

		RelativeLayout card = new RelativeLayout(context);
		// The card is a fixed 340dp wide, its height follows its content, and it is centred in
		// this view.
		RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(DrawableLoader.dp(340.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
		cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		card.setLayoutParams(cardParams);
		// A gradient whose two colours are both white gives a plain white fill that can still take
		// the 2dp corner radius set next.
		GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
		background.setCornerRadius(DrawableLoader.dp(2.0f));
		card.setBackgroundDrawable(background);
		addView(card);
		rootLayout = card;
		panelView = card;

		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		// The column spans the card's width and grows with its rows.
		column.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		card.addView(column);
		contentContainer = column;

		LinearLayout header = new LinearLayout(context);
		// The header is titleHeight dp tall, 45 by default, and stays empty until a subclass fills
		// it.
		header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(titleHeight)));
		column.addView(header);
		topBar = header;

		LinearLayout title = new LinearLayout(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// With the defaults, the title row sits 10dp below the header and is inset 20dp on each
		// side.
		titleParams.topMargin = DrawableLoader.dp(titleTop);
		titleParams.leftMargin = DrawableLoader.dp(sideMargin);
		titleParams.rightMargin = DrawableLoader.dp(sideMargin);
		title.setLayoutParams(titleParams);
		title.setOrientation(LinearLayout.HORIZONTAL);
		column.addView(title);
		titleLayout = title;

		LinearLayout content = new LinearLayout(context);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentParams.leftMargin = DrawableLoader.dp(sideMargin);
		contentParams.rightMargin = DrawableLoader.dp(sideMargin);
		// The content is inset like the title row and leaves a 10dp gap above the card's bottom
		// edge.
		contentParams.bottomMargin = DrawableLoader.dp(10.0f);
		content.setLayoutParams(contentParams);
		content.setOrientation(LinearLayout.VERTICAL);
		column.addView(content);
		contentLayout = content;
	}

	/**
	 * Sets the same public field that callers can also assign directly.
	 */
	public void setParamsListener(LoginParamsListener listener) {
		this.paramsListener = listener;
	}
}
