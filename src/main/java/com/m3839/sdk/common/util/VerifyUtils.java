package com.m3839.sdk.common.util;

import com.m3839.sdk.common.EncryptHelper;

public class VerifyUtils {

    // md5 of the parts joined as they are
    public static String getVerifySign(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // No separator is added, so ("ab","c") and ("a","bc") give the same sign.
            sb.append(part);
        }
        return EncryptHelper.md5(sb.toString());
    }
}
