// Stand-in for Tinker's AbstractPatch: the patch-processor type that Bugly hands to TinkerInstaller.
package com.tencent.tinker.lib.patch;

public abstract class AbstractPatch {
}
