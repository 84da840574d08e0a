// Stand-in for Tinker's PatchResult: the outcome of a patch run.
package com.tencent.tinker.lib.service;

public class PatchResult {

    public boolean isSuccess;
    public String rawPatchFilePath;

    @Override
    public String toString() {
        return "PatchResult{isSuccess=" + isSuccess + ", rawPatchFilePath=" + rawPatchFilePath + "}";
    }
}
