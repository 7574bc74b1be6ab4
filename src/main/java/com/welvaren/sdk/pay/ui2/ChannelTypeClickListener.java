/*
 * Reports one fixed channel code per click, storing it in the host's payType before calling
 * payListener.
 */
package com.welvaren.sdk.pay.ui2;

import android.view.View;
import android.widget.Button;

class ChannelTypeClickListener implements View.OnClickListener {
    final PayChannelView host;
    final int channelType;

    ChannelTypeClickListener(PayChannelView channelView, int type) {
        host = channelView;
        channelType = type;
    }

    /**
     * Creates a new, unattached Button on each click as the view argument.
     */
    @Override
    public void onClick(View v) {
        host.payType = channelType;
        host.payListener.onPayClick(host.payType, new Button(host.context));
    }
}
