/*
 * Hashes the string's UTF-8 bytes with MD5 and turns the 16-byte digest into hex through
 * FileUtils.bytesToHex.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string, as lowercase hex.
 */
public class Md5Util {
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return FileUtils.bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so a missing algorithm is raised as an
            // unchecked error rather than returned.
            throw new IllegalStateException(e);
        }
    }
}
