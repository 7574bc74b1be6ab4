/*
 * Builds the legacy payment panel entirely in code. It holds a country label, a horizontally
 * scrolling bar of channel buttons keyed by numeric channel codes, a sub-channel list, an amount
 * field and a row of action buttons. The constructor reads PayConfigHolder to decide which channel
 * buttons are visible, so the holder must be filled before a panel is created. switchChannel and
 * loadMolBankChannel copy a channel's code, id and limits into package-visible fields that the
 * shared click listener and the amount label read. countryPrefix is static, so the most recently
 * created panel sets it for all panels.
 */
package com.welvaren.sdk.pay.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.config.PayChannelInfo;
import com.welvaren.sdk.base.ui.DrawableLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版支付面板: 一排渠道按钮 (只显示 {@link PayConfigHolder} 里有配置的渠道)、所选渠道的子渠道项、
 * 金额输入和操作按钮. 所有点击由一个 {@link ChannelClickListener} 处理, 结果报给 {@link PayListener}.
 */
public class PayChannelView {

    /** 面板的支付点击回调 */
    public interface PayListener {
        void onPayClick(int payType, View v);
    }

    /** 当前国家名, 也是 Codapay 图片名的前缀 */
    static String countryPrefix;

    final Context context;
    final WelvarenTradeInfo orderInfo;
    final PayListener payListener;
    /**
     * Used by loadMolBankChannel as the PayConfigHolder key; nothing in this class assigns it.
     */
    int payType;
    String channelCode;
    String channelId;
    /**
     * minAmount and maxAmount start as "0", so the limit label would read "0 ~ 0" before any
     * channel is switched.
     */
    String minAmount = "0";
    String maxAmount = "0";
    /**
     * Read only by refreshBankInfo; while it is unassigned, string concatenation prints it as
     * "null".
     */
    String bankName;

    private final LinearLayout root;
    private final LinearLayout channelBar;
    private final LinearLayout itemLayout;
    private final TextView amountInfo;
    /**
     * Every button made by channelButton, in creation order, so resetChannelButtons can restyle
     * all of them, hidden ones included.
     */
    private final List<Button> channelButtons = new ArrayList<Button>();
    /**
     * One listener instance is shared by every channel, action and row view and is given this
     * panel so it can read the panel's state.
     */
    private final ChannelClickListener clickListener = new ChannelClickListener(this);

    /**
     * Package-visible references to the channel buttons; each is assigned exactly once in the
     * constructor.
     */
    Button eWalletBtn, platformCoinBtn, molCardBtn, mycardpayBtn, googleBtn, easy2payMYBtn, easy2payTHBtn,
            neweasy2payPHBtn, neweasy2payIDRBtn, neweasy2payTHBtn, call12Btn, trueMoneyBtn, molPCardBtn, linePayBtn,
            dtacCardBtn, mPayBtn, trueWalletBtn, paypalBtn, buyAnPay, buyFPT, buyMoMo, buyBanking, buyMobilFone, buyVNP,
            buyVTT, travelletPay, internetBankingBtn, ininalBtn, codaPayBtn, codaPayDcbBtn, goPayBtn, codaPayIndosatBtn,
            codaPayIndosatBtnTwo, codaPayTelkomselBtn, telenorBtn, molBankBtn, boletoPayBtn, depPayBtn, caixaPayBtn,
            pagamentoNaPayBtn, pagmentoCarPayBtn;
    /**
     * Action buttons live in the bottom bar in the order the constructor creates them, and nothing
     * in this class hides them.
     */
    Button closeBtn, channelTopUpBtn, molButton, buyCoinBtn, submitBtn1, submitBtn2;
    EditText amountInput;

    /**
     * switchChannel fills only one of these per call. Codes 1400, 1401 and 1406 go to
     * codaPayItems, 1213 to molBankItems, 1900 to internetBankingItems, and any other code to
     * payItems.
     */
    ChannelItem[] codaPayItems;
    ChannelItem[] molBankItems;
    ChannelItem[] internetBankingItems;
    /**
     * payItems is reset to an empty array rather than null, while the other three arrays are null
     * whenever they are not in use.
     */
    ChannelItem[] payItems = new ChannelItem[0];

