/*
 * Holds twelve switch values as Strings, not booleans, with a getter and setter per field and no
 * logic. A switch never set stays null, so comparing with "1".equals(value) reads it as off
 * without a NullPointerException, while value.equals("1") would throw.
 */
package com.evranor.makefriends.bean;

/**
 * Switches of /v1/messageHelper/getSwitchData; "1" is on, "0" is off.
 */
public class HelperSwitchInfo {
    /**
     * Each setter stores the string as given; nothing trims it or maps other values, so " 1" or
     * "true" would not match "1".
     */
    private String textSender;
    /**
     * The two Source fields are Strings too, and nothing here limits them to "1" or "0"; their
     * values are kept as set.
     */
    private String textSenderSource;
    private String imageSender;
    private String videoSender;
    private String audioSender;
    private String askSender;
    private String autoReplySender;
    private String autoReplySenderSource;
    /**
     * onlineMessageHelper and offlineMessageHelper are separate fields, so either can be on while
     * the other is off.
     */
    private String onlineMessageHelper;
    private String offlineMessageHelper;
    private String receiveMessage;
    private String locationRoam;

    public String getTextSender() {
        return textSender;
    }

    public void setTextSender(String textSender) {
        this.textSender = textSender;
    }

    public String getTextSenderSource() {
        return textSenderSource;
    }

    public void setTextSenderSource(String textSenderSource) {
        this.textSenderSource = textSenderSource;
    }

    public String getImageSender() {
        return imageSender;
    }

    public void setImageSender(String imageSender) {
        this.imageSender = imageSender;
    }

    public String getVideoSender() {
        return videoSender;
    }

    public void setVideoSender(String videoSender) {
        this.videoSender = videoSender;
    }

    public String getAudioSender() {
        return audioSender;
    }

    public void setAudioSender(String audioSender) {
        this.audioSender = audioSender;
    }

    public String getAskSender() {
        return askSender;
    }

    public void setAskSender(String askSender) {
        this.askSender = askSender;
    }

    public String getAutoReplySender() {
        return autoReplySender;
    }

    public void setAutoReplySender(String autoReplySender) {
        this.autoReplySender = autoReplySender;
    }

    public String getAutoReplySenderSource() {
        return autoReplySenderSource;
    }

    public void setAutoReplySenderSource(String autoReplySenderSource) {
        this.autoReplySenderSource = autoReplySenderSource;
    }

    public String getOnlineMessageHelper() {
        return onlineMessageHelper;
    }

    public void setOnlineMessageHelper(String onlineMessageHelper) {
        this.onlineMessageHelper = onlineMessageHelper;
    }

    public String getOfflineMessageHelper() {
        return offlineMessageHelper;
    }

    public void setOfflineMessageHelper(String offlineMessageHelper) {
        this.offlineMessageHelper = offlineMessageHelper;
    }

    public String getReceiveMessage() {
        return receiveMessage;
    }

    public void setReceiveMessage(String receiveMessage) {
        this.receiveMessage = receiveMessage;
    }

    public String getLocationRoam() {
        return locationRoam;
    }

    public void setLocationRoam(String locationRoam) {
        this.locationRoam = locationRoam;
    }

}
