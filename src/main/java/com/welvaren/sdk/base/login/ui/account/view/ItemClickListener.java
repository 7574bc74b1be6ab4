/*
 * Sends a click on an account row or its action button to paramsListener. The code is chosen from
 * the icon asset name that AccountListAdapter stored in the holder's icon tag. Brand rows send the
 * OK code with the owner's bindType in params, and Facebook, Google and Apple rows each send their
 * own code with no params.
 */
package com.welvaren.sdk.base.login.ui.account.view;

import android.view.View;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.code.ResultCodes;

class ItemClickListener implements View.OnClickListener {
    final BaseBindView owner;

    ItemClickListener(BaseBindView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        // The row and its action button both carry the holder as their tag, and a view whose tag
        // is null is ignored.
        AccountItemHolder holder = (AccountItemHolder) v.getTag();
        if (holder != null) {
            String iconName = holder.iconView.getTag().toString();
            // The brand check runs first, so a name that matches both a brand tag and a later tag
            // goes to the brand branch. Matching is case-sensitive, so the asset names must
            // contain the lower-case tags.
            if (iconName.contains(this.owner.tag4399) || iconName.equals(this.owner.linkAccountLabel) || iconName.contains(this.owner.tagWattgames)) {
                if (this.owner.paramsListener != null) {
                    SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                    params.addObj("bindType", Integer.valueOf(this.owner.bindType));
                    this.owner.paramsListener.onParamsChanged(ResultCodes.getCodeLegacy(), ResultCodes.getCodeOk(), false, params);
                }
            } else if (iconName.contains(this.owner.tagFacebook)) {
                if (this.owner.paramsListener != null) {
                    this.owner.paramsListener.onParamsChanged(ResultCodes.getCodeLegacy(), ResultCodes.getCodeAccepted(), false, null);
                }
            } else if (iconName.contains(this.owner.tagGoogle)) {
                if (this.owner.paramsListener != null) {
                    this.owner.paramsListener.onParamsChanged(ResultCodes.getCodeLegacy(), ResultCodes.getCodeCreated(), false, null);
                }
            } else if (iconName.contains(this.owner.tagApple) && this.owner.paramsListener != null) {
                this.owner.paramsListener.onParamsChanged(ResultCodes.getCodeLegacy(), ResultCodes.getCodeNonAuthoritative(), false, null);
            }
        }
    }
}