    /**
     * Builds the whole view tree synchronously. Because button visibility is decided here from
     * PayConfigHolder, later changes to the holder do not show or hide buttons that already exist.
     */
    public PayChannelView(Context context, WelvarenTradeInfo orderInfo, String country, PayListener listener) {
        this.context = context;
        this.orderInfo = orderInfo;
        this.payListener = listener;
        // Overwrites the static prefix for every panel, including panels that are already open.
        countryPrefix = country;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(CountrySelector.create(context, country));

        channelBar = new LinearLayout(context);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(channelBar);
        root.addView(scroll);
        // Button order in the bar follows the call order below. channelBar must already exist,
        // because each call appends to it.
        googleBtn = channelButton(1000, "Google");
        molCardBtn = channelButton(1100, "MOL");
        mycardpayBtn = channelButton(1101, "MyCard");
        eWalletBtn = channelButton(1200, "eWallet");
        call12Btn = channelButton(1201, "12Call");
        trueMoneyBtn = channelButton(1202, "TrueMoney");
        dtacCardBtn = channelButton(1203, "DTAC");
        molPCardBtn = channelButton(1204, "MOLPoints");
        // Codes 1205, 1206, 1207, 1208 and 1210 share the label "Easy2Pay" and differ only by
        // their field and code.
        easy2payMYBtn = channelButton(1205, "Easy2Pay");
        neweasy2payPHBtn = channelButton(1206, "Easy2Pay");
        neweasy2payTHBtn = channelButton(1207, "Easy2Pay");
        easy2payTHBtn = channelButton(1208, "Easy2Pay");
        linePayBtn = channelButton(1209, "LINE Pay");
        neweasy2payIDRBtn = channelButton(1210, "Easy2Pay");
        mPayBtn = channelButton(1211, "mPay");
        trueWalletBtn = channelButton(1212, "TrueWallet");
        molBankBtn = channelButton(1213, "MOL Bank");
        telenorBtn = channelButton(1218, "Telenor");
        paypalBtn = channelButton(1300, "PayPal");
        codaPayBtn = channelButton(1400, "Codapay");
        codaPayDcbBtn = channelButton(1401, "Codapay DCB");
        codaPayIndosatBtn = channelButton(1402, "Indosat");
        codaPayTelkomselBtn = channelButton(1403, "Telkomsel");
        goPayBtn = channelButton(1404, "GoPay");
        // This overrides the visibility that channelButton set from code 1404. GoPay shows when
        // either GoPay field in PayConfigHolder is set, whether or not 1404 is in the map.
        goPayBtn.setVisibility(PayConfigHolder.goPayMalaysia != null || PayConfigHolder.goPayOther != null ? View.VISIBLE : View.GONE);
        // Code 1405 gets no button here; the other-country GoPay config is reached only through
        // PayConfigHolder.goPayOther.
        codaPayIndosatBtnTwo = channelButton(1406, "Indosat");
        buyAnPay = channelButton(1500, "Anpay");
        buyFPT = channelButton(1501, "FPT");
        buyMobilFone = channelButton(1502, "Mobifone");
        buyVNP = channelButton(1503, "VNP");
        buyVTT = channelButton(1504, "VTT");
        buyMoMo = channelButton(1505, "MoMo");
        buyBanking = channelButton(1506, "Banking");
        travelletPay = channelButton(1600, "Travellet");
        boletoPayBtn = channelButton(1700, "Boleto");
        depPayBtn = channelButton(1701, "Depósito");
        pagamentoNaPayBtn = channelButton(1702, "Lotérica");
        pagmentoCarPayBtn = channelButton(1703, "Cartão");
        caixaPayBtn = channelButton(1704, "Caixa");
        platformCoinBtn = channelButton(1800, "Coin");
        internetBankingBtn = channelButton(1900, "Internet Banking");
        ininalBtn = channelButton(2000, "Ininal");

        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemLayout);
        amountInfo = new TextView(context);
        root.addView(amountInfo);
        amountInput = new EditText(context);
        root.addView(amountInput);

