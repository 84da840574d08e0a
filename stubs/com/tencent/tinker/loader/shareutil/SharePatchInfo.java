// Stand-in for Tinker's SharePatchInfo: a type named in Bugly's reporter signatures; no patch info exists here.
package com.tencent.tinker.loader.shareutil;

public class SharePatchInfo {
}
