/*
 * Plain holder for the four views of one sub-channel row, filled in by PayChannelView.createItem.
 */
package com.welvaren.sdk.pay.ui2;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 面板里一个子渠道项 (银行、金额档位等): 图标、名称、支付按钮. 值放在各视图的 tag 里.
 */
class ChannelItem {
    LinearLayout rootView;
    ImageView iconView;
    TextView labelView;
    Button button;
}
