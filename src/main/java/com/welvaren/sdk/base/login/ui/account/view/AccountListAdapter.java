/*
 * Supplies the bind-option rows of the account list. getView rebuilds three parallel static lists
 * on BaseBindView (icon asset, label and action icon) in a fixed order: brand entry, Facebook,
 * Google, Apple. The row position is the index into all three lists. Once any row has been bound,
 * getCount uses the size of those lists; before that, it counts the enabled options from the
 * LoginManager flags and BrandInfo.
 */
package com.welvaren.sdk.base.login.ui.account.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.BrandInfo;
import com.welvaren.sdk.base.ui.DrawableLoader;

import java.util.ArrayList;

public class AccountListAdapter extends BaseAdapter {
    final BaseBindView owner;

    protected AccountListAdapter(BaseBindView view) {
        this.owner = view;
    }

    @Override
    public int getCount() {
        // Fallback count, used only while iconNames is still null. For example, a platform account
        // with Google and Facebook enabled gives 1 + 1 + 1 = 3, and Apple adds one only when it is
        // both enabled and supported.
        int c = BrandInfo.getInstance().hasPlatformAccount() ? 1 : 0;
        if (LoginManager.googleEnabled) {
            c++;
        }
        if (LoginManager.facebookEnabled) {
            c++;
        }
        if (LoginManager.appleEnabled && LoginManager.appleSupported) {
            c++;
        }
        return BaseBindView.iconNames != null ? BaseBindView.iconNames.size() : c;
    }

    @Override
    public Object getItem(int position) {
        // Items carry no data of their own, because the position is all the row binding needs.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountItemHolder itemHolder;
        // A recycled row keeps its holder in its tag, so a holder is built only once per row view.
        if (convertView == null) {
            itemHolder = new AccountItemHolder(this.owner, this.owner.accountList.getContext());
            convertView = itemHolder.rowLayout;
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (AccountItemHolder) convertView.getTag();
        }
        // The lists are replaced on every call, so they follow the current flags, and the order of
        // the adds below fixes which position each option gets. For example, with no brand match
        // and Facebook and Google enabled, position 0 is Facebook and position 1 is Google.
        BaseBindView.iconNames = new ArrayList();
        BaseBindView.bindIcons = new ArrayList();
        BaseBindView.bindLabels = new ArrayList();
        if ("4399".equals(BrandInfo.getInstance().getName())) {
            BaseBindView.iconNames.add("btn_login_4399.png");
            BaseBindView.bindLabels.add("Bind 4399");
            BaseBindView.bindIcons.add("icon_go_bing.png");
        } else if ("WattGames".equalsIgnoreCase(BrandInfo.getInstance().getName())) {
            BaseBindView.iconNames.add("btn_login_wattgames.png");
            BaseBindView.bindLabels.add("Bind Email");
            BaseBindView.bindIcons.add("icon_go_bing.png");
        }
        if (LoginManager.facebookEnabled) {
            BaseBindView.iconNames.add("btn_login_facebook.png");
            BaseBindView.bindLabels.add("Bind FB");
            BaseBindView.bindIcons.add("icon_go_web_bind.png");
        }
        if (LoginManager.googleEnabled) {
            BaseBindView.iconNames.add("btn_login_google.png");
            BaseBindView.bindLabels.add("Bind GP");
            BaseBindView.bindIcons.add("icon_go_web_bind.png");
        }
        if (LoginManager.appleEnabled && LoginManager.appleSupported) {
            BaseBindView.iconNames.add("btn_login_apple.png");
            BaseBindView.bindLabels.add("Bind Apple");
            BaseBindView.bindIcons.add("icon_go_web_bind.png");
        }
        // A position past the end of the list leaves the row's views as they were, showing either
        // recycled content or the holder's defaults.
        if (BaseBindView.iconNames != null && position < BaseBindView.iconNames.size()) {
            String iconName = (String) BaseBindView.iconNames.get(position);
            String bindIcon = (String) BaseBindView.bindIcons.get(position);
            String bindLabel = (String) BaseBindView.bindLabels.get(position);
            itemHolder.labelView.setText(bindLabel);
            // the asset name doubles as the key the click listener uses to pick the bind target
            itemHolder.iconView.setTag(iconName);
            itemHolder.iconView.setImageDrawable(DrawableLoader.load(iconName));
            itemHolder.actionButton.setImageDrawable(DrawableLoader.load(bindIcon));
        }
        return convertView;
    }
}
