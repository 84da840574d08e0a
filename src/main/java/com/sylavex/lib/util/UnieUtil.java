/*
 * Scans the text once, replacing each backslash-u with four hex digits by that character and
 * copying everything else unchanged.
 */
package com.sylavex.lib.util;

/** Turns \\uXXXX escapes in logged text back into characters. */
public class UnieUtil {

    public static String convertUnicode(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
