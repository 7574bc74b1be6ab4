/*
 * On popup dismissal, cancels the loading page's request while loading; otherwise dismisses the
 * popup through the page stack.
 */
package com.welvaren.sdk.pay.ui;

import com.welvaren.sdk.base.ui.popup.PopupDismissCallback;

class PopupDismissListener implements PopupDismissCallback {

	final PayPageStack owner;
	
	PopupDismissListener(PayPageStack owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		if (owner.isLoading()) {
			if (owner.currentPage != null) {
				owner.currentPage.cancelLoading();
			}
		} else {
			owner.dismissPopup();
		}
	}
}
