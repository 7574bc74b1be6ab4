/*
 * Builds on the InputField row: the checkbox and the clear button are added after the EditText, so
 * the row reads text, checkbox, button.
 */
package com.welvaren.sdk.base.login.input;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * The password row. The keyboard's action is Done, toggleBox shows the password while checked,
 * and clearButton empties the field.
 */
public class PasswordField extends InputField {

	public final CheckBox toggleBox;

	public PasswordField(Context context) {
		super(context, "\u00D7");
		// Password variation masks the characters and marks the field as a password to the
		// keyboard.
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		toggleBox = new CheckBox(context);
		toggleBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// A null transformation shows the plain text; checking the box reveals it and
				// unchecking masks it again.
				editText.setTransformationMethod(isChecked ? null : PasswordTransformationMethod.getInstance());
				// The cursor is put back at the end of the text after the switch.
				editText.setSelection(editText.getText().length());
			}
		});
		row.addView(toggleBox);

		clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Emptying the text goes through the InputField text watcher like any other edit.
				editText.setText("");
			}
		});
		row.addView(clearButton);
	}
}
