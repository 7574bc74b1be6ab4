/*
 * Builds the country label shown at the top of the legacy payment panel and keeps the latest one
 * in a static field.
 */
package com.welvaren.sdk.pay.ui2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 面板上显示所选国家的视图; 国家名称放在视图的 tag 里.
 */
class CountrySelector {
    static View countryView;

    static View create(Context context, String country) {
        TextView view = new TextView(context);
        view.setText(country);
        view.setTag(country);
        // Each call overwrites this static reference, so it holds only the most recently created
        // view.
        countryView = view;
        return view;
    }
}
