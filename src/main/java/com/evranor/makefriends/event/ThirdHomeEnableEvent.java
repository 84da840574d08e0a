/*
 * An empty class with no fields or methods, used only as a type.
 */
package com.evranor.makefriends.event;

public class ThirdHomeEnableEvent {
}
