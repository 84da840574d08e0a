/*
 * Builds a random ten-digit decimal string whose first digit is never zero.
 */
package com.sylavex.lib.util;

public class NumUtil {


    /**
     * 获取十位数字的随机数
     * @return
     */
    public static String getTenDigitsRandomNum(){
        String result = "";
        // The value is in [1e9, 1e10). Example: a random value of 0.5 gives 5.5 × 1e9, which
        // becomes "5500000000".
        long num = (long) ((Math.random() * 9 + 1) * 1000000000);
        result = String.valueOf(num);
        return result;
    }
}
