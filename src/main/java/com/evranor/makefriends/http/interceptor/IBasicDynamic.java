/*
 * Declares signing for a parameter string, a parameter map and a map of header values.
 */
package com.evranor.makefriends.http.interceptor;

import java.util.Map;

public interface IBasicDynamic {
    /**
     * 签名参数
     */
    String signParams(String signParams);

    /**
     * 签名参数
     */
    Map signParams(Map signParams);

    //签名头信息
    Map signHeadParams(Map params);
}
