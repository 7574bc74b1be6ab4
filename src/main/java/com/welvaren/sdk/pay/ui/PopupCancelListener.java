/*
 * Dismisses the popup on cancel, except while the page stack is loading.
 */
package com.welvaren.sdk.pay.ui;

import com.welvaren.sdk.base.ui.popup.PopupCancelCallback;

class PopupCancelListener implements PopupCancelCallback {

	final PayPageStack owner;
	
	PopupCancelListener(PayPageStack owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {
		if (!owner.isLoading()) {
			owner.dismissPopup();
		}
	}
}
