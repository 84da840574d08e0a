/*
 * Turns a picked media Uri into a file path. A file Uri gives its own path directly. Any other Uri
 * is looked up through the content resolver's DATA column.
 */
package com.evranor.makefriends.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Resolves a picked media Uri to a file path.
 */
public class UriUtil {

    public static String getUriToPath(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // The result stays null when the provider returns no cursor or the cursor has no row.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
