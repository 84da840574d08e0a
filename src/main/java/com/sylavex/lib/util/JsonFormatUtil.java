/*
 * Pretty-prints JSON text in one pass over its characters. A flag tracks whether the scan is
 * inside a string, where everything is copied unchanged. Outside strings, each opening bracket
 * adds a four-space indent level, each closing bracket removes one, and each comma starts a new
 * line.
 */
package com.sylavex.lib.util;

/** Indents JSON text for the request/response log. */
public class JsonFormatUtil {

    public static String format(String json) {
        if (json == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int indent = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            // A quote after a backslash is escaped and does not toggle; the opening quote is
            // copied by the in-string branch, the closing one by default.
            if (c == '"' && (i == 0 || json.charAt(i - 1) != '\\')) {
                inString = !inString;
            }
            if (inString) {
                sb.append(c);
                continue;
            }
            switch (c) {
                case '{':
                case '[':
                    sb.append(c).append('\n');
                    // E.g. {"a":1} becomes "{", newline, four spaces, "a":1, newline, "}".
                    indent++;
                    appendIndent(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    // Clamped at zero so extra closing brackets never give a negative indent.
                    indent = Math.max(0, indent - 1);
                    appendIndent(sb, indent);
                    sb.append(c);
                    break;
                case ',':
                    sb.append(c).append('\n');
                    appendIndent(sb, indent);
                    break;
                // Existing spaces and newlines are copied through, so input that is already
                // formatted gains extra line breaks.
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void appendIndent(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append("    ");
        }
    }
}
