// Stand-in for Tinker's TinkerLoadResult: where a loaded patch's version file sits (none is loaded here).
package com.tencent.tinker.lib.tinker;

import java.io.File;

public class TinkerLoadResult {
    public File patchVersionFile;
}
