// Stand-in for Tinker's UpgradePatch: the default patch processor (no patch is applied in this host).
package com.tencent.tinker.lib.patch;

public class UpgradePatch extends AbstractPatch {
}
