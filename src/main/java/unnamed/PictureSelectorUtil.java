/*
 * Wraps the caw.a(activity) builder chain into three image pickers and a video picker. Each
 * registers a PickResultListener, logs the returned items through logMediaInfo, takes a path from
 * the first item (or from every item), and reports it either to the caller's callback or, with a
 * retry message, through alb.b. The image pickers rewrite files larger than 300*1000 bytes in
 * place with ImageUtil.compress before reporting the path; the video picker returns its path
 * unchanged. Exceptions during result handling become the same message with a trailing ~. A
 * failure before the callback therefore leaves the caller with neither onResult nor onCancel.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public  class PictureSelectorUtil {

    /**
     * Reports the cropped file from getCutPath of the first item through a PathPickCallback.
     */
    public static void pickSingleImage(Activity activity, PathPickCallback callback){
        caw.a(activity)
                .a(MimeTypeConfig.image())
                .b(1)
                .a(ImageEngine.create())
                .d(false)
                .b(true)
                .b(500, 500)
                .a(1,1)///裁剪比例
                .forResult(new PickResultListener<LocalMedia>(){
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 结果回调
                        logMediaInfo(result);
                        try {
                            // filePath starts empty, so a null or empty result falls through to
                            // the message branch instead of calling back.
                            String filePath = "";
                            if(result!=null){
                                if(result.size()>0){
                                    LocalMedia localMedia = result.get(0);
                                    filePath = localMedia.getCutPath();
                                    // The size test uses getSize, but the file rewritten is the
                                    // cut path. A 450,000-byte pick, for example, exceeds 300,000,
                                    // and its cut file is replaced with the compressed bytes.
                                    if(localMedia.getSize() > 300*1000){
                                        Bitmap bitmap = ImageUtil.decodeFile(filePath);
                                        byte[] mPicByte = ImageUtil.compress(bitmap, 300 * 1000, true);
                                        // The file is overwritten in place, so the caller receives
                                        // the same path it would have received without
                                        // compression.
                                        FileUtil.writeBytes(new File(filePath), mPicByte);
                                        AppLogger.log("PictureSelectorUtil:","压缩后的大小:"+ mPicByte.length);
                                    }
                                }
                            }
                            if(filePath!=null && !TextUtils.isEmpty(filePath)) {
                                callback.onResult(filePath);
                            }
                            else{
                                alb.b("当前所选照片存在异常，请重新选择");
                            }
                        }
                        catch (Exception e){
                            // The trailing ~ separates the exception path from the empty-path
                            // message above.
                            alb.b("当前所选照片存在异常，请重新选择~");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                        callback.onCancel();
                        AppLogger.log("LocalMediaLocalMedia:onCancel", "取消");
                    }
                });
    }

    /**
     * Works like pickSingleImage, but reads getCompressPath and also passes the chosen LocalMedia
     * to the callback.
     */
    public static void pickCroppedImage(Activity activity, ImagePickCallback callback){
        caw.a(activity)
                .a(MimeTypeConfig.image())
                .b(1)
                .a(ImageEngine.create())
                .d(false)
                .b(true)
                .b(900, 1200)
                .a(3,4)///裁剪比例
                .c(true)
                .g(300)
                .forResult(new PickResultListener<LocalMedia>(){
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 结果回调
                        logMediaInfo(result);
                        try {
                            // mediaa stays null only when the result is null or empty. In that
                            // case filePath is still empty, so onResult is only ever called with a
                            // non-null media.
                            LocalMedia mediaa=null;
                            String filePath = "";
                            if(result!=null){
                                if(result.size()>0){
                                    LocalMedia localMedia = result.get(0);
                                    mediaa=localMedia;
                                    // Here the compressed path is the one checked and rewritten,
                                    // while the size test still reads getSize.
                                    filePath = localMedia.getCompressPath();
                                    if(localMedia.getSize() > 300*1000){
                                        Bitmap bitmap = ImageUtil.decodeFile(filePath);
                                        byte[] mPicByte = ImageUtil.compress(bitmap, 300 * 1000, true);
                                        FileUtil.writeBytes(new File(filePath), mPicByte);
                                        AppLogger.log("PictureSelectorUtil:","压缩后的大小:"+ mPicByte.length);
                                    }
                                }
                            }
                            if(filePath!=null && !TextUtils.isEmpty(filePath)) {
                                callback.onResult(mediaa,filePath);
                            }
                            else{
                                alb.b("当前所选照片存在异常，请重新选择");
                            }
                        }
                        catch (Exception e){
                            alb.b("当前所选照片存在异常，请重新选择~");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                        callback.onCancel();
                        AppLogger.log("LocalMediaLocalMedia:onCancel", "取消");
                    }
                });
    }

    /**
     * maxCount goes to the builder's c method. Each returned item is processed in order.
     */
    public static void pickMultipleImages(Activity activity, int maxCount, MultiImagePickCallback callback){
        caw.a(activity)
                .a(MimeTypeConfig.image())
                .b(2)
                .a(ImageEngine.create())
                .d(false)
                .c(maxCount)
                .c(true)
                .g(300)
                .forResult(new PickResultListener<LocalMedia>(){
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 结果回调
                        logMediaInfo(result);
                        try {
                            // Paths are collected in selection order and null paths are skipped,
                            // so imgList can be shorter than result. Three picks with one null
                            // compressed path give 3 media but 2 paths.
                            List<String> imgList = new ArrayList<>();
                            if(result!=null){
                                if(result.size()>0){
                                    for(LocalMedia localMedia:result) {
                                        String filePath = localMedia.getCompressPath();
                                        if(localMedia.getSize() > 300*1000){
                                            // An exception on any item jumps to the catch below,
                                            // so no paths are reported even if earlier items were
                                            // already rewritten.
                                            Bitmap bitmap = ImageUtil.decodeFile(filePath);
                                            byte[] mPicByte = ImageUtil.compress(bitmap, 300 * 1000, true);
                                            FileUtil.writeBytes(new File(filePath), mPicByte);
                                            AppLogger.log("PictureSelectorUtil:","压缩后的大小:"+ mPicByte.length);
                                        }
                                        if(filePath!=null) {
                                            imgList.add(filePath);
                                        }
                                    }
                                }
                            }
                            // The unfiltered result list is passed next to the filtered paths; the
                            // caller should not assume equal sizes.
                            if(imgList.size() == 0) {
                                alb.b("当前所选照片存在异常，请重新选择");
                            } else {
                                callback.onResult(result, imgList);
                            }
                        }
                        catch (Exception e){
                            alb.b("当前所选照片存在异常，请重新选择~");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                        callback.onCancel();
                        AppLogger.log("LocalMediaLocalMedia:onCancel", "取消");
                    }
                });



    }

    /**
     * Reports one video path without compression; the builder calls take the integers 30, 5 and
     * 30.
     */
    public static void pickVideo(Activity activity,PathPickCallback callback){
        caw.a(activity)
                .a(MimeTypeConfig.video())
                .b(1)
                .a(ImageEngine.create())
                .d(false)
                .d(30)
                .e(5)
                .f(30)
                .forResult(new PickResultListener<LocalMedia>(){
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 结果回调
                        logMediaInfo(result);
                        try {
                            String filePath = "";
                            if(result!=null){
                                if(result.size()>0){
                                    LocalMedia localMedia = result.get(0);
                                    // getRealPath is preferred and getPath is the fallback. If
                                    // both are null, filePath stays empty and the message branch
                                    // runs.
                                    if (localMedia.getRealPath() != null) {
                                        filePath = localMedia.getRealPath();
                                    } else if (localMedia.getPath() != null) {
                                        filePath = localMedia.getPath();
                                    }
                                }
                            }
                            if(filePath != null && !TextUtils.isEmpty(filePath)) {
                                callback.onResult(filePath);
                            }
                            else{
                                alb.b("当前所选视频存在异常，请重新选择");
                            }
                        }
                        catch (Exception e){
                            alb.b("当前所选视频存在异常，请重新选择~");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                        callback.onCancel();
                        AppLogger.log("LocalMediaLocalMedia:onCancel", "取消");
                    }
                });

    }

    /**
     * Writes nine path and size fields for every item to AppLogger. An empty list returns before
     * anything is logged.
     */
    private static void logMediaInfo(List<LocalMedia> result){
        if(result.size() ==0){
            return;
        }
        for (LocalMedia media : result) {
            AppLogger.log("PictureSelectorUtil:", "getRealPath:"+media.getRealPath());
            AppLogger.log("PictureSelectorUtil:", "getPath:"+media.getPath());
            AppLogger.log("PictureSelectorUtil:", "getOriginalPath:"+media.getOriginalPath());
            AppLogger.log("PictureSelectorUtil:", "getAndroidQToPath:"+media.getAndroidQToPath());
            AppLogger.log("PictureSelectorUtil:", "getCutPath:"+media.getCutPath());
            AppLogger.log("PictureSelectorUtil:", "getCompressPath:"+media.getCompressPath());
            AppLogger.log("PictureSelectorUtil:", "getSize:"+media.getSize());
            AppLogger.log("PictureSelectorUtil:", "getWidth:"+media.getWidth());
            AppLogger.log("PictureSelectorUtil:", "getHeight:"+media.getHeight());
        }
    }

}
