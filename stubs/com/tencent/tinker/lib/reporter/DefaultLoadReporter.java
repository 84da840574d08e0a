// Stand-in for Tinker's DefaultLoadReporter: logs each load event (no patch is ever loaded here).
package com.tencent.tinker.lib.reporter;

import android.content.Context;

import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

public class DefaultLoadReporter implements LoadReporter {

    private static final String TAG = "Tinker.DefaultLoadReporter";
    protected final Context context;

    public DefaultLoadReporter(Context context) {
        this.context = context;
    }

    /**
     * Does nothing in this stub, while Tinker's checkAndCleanPatch removes the loaded patch files
     * and cleans the patch.
     */
    public void checkAndCleanPatch() {
    }

    @Override
    public void onLoadPatchListenerReceiveFail(File patchFile, int errorCode) {
        TinkerLog.i(TAG, "patch listener receive fail: " + patchFile + " code " + errorCode);
    }

    @Override
    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectoryFile, String currentPatchName) {
        TinkerLog.i(TAG, "patch version changed: " + oldVersion + " -> " + newVersion);
    }

    @Override
    public void onLoadInterpret(int type, Throwable e) {
        TinkerLog.i(TAG, "interpret type " + type);
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        TinkerLog.i(TAG, "load result code " + loadCode + " cost " + cost);
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        TinkerLog.e(TAG, "load exception code " + errorCode + ": " + e);
    }

    @Override
    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
        TinkerLog.i(TAG, "file not found: " + file);
    }

    @Override
    public void onLoadFileMd5Mismatch(File file, int fileType) {
        TinkerLog.i(TAG, "md5 mismatch: " + file);
    }

    @Override
    public void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchInfoFile) {
        TinkerLog.i(TAG, "patch info corrupted: " + patchInfoFile);
    }

    @Override
    public void onLoadPackageCheckFail(File patchFile, int errorCode) {
        TinkerLog.i(TAG, "package check fail: " + patchFile + " code " + errorCode);
    }
}
