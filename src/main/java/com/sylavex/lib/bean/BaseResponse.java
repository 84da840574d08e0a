package com.sylavex.lib.bean;

/** The server's reply envelope, as the newer request layer (unnamed.ApiRequest) reads it. */
public class BaseResponse extends com.sylavex.lib.okgoutils.bean.BaseResponse {
}
