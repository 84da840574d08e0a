/*
 * Declares an empty DemoActivity class that has no members.
 */
package com.evranor.makefriends.activity;

public class DemoActivity {
}