        LinearLayout actionBar = new LinearLayout(context);
        root.addView(actionBar);
        channelTopUpBtn = actionButton(actionBar, LocalizedStrings.get("充值"));
        submitBtn1 = actionButton(actionBar, LocalizedStrings.get("提交"));
        // submitBtn1 and submitBtn2 carry the same label and differ only by their field.
        submitBtn2 = actionButton(actionBar, LocalizedStrings.get("提交"));
        molButton = actionButton(actionBar, "MOL");
        buyCoinBtn = actionButton(actionBar, LocalizedStrings.get("购买"));
        closeBtn = actionButton(actionBar, LocalizedStrings.get("关闭"));
    }

    public View getView() {
        return root;
    }

    /**
     * Creates a channel button that is hidden unless its code has a config, then appends it to
     * both the bar and channelButtons.
     */
    private Button channelButton(int code, String label) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(clickListener);
        button.setVisibility(PayConfigHolder.get(code) != null ? View.VISIBLE : View.GONE);
        channelBar.addView(button);
        channelButtons.add(button);
        return button;
    }

    /**
     * Unlike channel buttons, action buttons are not added to channelButtons, so
     * resetChannelButtons leaves their style alone.
     */
    private Button actionButton(LinearLayout bar, String label) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(clickListener);
        bar.addView(button);
        return button;
    }

    /** 所有渠道按钮恢复未选中样式 */
    void resetChannelButtons() {
        for (Button button : channelButtons) {
            // setBackgroundColor replaces any background drawable the button had with a plain
            // light gray.
            button.setBackgroundColor(Color.LTGRAY);
        }
    }

    /**
     * 显示渠道的配置: 渠道码、id、限额和子渠道项.
     */
    void switchChannel(int code) {
        // The previous channel's rows and arrays are cleared before the lookup. A code with no
        // config therefore leaves an empty list but keeps the previous code, id and limits.
        itemLayout.removeAllViews();
        codaPayItems = null;
        molBankItems = null;
        internetBankingItems = null;
        payItems = new ChannelItem[0];
        PayChannelInfo info = PayConfigHolder.get(code);
        if (info == null) {
            // Returns without calling refreshAmountInfo, so the label still shows the previous
            // channel's limits.
            return;
        }
        channelCode = info.getCode();
        channelId = info.getId();
        minAmount = info.getMinAmount();
        maxAmount = info.getMaxAmount();
        // Each sub-channel becomes one row, in list order. For example, a config for 1400 with
        // three sub-channels gives codaPayItems a length of 3, and payItems stays empty.
        List<PayChannelInfo> subs = info.getSubChannels();
        ChannelItem[] items = new ChannelItem[subs.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = createItem(code, subs.get(i));
        }
        // Codes 1402 to 1404 are not in this test, so their rows fall through to payItems.
        if (code == 1400 || code == 1401 || code == 1406) {
            codaPayItems = items;
        } else if (code == 1213) {
            molBankItems = items;
        } else if (code == 1900) {
            internetBankingItems = items;
        } else {
            payItems = items;
        }
        refreshAmountInfo();
    }

    /**
     * Builds one row and appends it to itemLayout. Its values are read back from tags: the icon
     * tag is the sub-channel id, and the row tag is the sub-channel maximum amount.
     */
    private ChannelItem createItem(int code, PayChannelInfo sub) {
        ChannelItem item = new ChannelItem();
        item.rootView = new LinearLayout(context);
        item.iconView = new ImageView(context);
        item.labelView = new TextView(context);
        item.labelView.setText(sub.getName());
        item.button = new Button(context);
        item.button.setText(LocalizedStrings.get("购买"));
        item.rootView.addView(item.iconView);
        item.rootView.addView(item.labelView);
        item.rootView.addView(item.button);
        item.iconView.setTag(sub.getId());
        item.rootView.setTag(sub.getMaxAmount());
        // MOL Bank: 名称的 tag 是子渠道的渠道码; 其他: 最小金额
        item.labelView.setTag(code == 1213 ? sub.getCode() : sub.getMinAmount());
        // For MOL Bank, Internet Banking and Codapay codes the icon uses the shared listener. For
        // other codes it gets a ChannelTypeClickListener bound to the sub-channel code, which must
        // be a decimal integer because parseInt throws NumberFormatException otherwise.
        item.iconView.setOnClickListener(code == 1213 || code == 1900 || code == 1400 || code == 1401 || code == 1406
                ? clickListener : new ChannelTypeClickListener(this, Integer.parseInt(sub.getCode())));
        // The label and buy button use the shared listener for every channel.
        item.labelView.setOnClickListener(clickListener);
        item.button.setOnClickListener(clickListener);
        itemLayout.addView(item.rootView);
        return item;
    }

    /** 显示当前限额 */
    void refreshAmountInfo() {
        // For example, limits "10" and "500" display as "10 ~ 500".
        amountInfo.setText(minAmount + " ~ " + maxAmount);
    }

    /** 显示所选银行和限额 */
    void refreshBankInfo() {
        // For example, a bank name "X" with those limits displays as "X 10 ~ 500".
        amountInfo.setText(bankName + " " + minAmount + " ~ " + maxAmount);
    }

    /**
     * MOL Bank 选中一个银行后, 取该银行渠道 (当前 payType) 的限额.
     */
    void loadMolBankChannel(Context context, String bankType) {
        // The chosen bank type replaces channelId even when no config is found below.
        channelId = bankType;
        // The lookup uses payType rather than bankType, so payType must already hold the bank
        // channel's code before this call.
        PayChannelInfo info = PayConfigHolder.get(payType);
        if (info != null) {
            channelCode = info.getCode();
            minAmount = info.getMinAmount();
            maxAmount = info.getMaxAmount();
        }
        // refreshAmountInfo shows only the limits, not bankName.
        refreshAmountInfo();
    }

    Drawable loadDrawable(String name) {
        return DrawableLoader.load(name);
    }
}
