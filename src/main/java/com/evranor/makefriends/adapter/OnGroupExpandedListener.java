/*
 * Single-method callback that hands an implementer a group position.
 */
package com.evranor.makefriends.adapter;

public interface OnGroupExpandedListener {
    void onGroupExpanded(int groupPosition);
}
