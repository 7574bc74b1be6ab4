/*
 * Turns the pay-config JSON into state on the PayManager singleton. parseConfig clears that state,
 * walks a fixed list of country keys, builds one channel per key present and fills it with pay
 * ways. It then copies the third-party flag, the platform money and the in-app currency name. Each
 * pay way is read field by field, recursing into sub_payment entries. A way with children gets
 * PayType.NONE, a leaf gets its type and provider from its payway_id, and every way gets a logo
 * file name chosen by its display name.
 */
package com.welvaren.sdk.pay.config;

import android.content.Context;

import com.welvaren.sdk.pay.core.PayManager;
import com.welvaren.sdk.pay.core.type.PayProvider;
import com.welvaren.sdk.pay.core.type.PayType;
import com.welvaren.sdk.pay.core.channel.PayChannel;
import com.welvaren.sdk.pay.core.channel.PayWay;
import com.welvaren.sdk.pay.core.channel.country.BrazilPayChannel;
import com.welvaren.sdk.pay.core.channel.country.DefaultPayChannel;
import com.welvaren.sdk.pay.core.channel.country.IndiaPayChannel;
import com.welvaren.sdk.pay.core.channel.country.IndonesiaPayChannel;
import com.welvaren.sdk.pay.core.channel.country.MalaysiaPayChannel;
import com.welvaren.sdk.pay.core.channel.country.MyanmarPayChannel;
import com.welvaren.sdk.pay.core.channel.country.PhilippinesPayChannel;
import com.welvaren.sdk.pay.core.channel.country.SingaporePayChannel;
import com.welvaren.sdk.pay.core.channel.country.ThailandPayChannel;
import com.welvaren.sdk.pay.core.channel.country.TurkeyPayChannel;
import com.welvaren.sdk.pay.core.channel.country.VietnamPayChannel;
import com.welvaren.utils.Ut;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付配置解析器
 */
public class PayConfigParser {
    /**
     * Country keys looked up in the reply, in the order their channels are created. "Global" has
     * no case in createChannel and so becomes a DefaultPayChannel. A reply key missing from this
     * list is ignored entirely.
     */
    private static final List<String> countryCodes;
    static{
        countryCodes = new ArrayList<String>();
        countryCodes.add("Global");
        countryCodes.add("BR");//巴西
        countryCodes.add("ID");//印度尼西亚
        countryCodes.add("MY");//马来西亚
        countryCodes.add("MM");//缅甸
        countryCodes.add("PH");//菲律宾
        countryCodes.add("SG");//新加坡
        countryCodes.add("TH");//泰国
        countryCodes.add("TR");//土耳其
        countryCodes.add("VN");//越南
        countryCodes.add("IN");//印度
    }

    /**
     * 解析支付配置
     * @param result
     */
    public static void parseConfig(Context context, JSONObject result) {
        try{
            // Clears earlier channels and values so a new reply replaces rather than adds to them.
            // Because this runs inside the try, an error later leaves PayManager holding only what
            // was set before the exception.
            PayManager.getInstance().reset();
            // Iterates the fixed list, not the JSON keys, so channel order follows the list: a
            // reply holding TH and BR yields the BR channel first, then TH.
            for(String code : countryCodes){
                // If a key's value is not a JSON array, getJSONArray throws after its channel was
                // already added. The outer catch then skips every later country and all the fields
                // below.
                if(result.has(code)){
                    // createChannel registers the channel with PayManager before its ways are
                    // parsed.
                    PayChannel channel = createChannel(code);
                    //解析支付方式
                    parseWays(channel, result.getJSONArray(code));
                }
            }
            //解析第三方充值标识
            if(result.has("show_3rd_party_pay")){
                // The server flag is applied only when at least one channel exists after the loop
                // above. With no channels the flag is not set here and an error is logged instead.
                if(!PayManager.getInstance().getChannels().isEmpty()){//如果后台下发的国家信息不为空，则使用后台下发的标识
                    // parseBoolean gives true only for the text "true" in any letter case; "1",
                    // "yes" or any other text gives false.
                    PayManager.getInstance().setShowThirdPartyPay(Boolean.parseBoolean(result.getString("show_3rd_party_pay")));
                    Ut.base_i("PayConfigParser","后台显示第三方充值:" + PayManager.getInstance().isShowThirdPartyPay());
                }else{
                    Ut.base_e("PayConfigParser","服务端下发国家为空");
                }
            }
            //解析平台币数
            if(result.has("plat_money")){
                // Stored as the raw string, with no number parsing at this point.
                PayManager.getInstance().setPlatMoney(result.getString("plat_money"));
                Ut.base_i("用户当前平台币数:" + PayManager.getInstance().getPlatMoney());
            }
            //解析游戏货币名称
            if(result.has("in_app_product_name")){
                PayManager.getInstance().setInAppProductName(result.getString("in_app_product_name"));
                Ut.base_i("游戏货币名称为:" + PayManager.getInstance().getInAppProductName());
            }
        }catch (Exception e){
            // Any exception ends parsing where it happened and is only logged. JsonResultCallback
            // still goes on to report success to its callback.
            Ut.base_exception(e);
        }
    }

