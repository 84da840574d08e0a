/*
 * Writes a byte array to a file, replacing its contents. The stream is closed in finally, so a
 * write error still closes it and the IOException reaches the caller.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes bytes over a file. */
public class FileUtil {

    public static void writeBytes(File file, byte[] bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }
}
