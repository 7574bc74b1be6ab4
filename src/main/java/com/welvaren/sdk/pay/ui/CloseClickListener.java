/*
 * Click handler that clears the controller's page stack, tearing down all pages, dialogs and
 * popups.
 */
package com.welvaren.sdk.pay.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final PayFlowController owner;
	
	CloseClickListener(PayFlowController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		this.owner.pageStack.clear();
	}
}
