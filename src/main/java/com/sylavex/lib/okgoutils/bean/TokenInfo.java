/*
 * Empty class with no fields or methods.
 */
package com.sylavex.lib.okgoutils.bean;

public class TokenInfo {
}
