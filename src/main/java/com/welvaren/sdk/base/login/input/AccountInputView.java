package com.welvaren.sdk.base.login.input;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The account row. Its button (clearButton, also named moreButton) opens the saved-account
 * dropdown.
 */
public class AccountInputView extends InputField {

	public final TextView moreButton;

	public AccountInputView(Context context) {
		super(context, "\u25BC");
		editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		moreButton = clearButton;
		row.addView(clearButton);
	}
}
