/*
 * Handles the non-list buttons of BaseBindView by comparing the clicked view with the owner's
 * fields. Any switch view reports the bind-required code, and the continue and close views report
 * the bind-conflict code, both with no params. Nothing is sent when paramsListener is null.
 */
package com.welvaren.sdk.base.login.ui.account.view;

import android.view.View;

import com.welvaren.sdk.base.login.code.ResultCodes;

class ButtonClickListener implements View.OnClickListener {
    final BaseBindView owner;

    ButtonClickListener(BaseBindView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        if (v == this.owner.switchAccountView || v == this.owner.switchIcon || v == this.owner.switchText) {
            if (this.owner.paramsListener != null) {
                this.owner.paramsListener.onParamsChanged(ResultCodes.getCodeLegacy(), ResultCodes.getCodeBindRequired(), false, null);
            }
        } else if ((v == this.owner.continueButton || v == this.owner.closeButton) && this.owner.paramsListener != null) {
            this.owner.paramsListener.onParamsChanged(ResultCodes.getCodeLegacy(), ResultCodes.getCodeBindConflict(), false, null);
        }
    }
}
