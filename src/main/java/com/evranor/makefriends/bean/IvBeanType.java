package com.evranor.makefriends.bean;

/**
 * Element type of a photo list that MyAlbumActivity declares and does not fill.
 */
public class IvBeanType {
}