    /**
     * 创建渠道
     * @param code 国家code
     * @return
     */
    private static PayChannel createChannel(String code){
        PayChannel channel;
        // Maps a country code to its channel subclass. The only listed code without a case,
        // "Global", falls to DefaultPayChannel.
        switch (code){
            case "BR" :
                channel = new BrazilPayChannel();
                break;
            case "ID" :
                channel = new IndonesiaPayChannel();
                break;
            case "MY" :
                channel = new MalaysiaPayChannel();
                break;
            case "MM" :
                channel = new MyanmarPayChannel();
                break;
            case "SG" :
                channel = new SingaporePayChannel();
                break;
            case "PH" :
                channel = new PhilippinesPayChannel();
                break;
            case "TH" :
                channel = new ThailandPayChannel();
                break;
            case "TR" :
                channel = new TurkeyPayChannel();
                break;
            case "VN"  :
                channel = new VietnamPayChannel();
                break;
            case "IN"  :
                channel = new IndiaPayChannel();
                break;
            default:
                channel = new DefaultPayChannel();
                break;
        }
        // Every channel gets its code, the default one included, so a DefaultPayChannel still
        // records "Global".
        channel.setCountryCode(code);//设置国家
        // Registered at once, so the channel stays in PayManager even if reading its ways fails
        // afterwards.
        PayManager.getInstance().addChannel(channel);
        return channel;
    }

