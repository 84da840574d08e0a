/*
 * Builds a ComMaterModel for a local video file. MediaMetadataRetriever supplies width, height and
 * duration, then FileUtils adds the file's MD5.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.sylavex.lib.bean.ComMaterModel;

import java.io.File;

/** Describes a local video for the server: width, height, duration in seconds and MD5. */
public class ComMaterialUtil {

    public static ComMaterModel createVideoMaterial(Context context, String path) {
        ComMaterModel model = new ComMaterModel();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            model.setWidth(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            model.setHeight(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is in milliseconds and is cut to whole seconds: "65432" becomes
            // "65". Missing duration metadata gives an empty string.
            model.setDur(duration == null ? "" : Long.parseLong(duration) / 1000 + "");
        } catch (RuntimeException e) {
            // When reading fails, the error is logged and the model keeps only the fields set
            // before the failure. The MD5 below is still computed.
            AppLogger.log("ComMaterialUtil", "读取视频信息失败" + e.getMessage());
        } finally {
            try {
                // Release runs even after a failure, and any error it raises is swallowed so the
                // MD5 step still runs.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        model.setMd5(FileUtils.fileMd5(new File(path)));
        return model;
    }
}
