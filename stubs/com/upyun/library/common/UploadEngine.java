// Stand-in for the UpYun SDK's UploadEngine: formUpload is a real multipart POST (policy, authorization, file) to the form API over OkHttp, through stubnet.ServerHost; callbacks on the main thread.
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import stubnet.ServerHost;

public class UploadEngine {

    private static final String FORM_API = "https://v0.api.upyun.com/";
    private static UploadEngine instance;

    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerHost()).build();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UploadEngine getInstance() {
        if (instance == null) instance = new UploadEngine();
        return instance;
    }

    public void formUpload(final File file, String policy, String operator, String signature,
                           final UpCompleteListener completeListener, final UpProgressListener progressListener) {
        if (file == null || !file.isFile()) {
            deliver(completeListener, false, "file not found: " + file);
            return;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("policy", policy == null ? "" : policy)
                .addFormDataPart("authorization", "UPYUN " + operator + ":" + signature)
                .addFormDataPart("file", file.getName(), new FileBody(file, progressListener))
                .build();
        Request request = new Request.Builder().url(FORM_API + bucketOf(policy)).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(completeListener, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                deliver(completeListener, response.isSuccessful(), text);
            }
        });
    }

    /** The bucket named in the (base64 JSON) policy; the form API takes it as the path. */
    private static String bucketOf(String policy) {
        try {
            return new JSONObject(new String(Base64.decode(policy, Base64.DEFAULT), "UTF-8")).optString("bucket", "");
        } catch (Exception e) {
            return "";
        }
    }

    private void deliver(final UpCompleteListener listener, final boolean success, final String result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onComplete(success, result);
            }
        });
    }

    /** The file's bytes, reporting progress as they are written. */
    private final class FileBody extends RequestBody {
        private final File file;
        private final UpProgressListener listener;

        FileBody(File file, UpProgressListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = file.length();
            long written = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buf)) > 0; ) {
                    sink.write(buf, 0, n);
                    written += n;
                    final long current = written;
                    if (listener != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRequestProgress(current, total);
                            }
                        });
                    }
                }
            }
        }
    }
}
