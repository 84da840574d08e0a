// Stand-in for the NetEase NIM UIKit (not served, not rebuilt): minimal, over the in-memory NIM stand-in.
package com.netease.nim.uikit.business.session.actions;

import java.io.Serializable;

/** An action of the chat input panel. */
public abstract class BaseAction implements Serializable {
}