    /**
     * 根据json解析渠道支持的支付方式
     * @param channel
     * @param wayArray
     */
    private static void parseWays(PayChannel channel, JSONArray wayArray){
        // The list is filled inside the try. An exception stops the loop but keeps the ways
        // already read: with three entries where the second is not an object, the channel gets
        // only the first.
        List<PayWay> ways = new ArrayList<PayWay>();
        try{
            for(int i = 0; i < wayArray.length(); i++){
                ways.add(parseWay(wayArray.getJSONObject(i)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached in every case, so a channel whose array is empty, or whose first entry is
        // unreadable, gets an empty list rather than none.
        channel.setPayWays(ways);
    }

    /**
     * 解析支付方式，如果有子服务，则递归解析
     * @param item
     * @return
     */
    private static PayWay parseWay(JSONObject item) {
        // Created before the try so that a way read only partly is still returned.
        PayWay payWay = new PayWay();
        try{
            // Fields are read through Ut helpers given 0, "" or -1 as the third argument. An
            // exception anywhere in this block is swallowed, and fields after it keep whatever
            // PayWay starts with.
            payWay.setPayWayId(Ut.getJsonInt(item,"payway_id",0));
            payWay.setName(Ut.getJsonString(item,"name",""));
            payWay.setChannelId(Ut.getJsonString(item,"channel_id",""));
            // The icon is read before sub_payment so each child below can copy it as its
            // parentIcon.
            payWay.setIcon(Ut.getJsonString(item,"icon",""));
            payWay.setMaxMoney(Ut.getJsonString(item,"max_money",""));
            payWay.setMinMoney(Ut.getJsonString(item,"min_money",""));
            payWay.setRebate(Ut.getJsonString(item,"rebate",""));
            payWay.setSort(Ut.getJsonInt(item,"sort",-1));
            // Sub ways are parsed by this same method, so nesting may go to any depth, and each
            // level gets its own type and logo.
            if(item.has("sub_payment")){
                List<PayWay> subs = new ArrayList<PayWay>();
                JSONArray array = item.getJSONArray("sub_payment");
                // If an entry is not a JSON object, getJSONObject throws and setSubWays is never
                // reached. The children read so far are then dropped. A child's own field errors
                // are caught inside its own call and do not stop this loop.
                for(int i = 0; i < array.length(); i++) {
                    PayWay subWay = parseWay(array.getJSONObject(i));
                    subWay.setParent(payWay);//指定父渠道
                    subWay.setParentIcon(payWay.getIcon());
                    subs.add(subWay);
                }
                payWay.setSubWays(subs);//指定子渠道
            }
        }catch(Exception e){}
        //指定支付类型和运营商
        if(payWay.getSubWays() != null && !payWay.getSubWays().isEmpty()){//如果有子渠道，则表明此渠道为二级渠道
            payWay.setPayType(PayType.NONE);//二级渠道没有类型
        }else{
            applyPayType(payWay);
        }
        //指定图标
        payWay.setLogo(getLogoName(payWay.getName()));
        return payWay;
    }

    /**
     * 根据渠道Id指定渠道类型
     * @param way
     */
    private static void applyPayType(PayWay way){
        PayType type;
        PayProvider provider;
        // Each known payway_id fixes both type and provider. For example, 10104 gives POINT_CARD2
        // through EASY2PAY, and 10602 gives POINT_CARD2 through UPAY.
        switch (way.getPayWayId()){
            case 10101:
                type = PayType.NORMAL;
                provider = PayProvider.GMOL;
                break;
            case 10102:
                type = PayType.NORMAL;
                provider = PayProvider.EASY2PAY;
                break;
            case 10103:
                type = PayType.POINT_CARD2;
                provider = PayProvider.GMOL;
                break;
            case 10104:
                type = PayType.POINT_CARD2;
                provider = PayProvider.EASY2PAY;
                break;
            case 10201://paypal
                type = PayType.NORMAL;
                provider = PayProvider.PAYPAL;
                break;
            case 10301://mycard
                type = PayType.POINT_CARD;
                provider = PayProvider.MYCARD;
                break;
            case 10401://codapay
                type = PayType.NORMAL;
                provider = PayProvider.CODAPAY;
                break;
            case 10501://pagsmile
                type = PayType.NORMAL;
                provider = PayProvider.PAGSMILE;
                break;
            case 10601://upay
                type = PayType.NORMAL;
                provider = PayProvider.UPAY;
                break;
            case 10602://upay-point
                type = PayType.POINT_CARD2;
                provider = PayProvider.UPAY;
                break;
            case 10701://travellet
                type = PayType.NORMAL;
                provider = PayProvider.TRAVELLET;
                break;
            case 10801://platform money
                type = PayType.PLATFORM_COIN;
                provider = PayProvider.PLATMONEY;
                break;
            case 11001://xsolla
                type = PayType.NORMAL;
                provider = PayProvider.XSOLLA;
                break;
            default:
                // An unknown id, 0 included, returns early and leaves the way's type and provider
                // untouched.
                return;
        }
        way.setPayType(type);
        way.setProvider(provider);
    }

    /**
     * 根据支付方式名称获取图标Logo
     * @param name
     * @return
     */
    private static String getLogoName(String name) {
        String logo;
        // Matching is exact and case-sensitive, so "Paypal" or "PayPal " with a trailing space
        // falls to the default logo.
        switch (name) {
            case "PayPal": //paypal
                logo = "pay_logo_paypal.png";
                break;
            case "Cartão virtual Caixa": //pagsmile
                logo = "pay_logo_pagsmile_caixa.png";
                break;
            case "Depósito bancário":
                logo = "pay_logo_pagsmile_depositexpress.png";
                break;
            case "Pagamento na lotérica":
                logo = "pay_logo_pagsmile_pagamentonaloterica.png";
                break;
            case "Pagamento por Cartão":
                logo = "pay_logo_pagsmile_pagamentoporcartao.png";
                break;
            case "Boleto":
                logo = "pay_logo_pagsmile_boleto.png";
                break;
            case "True Money Agent": //codapay
                logo = "pay_logo_codapay_truemoneyagent.png";
                break;
            case "DANA":
                logo = "pay_logo_codapay_dana.png";
                break;
            case "LinkAja":
                logo = "pay_logo_codapay_linkaja.png";
                break;
            case "OVO":
                logo = "pay_logo_codapay_ovo.png";
                break;
            case "Go-pay":
                logo = "pay_logo_codapay_gopay.png";
                break;
            case "Doku Wallet":
                logo = "pay_logo_codapay_dokuwallet.png";
                break;
            case "Grabpay":
                logo = "pay_logo_codapay_grabpay.png";
                break;
            case "Bank transfer":
                logo = "pay_logo_codapay_banktransfer.png";
                break;
            case "Convenience store":
                logo = "pay_logo_codapay_conveniencestore.png";
                break;
            case "Gcash":
                logo = "pay_logo_codapay_gcash.png";
                break;
            case "Wavemoney":
                logo = "pay_logo_codapay_wavemoney.png";
                break;
            case "MPAY Wallet": //razer
                logo = "pay_logo_razer_mpaywallet.png";
                break;
            case "True Money Wallet":
                logo = "pay_logo_razer_truemoneywallet.png";
                break;
            case "True Money Cash Card":
                logo = "pay_logo_razer_truemoneycashcard.png";
                break;
            case "SCB":
                logo = "pay_logo_razer_banking_scb.png";
                break;
            case "BBL":
                logo = "pay_logo_razer_banking_bbl.png";
                break;
            case "BAY":
                logo = "pay_logo_razer_banking_bay.png";
                break;
            case "KTB":
                logo = "pay_logo_razer_banking_ktb.png";
                break;
            case "KBANK":
                logo = "pay_logo_razer_banking_kbank.png";
                break;
            case "One-2-Call Cash Card":
                logo = "pay_logo_razer_one2callcashcard.png";
                break;
            case "LINE Pay":
                logo = "pay_logo_razer_linepay.png";
                break;
            case "Ininal":
                logo = "pay_logo_razer_ininal.png";
                break;
            case "Razer gold pin":
                logo = "pay_logo_razer_goldpin.png";
                break;
            case "Razer gold":
                logo = "pay_logo_razer_gold.png";
                break;
            case "Ziraat Bankari": //online banking
                logo = "pay_logo_razer_onlinebanking_ziraatbankasi.png";
                break;
            case "TEB":
                logo = "pay_logo_razer_onlinebanking_teb.png";
                break;
            case "Ak Bank":
                logo = "pay_logo_razer_onlinebanking_akbank.png";
                break;
            case "PTT":
                logo = "pay_logo_razer_onlinebanking_ptt.png";
                break;
            case "VakrfBank":
                logo = "pay_logo_razer_onlinebanking_vakrfbank.png";
                break;
            case "SekerBank":
                logo = "pay_logo_razer_onlinebanking_sekerbank.png";
                break;
            case "KuveyBank":
                logo = "pay_logo_razer_onlinebanking_kuveybank.png";
                break;
            case "Deniz Bank":
                logo = "pay_logo_razer_onlinebanking_deniz.png";
                break;
            case "AlternatifBank":
                logo = "pay_logo_razer_onlinebanking_alternatifbank.png";
                break;
            case "TurkiyeFinans":
                logo = "pay_logo_razer_onlinebanking_turkiyefinans.png";
                break;
            case "ISBanksi":
                logo = "pay_logo_razer_onlinebanking_isbanksi.png";
                break;
            case "YapiCredi":
                logo = "pay_logo_razer_onlinebanking_yapicredi.png";
                break;
            case "Garanti":
                logo = "pay_logo_razer_onlinebanking_garanti.png";
                break;
            case "Mycard": //mycard
                logo = "pay_logo_mycard.png";
                break;
            case "VNP": //upay
                logo = "pay_logo_upay_vnp.png";
                break;
            case "VTT":
                logo = "pay_logo_upay_vtt.png";
                break;
            case "mobifone":
                logo = "pay_logo_upay_mobifone.png";
                break;
            case "FPT":
                logo = "pay_logo_upay_fpt.png";
                break;
            case "MOMO":
                logo = "pay_logo_upay_momo.png";
                break;
            case "banking":
                logo = "pay_logo_upay_banking.png";
                break;
            case "Anpay":
                logo = "pay_logo_upay_anpay.png";
                break;
            case "Coin": //platform money
                logo = "pay_logo_coin.png";
                break;
            case "Xsolla": //xsolla
                logo = "pay_logo_xsolla.png";
                break;
            default:
                logo = "pay_logo_default_channel.png";
                break;
        }
        return logo;
    }
}
