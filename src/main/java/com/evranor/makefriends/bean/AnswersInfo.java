package com.evranor.makefriends.bean;

/**
 * One answer option of a guess question.
 */
public class AnswersInfo {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
