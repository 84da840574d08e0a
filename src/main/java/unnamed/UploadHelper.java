/*
 * Every public entry point leads to uploadImageFile or uploadVideo. These pick a unique save name
 * and a save key under the configured upload folder, then hand both to send. send asks the app
 * server to sign the upload and passes the file and the signed policy to UploadEngine; only a
 * successful upload reaches the caller's callback. uploadFiles chains single image uploads one at
 * a time, and the list of collected paths also serves as the index of the next file. No state is
 * shared between calls.
 */
package unnamed;

import android.content.Context;

import com.sylavex.lib.bean.UpaiyunInfo;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uploads to UpYun: the server signs the upload (/v1/upyun/getSignData with the save key and the
 * file's MD5), then UploadEngine sends the file, and the callback gets "/" + dir + "/" + name.
 * Images go to bucket uri /mf-image, videos to /mf-av. A failed upload toasts and calls nothing.
 */
public class UploadHelper {

    /**
     * upload and uploadImage both send the path as an image, whatever the file really is.
     */
    public static void upload(Context context, String path, UploadCallback callback) {
        uploadImageFile(context, new File(path), callback);
    }

    public static void uploadImage(Context context, String path, UploadCallback callback) {
        uploadImageFile(context, new File(path), callback);
    }

    public static void uploadFile(Context context, File file, UploadCallback callback) {
        uploadImageFile(context, file, callback);
    }

    public static void uploadImageFile(Context context, File file, UploadCallback callback) {
        // The stored name always ends in .png: an id of "k1" gives "k1.png" and the save key "/" +
        // upload folder + "/k1.png".
        String saveName = FileUtils.generateUniqueId() + ".png";
        send(context, file, "/mf-image", null, "/" + AppConfig.getUploadFolder() + "/" + saveName, saveName, callback);
    }

    /**
     * Despite its name, this takes the video route.
     */
    public static void uploadFileByPath(Context context, String path, UploadCallback callback) {
        uploadVideo(context, path, callback);
    }

    public static void uploadVideo(Context context, String path, UploadCallback callback) {
        File file = new File(path);
        // A video keeps the extension that FileUtils reports for the file's name, joined to a
        // fresh unique id.
        String saveName = FileUtils.generateUniqueId() + "." + FileUtils.getFileExtension(file.getName());
        // Videos are stored one level deeper, under "/video/" in the upload folder, and are signed
        // with the file type "video".
        send(context, file, "/mf-av", "video", "/" + AppConfig.getUploadFolder() + "/video/" + saveName, saveName, callback);
    }

    /** Uploads the images one after another and hands on all paths once the last is stored. */
    public static void uploadFiles(final Context context, final List<String> paths, final MultiUploadCallback callback) {
        // The new list starts empty, and its size is always the index of the next path to upload.
        uploadNext(context, paths, new ArrayList<String>(), callback);
    }

    private static void uploadNext(final Context context, final List<String> paths, final List<String> urls, final MultiUploadCallback callback) {
        // Once every path has a url, the callback fires; an empty path list calls back at once
        // with no urls. With three paths, the chain uploads indexes 0, 1 and 2, then hands on
        // three urls in the same order.
        if (urls.size() == paths.size()) {
            callback.onUploaded(urls);
            return;
        }
        // Each step goes through upload, so every file is treated as an image. If one upload
        // fails, its callback is never called, so the chain stops and the multi callback never
        // fires.
        upload(context, paths.get(urls.size()), new UploadCallback() {
            @Override
            public void onUploaded(String url) {
                urls.add(url);
                uploadNext(context, paths, urls, callback);
            }
        });
    }

    private static void send(Context context, final File file, String uri, String fileType, String saveKey, final String saveName, final UploadCallback callback) {
        // These parameters describe the request that the server signs: a POST to the bucket uri
        // with this save key.
        Map<String, String> params = new ArrayMap2<>();
        params.put("method", "POST");
        params.put("uri", uri);
        // Only the video route sends a file type.
        if (fileType != null) {
            params.put("fileType", fileType);
        }
        params.put("saveKey", saveKey);
        // The file's MD5 is part of the signed data, so the file must be readable before the
        // signing request goes out.
        params.put("contentMd5", FileUtils.fileMd5(file));
        ApiRequest.postRequest(context, params, "/v1/upyun/getSignData", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                // The reply carries the policy, operator and signature for the form upload, and
                // the dir used to build the returned path.
                final UpaiyunInfo info = GsonUtils.fromJson3(data, UpaiyunInfo.class);
                UploadEngine.getInstance().formUpload(file, info.getPolicy(), info.getOperator(), info.getSign(), new UpCompleteListener() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {
                        if (isSuccess) {
                            // The path handed on is built from the server's dir and the save name:
                            // dir "img" and "k1.png" give "/img/k1.png".
                            callback.onUploaded("/" + info.getDir() + "/" + saveName);
                        } else {
                            // On failure, the engine's result text is logged and a toast is shown;
                            // the caller's callback is not called.
                            AppLogger.log("UploadHelper", "上传失败" + result);
                            ToastUtils.show("上传失败");
                        }
                    }
                }, new UpProgressListener() {
                    // Upload progress is ignored.
                    @Override
                    public void onRequestProgress(long bytesWrite, long contentLength) {
                    }
                });
            }
        });
    }
}
