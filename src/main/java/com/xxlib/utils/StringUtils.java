package com.xxlib.utils;

import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers: formatting, HTML text, and checks of user input.
 */
public class StringUtils {

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY keeps the behavior of the single-argument call on API 24 and
            // up.
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static String format(String format, Object... args) {
        // Uses the default locale, so digits and separators follow the device language.
        return String.format(format, args);
    }

    /**
     * Masks the middle four digits of an 11-digit phone number, e.g. "13812345678" gives
     * "138****5678". Other values come back unchanged (null as "").
     */
    public static String formatPhoneNum(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        // Keeps the first three and the last four digits.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Cuts text into lines no wider than maxWidth pixels when drawn at textSize pixels. Line
     * breaks in the text start a new line.
     */
    public static List<String> splitTextByWidth(String text, int maxWidth, int textSize) {
        List<String> lines = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return lines;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        // split drops trailing empty strings, so a final line break adds no line. Empty lines in
        // between add no entry either.
        for (String paragraph : text.split("\n")) {
            int start = 0;
            while (start < paragraph.length()) {
                // Counts how many characters from start fit within maxWidth.
                int count = paint.breakText(paragraph, start, paragraph.length(), true, maxWidth, null);
                // At least one character per line, so a too-narrow width cannot loop forever.
                count = Math.max(count, 1);
                lines.add(paragraph.substring(start, start + count));
                start += count;
            }
        }
        return lines;
    }

    /** 5 to 11 digits, not starting with 0. */
    public static boolean isQQNumber(String s) {
        // matches requires the whole string to match, so no anchors are needed.
        return s != null && s.matches("[1-9][0-9]{4,10}");
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isPhoneNumber(String s) {
        // E.g. "13812345678" passes and "12812345678" fails on its second digit.
        return s != null && s.matches("1[3-9][0-9]{9}");
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
