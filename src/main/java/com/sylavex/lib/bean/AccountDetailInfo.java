/*
 * Holds one snapshot of the user's own account state together with data about a chat partner. It
 * is read and written only through plain getters and setters, with no checks or derived values.
 * Text, voice, image and audio each follow the same trio: a boolean right, a message string and an
 * int redirect code, with cost fields beside them. Fields left unset keep Java defaults: false
 * rights, zero counts and costs, and null strings, lists and nested objects. Readers must treat
 * these defaults as the empty state.
 */
package com.sylavex.lib.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument constructor creates an instance with
 * every field at its default.
 */
public class AccountDetailInfo {
    /**
     * 是否vip
     */
    private int isVip;
    /**
     * 钻石数量
     */
    private int diamondNum;
    /**
     * 文本聊天权限
     */
    private boolean textChatRight;
    /**
     * 无权限提示文案
     */
    private String textChatRightMsg;
    /**
     * 文本聊天消耗
     */
    private int textChatCost;
    /**
     * Boolean flag with no doc of its own. Unlike the int-typed isVip, it is read through
     * getIsChatToSend rather than an is-prefixed getter.
     */
    private boolean isChatToSend;
    /**
     * 剩余免费聊天次数
     */
    private int restChatNum;
    /**
     * 语音聊天权限
     */
    private boolean voiceChatRight;
    /**
     * 无权限提示文案
     */
    private String voiceChatRightMsg;
    /**
     * 语音聊天消耗
     */
    private int voiceChatCost;
    /**
     * 剩余语音时间
     */
    private int restVoiceChatTime;
    /**
     * Image right flag, paired with imageTcRightMsg and imageTcRightRedirect, the same way
     * textChatRight pairs with its message and redirect.
     */
    private boolean imageTcRight;

    /**
     * 图片无权限提示文案
     */
    private String imageTcRightMsg;

    /**
     * Audio follows the same pattern: the flag is here, the text is in audioTcRightMsg and the
     * redirect code is in audioTcRightRedirect.
     */
    private boolean audioTcRight;
    /**
     * 音频无权限提示文案
     */
    private String audioTcRightMsg;
    /**
     * 查看手机/邮箱的钻石数量
     */
    private String viewContactInfoCost;
    /**
     * 查看手机/邮箱是否付费
     */
    private boolean chatIsBuyContact;
    /**
     * 查看手机是否付费
     */
    private boolean chatIsBuyPhone;

    /**
     * This field and the chat-prefixed fields further down sit beside the user's own age, sex,
     * avatar and location. The doc on chatCity ties the chat prefix to the chat partner.
     */
    private int chatAge;

    /**
     * An int flag, like isVip; nothing in this class limits it to 0 or 1.
     */
    private int chatIsVip;
    /**
     * 查看手机的钻石数量
     */
    private String viewPhoneCost;
    /**
     * 性别
     */
    private int sex;
    /**
     * 年龄
     */
    private int age;
    /**
     * 语音聊天无权限跳转页面
     */
    private int voiceChatRightRedirect;
    /**
     * 文本聊天无权限跳转页面
     */
    private int textChatRightRedirect;
    /**
     * 图片无权限跳转页面
     */
    private int imageTcRightRedirect;
    /**
     * 音频无权限跳转页面
     */
    private int audioTcRightRedirect;
    /**
     * 用户城市
     */
    private String location;
    /**
     * 用户头像
     */
    private String avatar;
    /**
     * 用户标签
     */
    private String userTag;
    /**
     * Stored as a String, so two ids must be compared with equals rather than ==.
     */
    private String chatUid;

    /**
     * 聊天对象的城市
     */
    private String chatCity;
    /**
     * Kept separate from chatCity; the two are set and read independently, and nothing keeps them
     * in step.
     */
    private String chatLocation;
    /**
     * Null until set; the getter hands back whatever the setter stored.
     */
    private String chatName;
    /**
     * An int code like sex; the meaning of each value is not defined in this class.
     */
    private int chatSex;
    /**
     * Stored as given; nothing here checks that it is a usable address.
     */
    private String chatAvatar;
    /**
     * This field and isRecordVideo below are int flags rather than booleans, read through
     * getIsRecordVoice and getIsRecordVideo.
     */
    private int isRecordVoice;
    /**
     * Defaults to 0 when never set.
     */
    private int isRecordVideo;
    /**
     * 是否显示详情卡
     */
    private boolean chatShowDetailCard;
    /**
     * 聊天提示
     */
    private List<MessageTipInfo> tips;

