/*
 * Validates amounts that arrive as decimal strings. check accepts a trade only when money parses
 * to a positive number, and isInRange tests an amount against optional limits. Neither method
 * throws for text that does not parse; it returns false instead.
 */
package com.welvaren.sdk.pay.core.util;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

/**
 * 交易信息校验.
 */
public class TradeInfoChecker {

    /**
     * 校验交易信息.
     *
     * @return true 表示交易可以支付 (有交易且金额是正数)
     */
    public static boolean check(WelvarenTradeInfo tradeInfo) {
        if (tradeInfo == null || Ut.isStringEmpty(tradeInfo.money)) {
            return false;
        }
        try {
            // For example, "0" and "-1" give false, while "0.01" gives true.
            return Double.parseDouble(tradeInfo.money) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 金额是否在支付方式的限额内. 最小/最大金额为空时不限, 最大金额为 "0" 时不限.
     */
    public static boolean isInRange(String money, String minMoney, String maxMoney) {
        try {
            double value = Double.parseDouble(money);
            if (!Ut.isStringEmpty(minMoney) && value < Double.parseDouble(minMoney)) {
                return false;
            }
            // Only the exact string "0" turns off the cap. A maxMoney of "0.00" parses to 0 and so
            // rejects every positive amount.
            if (!Ut.isStringEmpty(maxMoney) && !"0".equals(maxMoney) && value > Double.parseDouble(maxMoney)) {
                return false;
            }
            return true;
        } catch (NumberFormatException e) {
            // Unparsable text in money, minMoney or maxMoney counts as out of range.
            return false;
        }
    }
}
