/*
 * Holds one theme: its type string, its list of texts and a selected flag.
 */
package com.sylavex.lib.bean;

import java.util.List;

/** One theme of chat-helper texts (/v1/ext/getChatHelperContent). */
public class ThemeListInfo {
    /**
     * Returned by reference, not copied, and null until set.
     */
    private List<String> texts;
    private String type;
    /**
     * False until set; setting it does not clear the flag on other themes.
     */
    private boolean selected;

    public List<String> getTexts() {
        return texts;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