    /**
     * Free text; null when never supplied.
     */
    private String chatNoticeMsg;

    /**
     * Nested entry with a video url and a first-frame url; null unless set.
     */
    private ChatVideoBean chatVideo;

    /**
     * An int code whose values are not defined in this class; the default is 0.
     */
    private int textChatBlockType;

    /**
     * Returns the raw int, so callers decide which values count as VIP; an unset field reads as 0.
     */
    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    /**
     * A plain count with no lower bound enforced; any int, including a negative one, is stored as
     * given.
     */
    public int getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(int diamondNum) {
        this.diamondNum = diamondNum;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * An int cost, unlike viewContactInfoCost and viewPhoneCost, which are Strings.
     */
    public int getTextChatCost() {
        return textChatCost;
    }

    public void setTextChatCost(int textChatCost) {
        this.textChatCost = textChatCost;
    }


    public boolean isTextChatRight() {
        return textChatRight;
    }

    public void setTextChatRight(boolean textChatRight) {
        this.textChatRight = textChatRight;
    }

    /**
     * Not decremented anywhere in this class; the value changes only through setRestChatNum.
     */
    public int getRestChatNum() {
        return restChatNum;
    }

    public void setRestChatNum(int restChatNum) {
        this.restChatNum = restChatNum;
    }

    public String getTextChatRightMsg() {
        return textChatRightMsg;
    }

    public void setTextChatRightMsg(String textChatRightMsg) {
        this.textChatRightMsg = textChatRightMsg;
    }

    public int getTextChatRightRedirect() {
        return textChatRightRedirect;
    }

    public void setTextChatRightRedirect(int textChatRightRedirect) {
        this.textChatRightRedirect = textChatRightRedirect;
    }

    /**
     * This boolean getter uses a get prefix where isTextChatRight uses is. Code that finds
     * properties by accessor name sees both patterns.
     */
    public boolean getIsChatToSend() {
        return isChatToSend;
    }

    /**
     * The parameter name differs from the field's, so the assignment without this still reaches
     * the field.
     */
    public void setIsChatToSend(boolean chatToSend) {
        isChatToSend = chatToSend;
    }

    public String getChatNoticeMsg() {
        return chatNoticeMsg;
    }

    public void setChatNoticeMsg(String chatNoticeMsg) {
        this.chatNoticeMsg = chatNoticeMsg;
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
     * Also a get-prefixed boolean getter, unlike the is-prefixed ones for the text, image and
     * audio rights.
     */
    public boolean getVoiceChatRight() {
        return voiceChatRight;
    }

    public void setVoiceChatRight(boolean voiceChatRight) {
        this.voiceChatRight = voiceChatRight;
    }

    public String getVoiceChatRightMsg() {
        return voiceChatRightMsg;
    }

    public void setVoiceChatRightMsg(String voiceChatRightMsg) {
        this.voiceChatRightMsg = voiceChatRightMsg;
    }

    public int getVoiceChatRightRedirect() {
        return voiceChatRightRedirect;
    }

    public void setVoiceChatRightRedirect(int voiceChatRightRedirect) {
        this.voiceChatRightRedirect = voiceChatRightRedirect;
    }

    /**
     * Returns a String, although the text and voice costs are ints. Callers doing arithmetic must
     * parse it and handle null or non-numeric text.
     */
    public String getViewContactInfoCost() {
        return viewContactInfoCost;
    }

    public void setViewContactInfoCost(String viewContactInfoCost) {
        this.viewContactInfoCost = viewContactInfoCost;
    }

    /**
     * Same as viewContactInfoCost: a String that needs parsing before any numeric use.
     */
    public String getViewPhoneCost() {
        return viewPhoneCost;
    }

    public void setViewPhoneCost(String viewPhoneCost) {
        this.viewPhoneCost = viewPhoneCost;
    }

    public boolean isChatIsBuyContact() {
        return chatIsBuyContact;
    }

    public void setChatIsBuyContact(boolean chatIsBuyContact) {
        this.chatIsBuyContact = chatIsBuyContact;
    }

    public boolean isChatIsBuyPhone() {
        return chatIsBuyPhone;
    }

    public void setChatIsBuyPhone(boolean chatIsBuyPhone) {
        this.chatIsBuyPhone = chatIsBuyPhone;
    }

    public String getChatUid() {
        return chatUid;
    }

    public void setChatUid(String chatUid) {
        this.chatUid = chatUid;
    }

    public String getChatCity() {
        return chatCity;
    }

    public void setChatCity(String chatCity) {
        this.chatCity = chatCity;
    }

    public String getChatLocation() {
        return chatLocation;
    }

    public void setChatLocation(String chatLocation) {
        this.chatLocation = chatLocation;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getChatSex() {
        return chatSex;
    }

    public void setChatSex(int chatSex) {
        this.chatSex = chatSex;
    }

    public String getChatAvatar() {
        return chatAvatar;
    }

    public void setChatAvatar(String chatAvatar) {
        this.chatAvatar = chatAvatar;
    }

    /**
     * Null until setChatVideo is called, so callers must check it before reading url or
     * firstFrameUrl.
     */
    public ChatVideoBean getChatVideo() {
        return chatVideo;
    }

    public void setChatVideo(ChatVideoBean chatVideo) {
        this.chatVideo = chatVideo;
    }

    public int getChatAge() {
        return chatAge;
    }

    public void setChatAge(int chatAge) {
        this.chatAge = chatAge;
    }

    public int getChatIsVip() {
        return chatIsVip;
    }

    public void setChatIsVip(int chatIsVip) {
        this.chatIsVip = chatIsVip;
    }

    public int getIsRecordVoice() {
        return isRecordVoice;
    }

    public void setIsRecordVoice(int isRecordVoice) {
        this.isRecordVoice = isRecordVoice;
    }

    public int getIsRecordVideo() {
        return isRecordVideo;
    }

    public void setIsRecordVideo(int isRecordVideo) {
        this.isRecordVideo = isRecordVideo;
    }

    public boolean isChatShowDetailCard() {
        return chatShowDetailCard;
    }

    public void setChatShowDetailCard(boolean chatShowDetailCard) {
        this.chatShowDetailCard = chatShowDetailCard;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object; null until setTips is called.
     */
    public List<MessageTipInfo> getTips() {
        return tips;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list are visible here.
     */
    public void setTips(List<MessageTipInfo> tips) {
        this.tips = tips;
    }

    public boolean isImageTcRight() {
        return imageTcRight;
    }

    public void setImageTcRight(boolean imageTcRight) {
        this.imageTcRight = imageTcRight;
    }

    public String getImageTcRightMsg() {
        return imageTcRightMsg;
    }

    public void setImageTcRightMsg(String imageTcRightMsg) {
        this.imageTcRightMsg = imageTcRightMsg;
    }

    public int getImageTcRightRedirect() {
        return imageTcRightRedirect;
    }

    public void setImageTcRightRedirect(int imageTcRightRedirect) {
        this.imageTcRightRedirect = imageTcRightRedirect;
    }

    public boolean isAudioTcRight() {
        return audioTcRight;
    }

    public void setAudioTcRight(boolean audioTcRight) {
        this.audioTcRight = audioTcRight;
    }

    public String getAudioTcRightMsg() {
        return audioTcRightMsg;
    }

    public void setAudioTcRightMsg(String audioTcRightMsg) {
        this.audioTcRightMsg = audioTcRightMsg;
    }

    public int getAudioTcRightRedirect() {
        return audioTcRightRedirect;
    }

    public void setAudioTcRightRedirect(int audioTcRightRedirect) {
        this.audioTcRightRedirect = audioTcRightRedirect;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public int getTextChatBlockType() {
        return textChatBlockType;
    }

    public void setTextChatBlockType(int textChatBlockType) {
        this.textChatBlockType = textChatBlockType;
    }

    /**
     * A static nested class, so an instance can be created without an AccountDetailInfo. It has
     * the same url and firstFrameUrl pair as CoverVideoInfo.CoverVideoContentInfo.
     */
    public static class ChatVideoBean {
        private String url;
        private String firstFrameUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFirstFrameUrl() {
            return firstFrameUrl;
        }

        public void setFirstFrameUrl(String firstFrameUrl) {
            this.firstFrameUrl = firstFrameUrl;
        }
    }

    /**
     * A non-static inner class, so every instance keeps a hidden reference to an enclosing
     * AccountDetailInfo. Outside code can only create one through an instance, as in outer.new
     * MessageTipInfo().
     */
    public class MessageTipInfo {

        /**
         * 序号
         */
        private int id;

        /**
         * 显示文案
         */
        private String text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
