package com.sylavex.lib.util;

import com.sylavex.lib.okgoutils.utils.EncryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Random;

public class FileUtil {
    /** Largest file that may be uploaded. */
    private static final long MAX_UPLOAD_SIZE = 50L * 1024 * 1024;

    /** A 10-character upload name: 10 lower-case hex digits of the MD5 of the time and a random number. */
    public static String getTenFileName() {
        return EncryptUtils.getMd5(System.currentTimeMillis() + "_" + new Random().nextLong()).substring(0, 10);
    }

    /** Lower-case hex MD5 of the file's bytes, or null when it can't be read. */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The part of the file name after the last dot ("" when there is none). */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : "";
    }

    public static boolean fileSizeIsAvail(long size) {
        return size <= MAX_UPLOAD_SIZE;
    }
}
