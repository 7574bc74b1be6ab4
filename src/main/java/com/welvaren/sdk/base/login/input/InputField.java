package com.welvaren.sdk.base.login.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.DrawableLoader;

/**
 * One input row of the login views: an EditText and a small button at its right end. The views
 * use two sets of names for the same parts: editText/input, container/row, setListener/
 * addTextWatcher, lineColor/borderColor.
 */
public class InputField {

	/** Colour of the lines around and between the fields. */
	public static int lineColor = 0xFFDADADA;
	public static int borderColor = lineColor;

	/**
	 * Top of the saved-account dropdown, in dp below the top of the form: the 45dp tabs and the
	 * 45dp account row, plus 5.
	 */
	public static int baseOffset = 95;

	public final EditText editText;
	public final EditText input;
	public final LinearLayout container;
	public final LinearLayout row;
	/** The area a long press on the field lands on. */
	public final LinearLayout touchArea;
	public final TextView clearButton;

	/** Set by LoginFieldWatcher once the user has edited either field. */
	public boolean modified = false;
	/** While either field is disabled, the form sends its mode as loginType instead of 1001. */
	public boolean disabled = false;

	InputFieldListener listener = null;

	InputField(Context context, String buttonText) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawableLoader.dp(45.0f)));
		container = layout;
		row = layout;
		touchArea = layout;

		EditText text = new EditText(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		text.setLayoutParams(params);
		text.setBackgroundDrawable(null);
		text.setSingleLine(true);
		text.setPadding(DrawableLoader.dp(10.0f), 0, DrawableLoader.dp(5.0f), 0);
		text.setTextColor(0xFF333333);
		text.setHintTextColor(0xFFB4B4B4);
		text.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (listener != null) {
					listener.onTextChanged(InputField.this, s);
				}
			}

			public void afterTextChanged(Editable s) {
			}
		});
		editText = text;
		input = text;
		layout.addView(text);

		TextView button = new TextView(context);
		button.setLayoutParams(new LinearLayout.LayoutParams(DrawableLoader.dp(40.0f), ViewGroup.LayoutParams.MATCH_PARENT));
		button.setGravity(Gravity.CENTER);
		button.setTextColor(0xFF8D8D8D);
		button.setText(buttonText);
		clearButton = button;
	}

	public void setListener(InputFieldListener listener) {
		this.listener = listener;
	}

	public void addTextWatcher(InputFieldListener listener) {
		setListener(listener);
	}
}
