/*
 * Handles clicks on the payment channel screen by reading and changing the fields of one
 * PayChannelView host. Channel buttons clear all highlights, give the tapped button its selected
 * image, usually store a channel code in host.payType, and call host.switchChannel. Action buttons
 * such as close, submit and top-up leave the selection alone and pass host.payType and the clicked
 * view to host.payListener.onPayClick. Dynamically built item rows are matched by comparing the
 * clicked view against arrays on the host. Which array is searched depends on the current payType,
 * so the matching channel must be selected before its rows respond. The values of each row are
 * read from view tags.
 */
package com.welvaren.sdk.pay.ui2;

import android.view.View;
import android.widget.Toast;

import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.config.PayChannelInfo;
import com.welvaren.sdk.base.ui.BrandInfo;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.pay.common.PayCenter;
import com.welvaren.utils.common.log.LogUtil;
import com.welvaren.utils.Ut;

/**
 * Holds no state of its own, since all selection and amount data live on the host, so one instance
 * can serve any number of views.
 */
class ChannelClickListener implements View.OnClickListener {
    /**
     * The view whose fields are read and changed on every click; it is set once by the
     * constructor.
     */
    final PayChannelView host;

    ChannelClickListener(PayChannelView channelView) {
        host = channelView;
    }

    /**
     * Compares v by reference against the host's buttons in a fixed order and runs the first
     * branch that matches. Only when no named button matches does it fall through to the item-row
     * branches at the end, and those are chosen by host.payType rather than by v.
     */
    @Override
    public void onClick(View v) {
        if (v == host.eWalletBtn) {// 点击ewallet按钮
            // The reset comes before the highlight, so anything it does to the buttons'
            // backgrounds cannot undo the selected image set on the next line.
            host.resetChannelButtons();
            host.eWalletBtn.setBackgroundDrawable(DrawableLoader.load("thail_pay_molcardew_cur.png"));
            // The code written to payType is what later close, submit and top-up clicks pass to
            // onPayClick. It also decides which item-row branch at the end of onClick can be
            // reached.
            host.payType = 1200;
            host.switchChannel(host.payType);
            LogUtil.e("点击PAY_BY_EWallet支付");
        } else if (v == host.platformCoinBtn) {// 点击平台币按钮
            LogUtil.e("点击platformCoinBtn按钮");
            host.resetChannelButtons();
            host.platformCoinBtn.setBackgroundDrawable(DrawableLoader.load("pay_platform_coin_cur.png"));
            host.payType = 1800;
            // Unlike the other channel branches, this one also asks PayCenter to load platform
            // coin data for the current context and order before switching the panel.
            PayCenter.getInstance().loadPlatformCoin(host.context, host.orderInfo);
            host.switchChannel(host.payType);
        } else if (v == host.molCardBtn) {// 点击molCard按钮
            LogUtil.e("点击molCardBtn按钮");
            host.resetChannelButtons();
            host.molCardBtn.setBackgroundDrawable(DrawableLoader.load("thail_pay_molcard_cur.png"));
            host.payType = 1100;
            host.switchChannel(host.payType);
        } else if (v == host.mycardpayBtn) {// 点击mycardpay按钮
            LogUtil.e("点击mycardpayBtn按钮");
            host.resetChannelButtons();
            host.mycardpayBtn.setBackgroundDrawable(DrawableLoader.load("thail_pay_mycard_cur.png"));
            host.payType = 1101;
            host.switchChannel(host.payType);
        } else if (v == host.googleBtn) {// 点击google按钮
            LogUtil.e("点击googleBtn按钮");
            host.resetChannelButtons();
            host.googleBtn.setBackgroundDrawable(DrawableLoader.load("thail_pay_google_cur.png"));
            host.payType = 1000;
            host.switchChannel(host.payType);
        } else if (v == host.easy2payMYBtn) {// 点击easy2payMYBtn按钮
            LogUtil.e("点击easy2payMYBtn按钮");
            host.resetChannelButtons();
            host.easy2payMYBtn.setBackgroundDrawable(DrawableLoader.load("thail_pay_MY_easy2pay_cur.png"));
            host.payType = 1205;
            host.switchChannel(host.payType);
        } else if (v == host.easy2payTHBtn) {// 点击easy2payTHBtn按钮
            LogUtil.e("点击easy2payTHBtn按钮");
            host.resetChannelButtons();
            host.easy2payTHBtn.setBackgroundDrawable(DrawableLoader.load("thail_pay_TH_easy2pay_cur.png"));
            host.payType = 1208;
            host.switchChannel(host.payType);
        } else if (v == host.neweasy2payPHBtn) {// 点击neweasy2payPHBtn按钮
            LogUtil.e("点击neweasy2payPHBtn按钮");
            host.resetChannelButtons();
            host.neweasy2payPHBtn.setBackgroundDrawable(DrawableLoader.load("thail_pay_PH_easy2pay_cur.png"));
            host.payType = 1206;
            host.switchChannel(host.payType);
        } else if (v == host.neweasy2payIDRBtn) {// 点击neweasy2payIDRBtn按钮
            LogUtil.e("点击neweasy2payIDRBtn按钮");
            host.resetChannelButtons();
            host.neweasy2payIDRBtn.setBackgroundDrawable(DrawableLoader.load("thail_pay_IDR_neweasy2pay_cur.png"));
            host.payType = 1210;
            host.switchChannel(host.payType);
        } else if (v == host.neweasy2payTHBtn) {// 点击neweasy2payTHBtn按钮
            LogUtil.e("点击neweasy2payTHBtn按钮");
            host.resetChannelButtons();
            host.neweasy2payTHBtn.setBackgroundDrawable(DrawableLoader.load("thail_pay_TH_neweasy2pay_cur.png"));
            host.payType = 1207;
            host.switchChannel(host.payType);
        } else if (v == host.call12Btn) {// 点击call12Btn按钮
            LogUtil.e("点击call12Btn按钮");
            host.resetChannelButtons();
            host.call12Btn.setBackgroundDrawable(DrawableLoader.load("Cashcard_12call_cur.png"));
            host.payType = 1201;
            host.switchChannel(host.payType);
        } else if (v == host.trueMoneyBtn) {// 点击trueMoneyBtn按钮
            LogUtil.e("点击trueMoneyBtn按钮");
            host.resetChannelButtons();
            host.trueMoneyBtn.setBackgroundDrawable(DrawableLoader.load("Cashcard_True-money_cur.png"));
            host.payType = 1202;
            host.switchChannel(host.payType);
        } else if (v == host.molPCardBtn) {// 点击molPCardBtn按钮
            LogUtil.e("点击molPCardBtn按钮");
            host.resetChannelButtons();
            host.molPCardBtn.setBackgroundDrawable(DrawableLoader.load("Cashcard_MOLpoints_cur.png"));
            host.payType = 1204;
            host.switchChannel(host.payType);
        } else if (v == host.linePayBtn) {// 点击linePayBtn按钮
            LogUtil.e("点击linePayBtn按钮");
            host.resetChannelButtons();
            host.linePayBtn.setBackgroundDrawable(DrawableLoader.load("wallet_Linepay_cur.png"));
            host.payType = 1209;
            host.switchChannel(host.payType);
        } else if (v == host.dtacCardBtn) {// 点击dtacCardBtn按钮
            LogUtil.e("点击dtacCardBtn按钮");
            host.resetChannelButtons();
            host.dtacCardBtn.setBackgroundDrawable(DrawableLoader.load("Cashcard_DTAC prepaid card_cur.png"));
            host.payType = 1203;
            host.switchChannel(host.payType);
        } else if (v == host.mPayBtn) {// 点击mPayBtn按钮
            LogUtil.e("点击mPayBtn按钮");
            host.resetChannelButtons();
            host.mPayBtn.setBackgroundDrawable(DrawableLoader.load("wallet_mPay_cur.png"));
            host.payType = 1211;
            host.switchChannel(host.payType);
        } else if (v == host.trueWalletBtn) {// 点击truewalletBtn按钮
            // Same steps as the neighbouring channel branches, without a log call.
            host.resetChannelButtons();
            host.trueWalletBtn.setBackgroundDrawable(DrawableLoader.load("truewallet_cur.png"));
            host.payType = 1212;
            host.switchChannel(host.payType);
        } else if (v == host.paypalBtn) {// 点击paypal按钮
            LogUtil.e("点击paypalBtn按钮");
            host.resetChannelButtons();
            host.paypalBtn.setBackgroundDrawable(DrawableLoader.load("thail_pay_paypal_cur.png"));
            host.payType = 1300;
            host.switchChannel(host.payType);
        } else if (v == host.closeBtn) {// 点击关闭按钮
            LogUtil.e("点击closeBtn按钮");
            // Action buttons like this one leave the highlight and payType untouched and hand the
            // current payType plus the clicked view to payListener.
            host.payListener.onPayClick(host.payType, host.closeBtn);
        } else if (v == host.buyAnPay) {// 点击Anpay支付
            LogUtil.e("点击buyAnPay按钮");
            host.resetChannelButtons();
            host.buyAnPay.setBackgroundDrawable(DrawableLoader.load("vn_anpay_pay_current.png"));
            // These branches pass a literal code to switchChannel without assigning payType, so
            // payType keeps whatever value the last assigning branch left there.
            host.switchChannel(1500);
        } else if (v == host.buyFPT) {// 点击FPT支付
            LogUtil.e("点击buyFPT按钮");
            host.resetChannelButtons();
            host.buyFPT.setBackgroundDrawable(DrawableLoader.load("vn_fpt_pay_current.png"));
            host.switchChannel(1501);
        } else if (v == host.buyMoMo) {// 点击MoMo支付
            LogUtil.e("点击buyMoMo按钮");
            host.resetChannelButtons();
            host.buyMoMo.setBackgroundDrawable(DrawableLoader.load("vn_momopay_pay_current.png"));
            host.switchChannel(1505);
        } else if (v == host.buyBanking) {// 点击Banking支付
            LogUtil.e("点击buyBanking按钮");
            host.resetChannelButtons();
            host.buyBanking.setBackgroundDrawable(DrawableLoader.load("vn_bankingpay_pay_current.png"));
            host.switchChannel(1506);
        } else if (v == host.buyMobilFone) {// 点击MobilFone支付
            LogUtil.e("点击buyMobilFone按钮");
            host.resetChannelButtons();
            host.buyMobilFone.setBackgroundDrawable(DrawableLoader.load("vn_mobifone_pay_current.png"));
            host.switchChannel(1502);
        } else if (v == host.buyVNP) {// 点击VNP支付
            LogUtil.e("点击buyVNP按钮");
            host.resetChannelButtons();
            host.buyVNP.setBackgroundDrawable(DrawableLoader.load("vn_vnp_pay_current.png"));
            host.switchChannel(1503);
        } else if (v == host.buyVTT) {// 点击VTT支付
            LogUtil.e("点击buyVTT按钮");
            host.resetChannelButtons();
            host.buyVTT.setBackgroundDrawable(DrawableLoader.load("vn_vtt_pay_current.png"));
            host.switchChannel(1504);
        } else if (v == host.travelletPay) {// 点击TravelletPay支付
            LogUtil.e("点击travelletPay按钮");
            host.resetChannelButtons();
            // The selected image depends on whether the travellet channel is enabled for Vietnam;
            // if it is not, BrandInfo chooses between two image names.
            if (PayRegionChecker.isEnabled("Vietnam", "travellet")) {
                host.travelletPay.setBackgroundDrawable(DrawableLoader.load("gate_cur.png"));
            } else {
                host.travelletPay.setBackgroundDrawable(BrandInfo.loadByBrand("vn_tra_pay2_current.png", "vn_tra_pay_current.png"));
            }
            host.switchChannel(1600);
        } else if (v == host.internetBankingBtn) {// 点击internetBanking按钮
            LogUtil.e("点击internetBankingBtn按钮");
            host.resetChannelButtons();
            host.internetBankingBtn.setBackgroundDrawable(DrawableLoader.load("pay_internet_banking_current.png"));
            host.switchChannel(1900);
        } else if (v == host.ininalBtn) {// 点击Ininal按钮
            LogUtil.e("点击ininalBtn按钮");
            host.resetChannelButtons();
            host.ininalBtn.setBackgroundDrawable(DrawableLoader.load("pay_ininal_current.png"));
            host.switchChannel(2000);
        } else if (v == host.channelTopUpBtn) {// 点击充值按钮
            LogUtil.e("点击channelTouUpBtn按钮");
            // Checks run in order: empty text first, then the minimum, then the maximum. The first
            // failing check shows a toast and stops, and only input that passes all three reaches
            // onPayClick.
            String money = host.amountInput.getText().toString();
            try {
                if (Ut.isStringEmpty(money)) {
                    Toast.makeText(host.context, LocalizedStrings.get("请输入充值金额"), Toast.LENGTH_SHORT).show();
                } else if (!Ut.isStringEmpty(money) && Double.parseDouble(money) < Double.parseDouble(host.minAmount)) {
                    Toast.makeText(host.context, LocalizedStrings.get("输入金额不能小于") + host.minAmount, Toast.LENGTH_SHORT).show();
                    host.amountInput.setText(host.minAmount);
                } else if (!Ut.isStringEmpty(money) && !"0".equals(host.maxAmount) && Double.parseDouble(money) > Double.parseDouble(host.maxAmount)) {
                    Toast.makeText(host.context, LocalizedStrings.get("输入金额不能大于") + host.maxAmount, Toast.LENGTH_SHORT).show();
                    host.amountInput.setText(host.maxAmount);
                } else {
                    // onPayClick receives only payType and the button, not the amount string
                    // validated above.
                    host.payListener.onPayClick(host.payType, host.channelTopUpBtn);
                }
            } catch (Exception e) {
                // Non-numeric text in the field, or an unparseable minAmount or maxAmount, makes
                // parseDouble throw and lands here, which shows the same prompt as empty input.
                e.printStackTrace();
                Toast.makeText(host.context, LocalizedStrings.get("请输入充值金额"), Toast.LENGTH_SHORT).show();
            }
        } else if (v == host.molButton) {// 点击mol按钮
            LogUtil.e("点击molButton按钮");
            host.payListener.onPayClick(host.payType, host.molButton);
        } else if (v == host.buyCoinBtn) {// 点击buyCoin按钮
            LogUtil.e("点击buyCoinBtn按钮");
            // Passes the fixed code 1801 instead of host.payType, so this click does not depend on
            // the selected channel.
            host.payListener.onPayClick(1801, host.buyCoinBtn);
        } else if (v == host.codaPayBtn) { // 点击Codapay
            // The image name is built from the static PayChannelView.countryPrefix, so the
            // selected image changes with that prefix.
            LogUtil.e("点击综合CodaPay按钮按钮,图片名称：" + PayChannelView.countryPrefix + "_pay_codapay_cur.png");
            host.resetChannelButtons();
            host.codaPayBtn.setBackgroundDrawable(DrawableLoader.load(PayChannelView.countryPrefix + "_pay_codapay_cur.png"));
            host.payType = 1400;
            host.switchChannel(host.payType);
        } else if (v == host.codaPayDcbBtn) { // 点击codapayDcb
            LogUtil.e("点击codaPayDcbBtn按钮");
            host.resetChannelButtons();
            host.codaPayDcbBtn.setBackgroundDrawable(DrawableLoader.load("dcb_pay_codapay_cur.png"));
            host.payType = 1401;
            host.switchChannel(host.payType);
        } else if (v == host.goPayBtn) { // 点击Go pay支付
            LogUtil.e("点击GoPay按钮");
            host.resetChannelButtons();
            host.goPayBtn.setBackgroundDrawable(DrawableLoader.load("pay_codapay_grabpay_cur.png"));
            PayChannelInfo goPay;
            // Reads the country from the tag of CountrySelector.countryView. Any value other than
            // "Malaysia" takes the else path with code 1405.
            if ("Malaysia".equals(CountrySelector.countryView.getTag().toString())) {
                host.payType = 1404;
                goPay = PayConfigHolder.goPayMalaysia;
            } else {
                host.payType = 1405;
                goPay = PayConfigHolder.goPayOther;
            }
            // This branch does not call switchChannel. When a config is present, its code, id and
            // amount limits are copied onto the host and refreshAmountInfo redraws the amount
            // area. When the config is null, only the highlight and payType change.
            if (goPay != null) {
                host.channelCode = goPay.getCode();
                host.channelId = goPay.getId();
                host.minAmount = goPay.getMinAmount();
                host.maxAmount = goPay.getMaxAmount();
                host.refreshAmountInfo();
            }
        } else if (v == host.codaPayIndosatBtn) { // 点击codapayIndosat
            LogUtil.e("点击codaPayIndosatBtn按钮");
            host.resetChannelButtons();
            host.codaPayIndosatBtn.setBackgroundDrawable(DrawableLoader.load("Indosat_pay_codapay_cur.png"));
            host.payType = 1402;
            host.switchChannel(host.payType);
        } else if (v == host.codaPayIndosatBtnTwo) { // 点击codapayIndosat
            LogUtil.e("点击codaPayIndosatBtnTwo按钮");
            host.resetChannelButtons();
            host.codaPayIndosatBtnTwo.setBackgroundDrawable(DrawableLoader.load("Indonesia_codapay_two_cur.png"));
            host.payType = 1406;
            host.switchChannel(host.payType);
        } else if (v == host.codaPayTelkomselBtn) { // 点击codapayTelkomsel
            LogUtil.e("点击codaPayTelkomselBtn按钮");
            host.resetChannelButtons();
            host.codaPayTelkomselBtn.setBackgroundDrawable(DrawableLoader.load("Telkomsel_pay_codapay_cur.png"));
            host.payType = 1403;
            host.switchChannel(host.payType);
        } else if (v == host.submitBtn1) { // 点击提交
            LogUtil.e("点击提交按钮1");
            // submitBtn1 and submitBtn2 forward in the same way, so the listener tells them apart
            // only by the view passed.
            host.payListener.onPayClick(host.payType, host.submitBtn1);
        } else if (v == host.submitBtn2) { // 点击提交
            LogUtil.e("点击提交按钮2");
            host.payListener.onPayClick(host.payType, host.submitBtn2);
        } else if (v == host.telenorBtn) { // 点击缅甸Telenor支付
            LogUtil.e("点击缅甸Telenor支付");
            host.resetChannelButtons();
            host.payType = 1218;
            host.telenorBtn.setBackgroundDrawable(DrawableLoader.load("mol_telenor_current.png"));
            host.switchChannel(host.payType);
        } else if (v == host.molBankBtn) { // 点击综合Mol_BANK支付
            LogUtil.e("点击综合Mol_BANK按钮");
            host.resetChannelButtons();
            host.payType = 1213;
            host.molBankBtn.setBackgroundDrawable(DrawableLoader.load("thail_mol_pay_cur.png"));
            host.switchChannel(host.payType);
        } else if (v == host.boletoPayBtn) { // 点击巴西boletoPayBtn支付
            LogUtil.e("点击巴西boletoPayBtn按钮");
            host.resetChannelButtons();
            // The Brazilian branches set payType to 1213 while passing a different code to
            // switchChannel. With payType at 1213, a later click that matches no named button
            // reaches the molBankItems branch if those items exist.
            host.payType = 1213;
            // These branches use host.loadDrawable with setBackground, where most others use
            // DrawableLoader.load with setBackgroundDrawable.
            host.boletoPayBtn.setBackground(host.loadDrawable("br_boleto_pay_current.png"));
            host.switchChannel(1700);
        } else if (v == host.depPayBtn) { // 点击巴西depPayBtn支付
            LogUtil.e("点击巴西depPayBtn按钮");
            host.resetChannelButtons();
            host.payType = 1213;
            host.depPayBtn.setBackground(host.loadDrawable("br_Dep_pay_current.png"));
            host.switchChannel(1701);
        } else if (v == host.caixaPayBtn) { // 点击巴西caixaPayBtn支付
            LogUtil.e("点击巴西caixaPayBtn按钮");
            host.resetChannelButtons();
            host.payType = 1213;
            host.caixaPayBtn.setBackground(host.loadDrawable("br_virtual_Caixa_pay_current.png"));
            host.switchChannel(1704);
        } else if (v == host.pagamentoNaPayBtn) { // 点击巴西pagamentoNaPayBtn支付
            LogUtil.e("点击巴西pagamentoNaPayBtn按钮");
            host.resetChannelButtons();
            host.payType = 1213;
            host.pagamentoNaPayBtn.setBackground(host.loadDrawable("br_Pagamento_na _current.png"));
            host.switchChannel(1702);
        } else if (v == host.pagmentoCarPayBtn) { // 点击巴西pagmentoCarPayBtn支付
            LogUtil.e("点击巴西pagmentoCarPayBtn按钮");
            host.resetChannelButtons();
            host.payType = 1213;
            host.pagmentoCarPayBtn.setBackground(host.loadDrawable("br_Pagamento_or_Car_current.png"));
            host.switchChannel(1703);
        } else if (host.codaPayItems != null && host.codaPayItems.length > 0 && (host.payType == 1400 || host.payType == 1401 || host.payType == 1406)) {
            // CodaPay金额项
            LogUtil.e("点击CODAPAY按钮:" + host.payType);
            // Reached only for payType 1400, 1401 or 1406 with a non-empty codaPayItems, and a row
            // responds to a click on either its icon or its label. The icon tag gives channelId,
            // the label tag the minimum and the root tag the maximum; all are read with toString,
            // so those tags must be set.
            for (int i = 0; i < host.codaPayItems.length; i++) {
                if (v == host.codaPayItems[i].iconView || v == host.codaPayItems[i].labelView) {
                    host.channelId = host.codaPayItems[i].iconView.getTag().toString();
                    host.minAmount = host.codaPayItems[i].labelView.getTag().toString();
                    host.maxAmount = host.codaPayItems[i].rootView.getTag().toString();
                    host.refreshAmountInfo();
                }
            }
        } else if (host.molBankItems != null && host.molBankItems.length > 0 && host.payType == 1213) {
            LogUtil.e("选择了MOl_BANK支付方式");
            // Each matching row's label tag is parsed with Integer.valueOf and replaces payType.
            // After a bank row is picked, these rows stop reaching this branch unless that tag
            // holds 1213.
            for (int i = 0; i < host.molBankItems.length; i++) {
                if (v == host.molBankItems[i].iconView || v == host.molBankItems[i].labelView) {
                    String bankType = host.molBankItems[i].iconView.getTag().toString();
                    host.payType = Integer.valueOf(host.molBankItems[i].labelView.getTag().toString());
                    LogUtil.e("选择的MolBank的支付方式是：" + bankType);
                    if (bankType != null) {
                        // Loads the chosen bank's channel, using the icon tag as the bank type.
                        host.loadMolBankChannel(host.context, bankType);
                    }
                }
            }
        } else if (host.internetBankingItems != null && host.internetBankingItems.length > 0 && host.payType == 1900) {
            LogUtil.e("选择了Internet_Banking支付方式");
            // Requires payType 1900. The row's label text becomes bankName, its label tag the
            // minimum and its root tag the maximum, and then refreshBankInfo redraws the bank
            // details.
            for (int i = 0; i < host.internetBankingItems.length; i++) {
                if (v == host.internetBankingItems[i].iconView || v == host.internetBankingItems[i].labelView) {
                    host.bankName = host.internetBankingItems[i].labelView.getText().toString();
                    host.minAmount = host.internetBankingItems[i].labelView.getTag().toString();
                    host.maxAmount = host.internetBankingItems[i].rootView.getTag().toString();
                    host.refreshBankInfo();
                }
            }
        } else {
            // 其余视为支付项按钮
            for (int i = 0; i < host.payItems.length; i++) {
                if (v == host.payItems[i].button) {
                    host.payListener.onPayClick(host.payType, host.payItems[i].button);
                }
            }
        }
    }
}
