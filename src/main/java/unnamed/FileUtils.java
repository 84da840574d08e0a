/*
 * File helpers: write a bitmap to a fixed JPEG temp file, hash a file's contents with MD5 into
 * lowercase hex, build an id from the current time and device id, and take a file name's
 * extension.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Date;

public class FileUtils {
    public static File saveBitmapToTemp(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Compresses at JPEG quality 70 into memory first. Those bytes are then copied in 100 KB
        // chunks to temp.jpg at the external storage root, overwriting any earlier temp file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        //耗时操作
        File file = new File(Environment.getExternalStorageDirectory() + "/" + "temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(stream.toByteArray());
            byte[] buffer = new byte[1024 * 100];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The File is returned even when writing threw, so the file on disk may be missing or
        // partial.
        return file;
    }

    /**
     * 获取文件md5
     */
    public static String fileMd5(File file) {
        // Returns null for a path that is not a regular file, or when reading fails.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("md5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return bytesToHex(digest.digest()).toLowerCase();
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (data == null || data.length <= 0) {
            return null;
        }
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF turns negative bytes into 0 to 255, and one-digit values get a
            // leading 0. So 0x0A becomes "0a", and each byte yields exactly two characters. Null
            // or empty input gives null.
            int v = data[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    public static synchronized String generateUniqueId() {
        return Md5Util.md5(DateFormatter.format(new Date()) + DeviceIdProvider.getDeviceId());
    }

    /**
     * 获取文件后缀
     */
    public static String getFileExtension(String fileName) {
        // Returns the text after the last dot; for example, "a.b.jpg" gives "jpg". A name with no
        // dot or ending in a dot, such as "name.", comes back unchanged, as do null and empty
        // names.
        if (fileName != null && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');

            if ((i > -1) && (i < (fileName.length() - 1))) {
                fileName = fileName.substring(i + 1);
            }
        }

        return fileName;
    }
}
