// Stand-in for the NetEase NIM UIKit (not served, not rebuilt): minimal, over the in-memory NIM stand-in.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

/** The list that owns message view holders; in the stand-in chat screen it only names them. */
public class BaseMultiItemFetchLoadAdapter {
}
