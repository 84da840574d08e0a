/*
 * Plain data holder for a user's account state: VIP flag, diamond balance, chat counts and rights,
 * and voice chat cost, time and rights. The int fields default to 0 when never set. The Boolean
 * fields default to null, so callers must null-check before unboxing. The class does no validation
 * and keeps no link between a flag and its message.
 */
package com.sylavex.lib.okgoutils.bean;

public class AccountDetailInfo {

    //当前是否是vip
    private int isVip;

    /**
     * 以下是余额信息
     */
    //钻石余额
    private int diamondNum;

    //剩余聊天次数
    private int restChatNum;

    //是否有聊天权限
    private Boolean hasChatRight;
    /**
     * Text that goes with hasChatRight. It is stored separately, so it can be set or null whatever
     * the flag holds.
     */
    private String hasChatRightMsg;

    //是否可以开口发消息
    private Boolean isChatToSend;
    //聊天提示信息
    private String chatNoticeMsg;

    /**
     * 以下是语音聊天相关信息
     */

    //语音聊天花费
    private int voiceChatCost;
    //剩余可语音聊天时长
    private int restVoiceChatTime;
    //是否可以语音聊天
    private Boolean voiceChatRight;
    /**
     * Text that goes with voiceChatRight. Like hasChatRightMsg, it is independent of its flag.
     */
    private String voiceChatRightMsg;
    //没有权限的话，应该跳转到的界面
    private int voiceChatRightRedirect;

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(int diamondNum) {
        this.diamondNum = diamondNum;
    }

    public int getRestChatNum() {
        return restChatNum;
    }

    public void setRestChatNum(int restChatNum) {
        this.restChatNum = restChatNum;
    }

    /**
     * Can return null when the value was never set, and unboxing it in a condition would then
     * throw a NullPointerException.
     */
    public Boolean getHasChatRight() {
        return hasChatRight;
    }

    public void setHasChatRight(Boolean hasChatRight) {
        this.hasChatRight = hasChatRight;
    }

    public String getHasChatRightMsg() {
        return hasChatRightMsg;
    }

    public void setHasChatRightMsg(String hasChatRightMsg) {
        this.hasChatRightMsg = hasChatRightMsg;
    }

    /**
     * getIsChatToSend/setIsChatToSend and getChatToSend/setChatToSend read and write the same
     * isChatToSend field, so a value set through either pair is seen by both.
     */
    public Boolean getIsChatToSend() {
        return isChatToSend;
    }

    public void setIsChatToSend(Boolean isChatToSend) {
        this.isChatToSend = isChatToSend;
    }

    public String getChatNoticeMsg() {
        return chatNoticeMsg;
    }

    public void setChatNoticeMsg(String chatNoticeMsg) {
        this.chatNoticeMsg = chatNoticeMsg;
    }


    public Boolean getChatToSend() {
        return isChatToSend;
    }

    public void setChatToSend(Boolean chatToSend) {
        isChatToSend = chatToSend;
    }

    public int getVoiceChatCost() {
        return voiceChatCost;
    }

    public void setVoiceChatCost(int voiceChatCost) {
        this.voiceChatCost = voiceChatCost;
    }

    public int getRestVoiceChatTime() {
        return restVoiceChatTime;
    }

    public void setRestVoiceChatTime(int restVoiceChatTime) {
        this.restVoiceChatTime = restVoiceChatTime;
    }

    /**
     * Can return null when never set, like the other Boolean getters.
     */
    public Boolean getVoiceChatRight() {
        return voiceChatRight;
    }

    public void setVoiceChatRight(Boolean voiceChatRight) {
        this.voiceChatRight = voiceChatRight;
    }

    public String getVoiceChatRightMsg() {
        return voiceChatRightMsg;
    }

    public void setVoiceChatRightMsg(String voiceChatRightMsg) {
        this.voiceChatRightMsg = voiceChatRightMsg;
    }

    /**
     * Returns 0 when never set. No values are defined in this class.
     */
    public int getVoiceChatRightRedirect() {
        return voiceChatRightRedirect;
    }

    public void setVoiceChatRightRedirect(int voiceChatRightRedirect) {
        this.voiceChatRightRedirect = voiceChatRightRedirect;
    }
}
