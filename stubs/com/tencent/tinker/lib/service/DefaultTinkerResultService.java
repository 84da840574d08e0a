// Stand-in for Tinker's DefaultTinkerResultService: the service base that Bugly's result service extends (never started here).
package com.tencent.tinker.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

public class DefaultTinkerResultService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onPatchResult(PatchResult result) {
    }

    public boolean checkIfNeedKill(PatchResult result) {
        return result != null && result.isSuccess;
    }

    public void deleteRawPatchFile(File rawFile) {
        if (rawFile != null && rawFile.isFile()) rawFile.delete();
    }
}
