// Stand-in for OkGo's Response: status code, converted body or the exception that ended the call.
package com.lzy.okgo.model;

public final class Response<T> {

    private int code;
    private T body;
    private Throwable exception;

    public static <T> Response<T> success(int code, T body) {
        Response<T> r = new Response<>();
        r.code = code;
        r.body = body;
        return r;
    }

    public static <T> Response<T> error(int code, Throwable exception) {
        Response<T> r = new Response<>();
        r.code = code;
        r.exception = exception;
        return r;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
