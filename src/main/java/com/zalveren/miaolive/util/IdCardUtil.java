package com.zalveren.miaolive.util;

import android.content.Context;

import com.malai.bfirelive.R;

/**
 * Checks a mainland resident ID number: 18 characters, 17 digits and a check character computed
 * with the GB 11643 weights (mod 11, 'X' for 10), and a plausible birth date. An invalid number
 * shows the ID-card prompt.
 */
public final class IdCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdCardUtil() {
    }

    public static boolean check(Context context, String idCard) {
        if (isValid(idCard)) return true;
        ToastUtil.show(R.string.input_idcard);
        return false;
    }

    static boolean isValid(String idCard) {
        if (idCard == null || idCard.length() != 18) return false;
        String id = idCard.toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') return false;
            sum += (c - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES[sum % 11] != id.charAt(17)) return false;
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        return month >= 1 && month <= 12 && day >= 1 && day <= 31;
    }
}
