/*
 * Holds a question's id, title and answer options; answers stays null until set and is stored as
 * the given list, not copied.
 */
package com.evranor.makefriends.bean;

import java.util.List;

/**
 * A guess question sent in a chat message, with its answer options.
 */
public class AskInfo {
    private int id;
    private String title;
    private List<AnswersInfo> answers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AnswersInfo> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswersInfo> answers) {
        this.answers = answers;
    }

}
