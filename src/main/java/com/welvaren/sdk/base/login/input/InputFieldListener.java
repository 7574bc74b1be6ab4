package com.welvaren.sdk.base.login.input;

/**
 * Told of every text change in an InputField.
 */
public interface InputFieldListener {

	public boolean onTextChanged(InputField field, CharSequence text);

}
