/*
 * Two base URL strings, neither ending in a slash, so any appended path must supply one.
 */
package com.evranor.makefriends.constant;

public class UrlConstant {

    //线下地址
     public static final String FUNFOREX = "http://m.offline.api-host.example";


    //线上地址
    public static final String UPFUNFOREX = "http://m.api-host.example";

}
