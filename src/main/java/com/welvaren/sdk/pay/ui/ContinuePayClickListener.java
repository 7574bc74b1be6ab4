/*
 * Click handler that only dismisses the centered dialog, leaving the current pages in place so
 * payment can continue.
 */
package com.welvaren.sdk.pay.ui;

import android.view.View;

import com.welvaren.sdk.pay.core.constant.DialogType;

class ContinuePayClickListener implements View.OnClickListener {
	final PayFlowController owner;
	
	ContinuePayClickListener(PayFlowController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.pageStack.dismissDialog(DialogType.TYPE_CENTER);
	}
}
