package com.ll.llgame.module.common.utils;

/**
 * The text of a discount (price protection) type.
 */
public class DiscountTypeFormatter {

    public static String format(int type) {
        // Unknown types, including 0, give an empty text, so a caller can hide the label when the
        // result is empty.
        switch (type) {
            case 1:
                return "首充折扣";
            case 2:
                return "充值折扣";
            default:
                return "";
        }
    }
}
