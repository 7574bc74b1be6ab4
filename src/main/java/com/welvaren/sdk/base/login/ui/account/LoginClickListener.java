/*
 * Routes clicks from the views a LoginView owns. The register button submits, and the agreement
 * checkbox toggles its state. The terms link and the back button report to the owner's
 * LoginListener.
 */
package com.welvaren.sdk.base.login.ui.account;

import android.view.View;

import com.welvaren.sdk.base.ui.DrawableLoader;

class LoginClickListener implements View.OnClickListener {

	final LoginView owner;

	LoginClickListener(LoginView loginView) {
		this.owner = loginView;
	}

	@Override
	public void onClick(View view) {
		// With no listener set, every click is ignored, including the checkbox toggle.
		if (this.owner.listener == null) {
			return;
		}
		if (view == this.owner.registerButton) {
			this.owner.submitLogin();
		} else {
			if (view == this.owner.agreementCheckbox) {
				// Flips the accepted flag and swaps the checkbox image to match, so the image and
				// the flag that isAgreementAccepted reports stay in step.
				if (this.owner.agreementAccepted) {
					this.owner.agreementAccepted = false;
					this.owner.agreementCheckbox.setBackgroundDrawable(DrawableLoader.load("off.png"));
				} else {
					this.owner.agreementAccepted = true;
					this.owner.agreementCheckbox.setBackgroundDrawable(DrawableLoader.load("point.png"));
				}
				
			} else {
				if (view == this.owner.serviceTermsView) {
					// Type 1300 with empty credentials requests the service terms;
					// LoginController.submit treats this code separately from a real submission.
					this.owner.listener.onLogin(1300, "", "");
				} else {
					if (view == this.owner.backButton) {
						this.owner.listener.onCancel();
					}
				}
			}

		}
	}

}
