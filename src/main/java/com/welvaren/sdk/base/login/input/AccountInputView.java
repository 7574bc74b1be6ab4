package com.welvaren.sdk.base.login.input;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

/**
 * The account row. Its button (clearButton) opens the saved-account dropdown.
 */
public class AccountInputView extends InputField {

	public AccountInputView(Context context) {
		super(context, "\u25BC");
		editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		row.addView(clearButton);
	}
}
