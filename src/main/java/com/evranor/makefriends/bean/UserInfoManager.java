/*
 * Gives one shared instance whose accessors read and write login and chat state through SPUtil
 * under fixed keys: phone, token, NIM account id and token, sex, remaining chat count and the
 * accid being chatted with. shareUserInfoManager must be called before any accessor, because it
 * stores the Context those calls use.
 */
package com.evranor.makefriends.bean;

import android.content.Context;

import com.sylavex.lib.util.SPUtil;

public class UserInfoManager {

    public Boolean  isLogin;

    public String  nimAccid;
    public String  niintmAccToken;
    public String  phone;
    public String  sex;
    public String  token;
    public String  restChatNum;  //剩余可聊天数
    public String  isChattingAccid;  //聊天中accid
    private static  Context  mContext;

    /**
     * Every call replaces the static Context, so all accessors use whichever Context was passed
     * last.
     */
    public static   UserInfoManager  shareUserInfoManager(Context context){
        mContext=context;
        return SingletonHolder.instance;
    }
    private  UserInfoManager(){

    }
    /**
     * The holder class is initialised on its first access, so the instance is created lazily and
     * once, with JVM class initialisation guarding concurrent first calls.
     */
    private  static  class  SingletonHolder{
        private static final UserInfoManager instance=new UserInfoManager();
    }
    public Boolean getIsLogin() {
        // True only when a stored token exists and is not empty; for example, a token of "" gives
        // false. The token is read from storage twice per call.
        return this.getToken()!=null && !this.getToken().equals("");
    }

    public  String  getPhone() {
        return SPUtil.getString(mContext,"PHONE");
    }

    public void setPhone(String phone) {
        SPUtil.put(mContext,"PHONE",phone);
    }

    public String getToken() {
        return SPUtil.getString(mContext,"TOKEN");
    }

    public void setToken(String token) {
        SPUtil.put(mContext,"TOKEN",token);
    }
    public String getNimAccid() {
        return SPUtil.getString(mContext,"NIM_ACCID");
    }

    public void setNimAccid(String nimAccid) {
        SPUtil.put(mContext,"NIM_ACCID",nimAccid);
    }
    public String getNimAccToken() {
        return SPUtil.getString(mContext,"NIM_TOKEN");
    }

    public void setNimAccToken(String nimAccToken) {
        SPUtil.put(mContext,"NIM_TOKEN",nimAccToken);
    }

    public String getRestChatNum() {
        return SPUtil.getString(mContext,"REST_CHAT_NUM");
    }

    public void setRestChatNum(String restChatNum) {
        SPUtil.put(mContext,"REST_CHAT_NUM",restChatNum);
    }

    public String getIsChattingAccid() {
        return SPUtil.getString(mContext,"IS_CHATTING_ACCID");
    }

    public void setIsChattingAccid(String isChattingAccid) {
        SPUtil.put(mContext,"IS_CHATTING_ACCID",isChattingAccid);
    }
    public String getSex() {
        return SPUtil.getString(mContext,"SEX");
    }

    public void setSex(String sex) {
        SPUtil.put(mContext,"SEX",sex);
    }
}
