/*
 * Groups numeric app code strings into three lists and answers, for any given code, whether it
 * belongs to the first, second or third list. Each check scans its array in order with equals and
 * stops at the first match. Two declared codes, AILIAN_APP_CODE and TCAY_CODE, sit in no list, so
 * all three checks return false for them.
 */
package com.evranor.makefriends.constant;

public class AppCodeConstant {
    public static final String MI_LIAO_CODE = "10008";
    public static final String YUE_JIAN_CODE = "10016";

    public static final String MO_LIAO_CODE = "10009";

    public static final String AILIAN_APP_CODE = "10014";

    public static final String TCMAYH_APP_CODE = "10010";
    public static final String FJMYH_APP_CODE = "11000";
    public static final String FJCRMY_APP_CODE = "11001";
    public static final String TCAY_CODE = "10004";
    public static final String XUN_MI = "10015";

    public static final String TAMYJY_APP_CODE = "12000";
    public static final String FJPHY_APP_CODE = "12001";
    public static final String BDYYJY_APP_CODE = "12002";
    /**
     * No code appears in more than one of these arrays, so at most one check returns true for a
     * given code; for example "11000" matches only SECOND_APP_CODE_ARRAY.
     */
    public static final String[] FIRST_APP_CODE_ARRAY = {MI_LIAO_CODE, TCMAYH_APP_CODE, FJCRMY_APP_CODE};
    public static final String[] SECOND_APP_CODE_ARRAY = {XUN_MI, TAMYJY_APP_CODE, FJPHY_APP_CODE, BDYYJY_APP_CODE, FJMYH_APP_CODE};
    public static final String[] THIRD_APP_CODE_ARRAY = {YUE_JIAN_CODE, MO_LIAO_CODE};


    public static boolean isContainFirstAppcode (String targetValue) {
        boolean isContain = false;
        for (String str: FIRST_APP_CODE_ARRAY) {
            // equals is called on the array element, so a null target yields false rather than an
            // exception.
            if(str.equals(targetValue)){
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    public static boolean isContainSecondAppcode (String targetValue) {
        boolean isContain = false;
        for (String str: SECOND_APP_CODE_ARRAY) {
            if(str.equals(targetValue)){
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    public static boolean isContainThirdAppcode (String targetValue) {
        boolean isContain = false;
        for (String str: THIRD_APP_CODE_ARRAY) {
            if(str.equals(targetValue)){
                isContain = true;
                break;
            }
        }
        return isContain;
    }

}
