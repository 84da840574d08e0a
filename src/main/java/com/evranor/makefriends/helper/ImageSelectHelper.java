/*
 * Empty helper class with only a no-argument constructor and no state.
 */
package com.evranor.makefriends.helper;

public class ImageSelectHelper {
    public ImageSelectHelper() {
    }
}
