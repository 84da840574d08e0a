// Stand-in for PictureSelector 2.x: the gallery is the system's document picker (ACTION_GET_CONTENT), its result is read back as LocalMedia; the preview opens the file with ACTION_VIEW.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** The count limit of the last gallery request; the system picker has none, so the result is cut to it. */
    static int maxSelectNum = Integer.MAX_VALUE;

    private final Activity activity;
    private final Fragment fragment;
    private android.app.Fragment appFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public static PictureSelector create(android.app.Fragment fragment) {
        PictureSelector selector = new PictureSelector(fragment.getActivity(), null);
        selector.appFragment = fragment;
        return selector;
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    /** The picker's theme is the system's here. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) return;
        LocalMedia media = medias.get(position);
        String path = media.getPath();
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        // Only the media at position is shown, in whatever app handles ACTION_VIEW, and nothing
        // happens when no app does; the library's preview pages through the whole list.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, media.getPictureType());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    void startForResult(Intent intent, int requestCode) {
        if (appFragment != null) appFragment.startActivityForResult(intent, requestCode);
        else if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }

    /** The files picked, from the picker's result Intent. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) result.add(toMedia(clip.getItemAt(i).getUri(), data.getType()));
        } else if (data.getData() != null) {
            result.add(toMedia(data.getData(), data.getType()));
        }
        return result.size() > maxSelectNum ? new ArrayList<>(result.subList(0, maxSelectNum)) : result;
    }

    private static LocalMedia toMedia(Uri uri, String intentType) {
        String path = "file".equals(uri.getScheme()) || uri.getScheme() == null ? uri.getPath() : uri.toString();
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        if (type == null) type = intentType != null ? intentType : "image/jpeg";
        File file = new File(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (file.isFile()) BitmapFactory.decodeFile(path, bounds);
        // For a content URI, path is the URI text and size, width and height stay 0, because only
        // local files are measured; the library's LocalMedia carries a real file path, size and
        // dimensions.
        return new LocalMedia(path, type, file.isFile() ? file.length() : 0, bounds.outWidth, bounds.outHeight);
    }
}
