// Stand-in for OkGo's PostRequest: a POST whose params are sent form-encoded.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody createBody() {
        // Form fields only in this stub; OkGo's PostRequest can also upload files as a multipart
        // body.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : getParams().entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return form.build();
    }
}
