/*
 * Page stack tied to a PayActivity, whose clear() also finishes the hosting Activity after
 * emptying the views.
 */
package com.welvaren.sdk.pay.ui;

import android.app.Activity;

class ActivityPageStack extends PayPageStack {

	final PayActivity owner;

	ActivityPageStack(PayActivity owner, Activity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public void clear() {
		super.clear();
		this.owner.getActivity().finish();
	}
}
