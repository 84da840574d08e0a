/*
 * Result codes held as strings; TOKEN_FAILED_CODE shares "-999" with Constants.REFRSH_TOKEN_CODE.
 */
package com.evranor.makefriends.constant;

public class NetConstant {
    public static final String COMMEN_ERROR = "-100";
    public static final String TOKEN_TIME_OUT_CODE = "-101";
    public static final String TOKEN_FAILED_CODE = "-999";

}
