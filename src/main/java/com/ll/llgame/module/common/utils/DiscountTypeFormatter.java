package com.ll.llgame.module.common.utils;

/**
 * Names a discount type: 0 none, 1 first-charge discount, 2 price protection, 3 voucher.
 */
public class DiscountTypeFormatter {

    public static String format(int type) {
        switch (type) {
            case 1:
                return "首充折扣";
            case 2:
                return "价格保护";
            case 3:
                return "代金券";
            default:
                return "无";
        }
    }
}
