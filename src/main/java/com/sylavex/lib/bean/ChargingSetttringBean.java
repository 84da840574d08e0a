/*
 * Holds the user's current receive switch and text and voice chat costs, plus, for each cost, the
 * list of options that can be picked; each option pairs display text with an int value. The
 * accessors store and return values unchanged, so nothing here checks that a current cost matches
 * any option's value.
 */
package com.sylavex.lib.bean;

import java.util.List;

/** The user's charging and message switches (/v1/user/getSwitchData). */
public class ChargingSetttringBean {
    private int receiveMh;
    private int textChatCost;
    private int voiceChatCost;
    /**
     * The getters return these lists themselves, not copies, so edits made through them change
     * this object; a list left unset is null.
     */
    private List<SelectOption> textChatCostSelectOptions;
    private List<SelectOption> voiceChatCostSelectOptions;

    public int getReceiveMh() {
        return receiveMh;
    }

    public void setReceiveMh(int receiveMh) {
        this.receiveMh = receiveMh;
    }

    public int getTextChatCost() {
        return textChatCost;
    }

    public void setTextChatCost(int textChatCost) {
        this.textChatCost = textChatCost;
    }

    public int getVoiceChatCost() {
        return voiceChatCost;
    }

    public void setVoiceChatCost(int voiceChatCost) {
        this.voiceChatCost = voiceChatCost;
    }

    public List<SelectOption> getTextChatCostSelectOptions() {
        return textChatCostSelectOptions;
    }

    public void setTextChatCostSelectOptions(List<SelectOption> textChatCostSelectOptions) {
        this.textChatCostSelectOptions = textChatCostSelectOptions;
    }

    public List<SelectOption> getVoiceChatCostSelectOptions() {
        return voiceChatCostSelectOptions;
    }

    public void setVoiceChatCostSelectOptions(List<SelectOption> voiceChatCostSelectOptions) {
        this.voiceChatCostSelectOptions = voiceChatCostSelectOptions;
    }

    /**
     * Static, so options can be built without an outer instance.
     */
    public static class SelectOption {
        private String text;
        private int value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
