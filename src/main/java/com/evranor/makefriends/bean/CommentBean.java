package com.evranor.makefriends.bean;

/**
 * Element type of a comment list that the audit feed declares and does not fill.
 */
public class CommentBean {
}
