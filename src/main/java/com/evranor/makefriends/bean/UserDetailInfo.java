/*
 * Mutable holder for the profile fields shared with TaDetailInfo, which inherits every field and
 * accessor here. Sex, stature, education, income, job and marriage are ints whose meaning is
 * defined outside this class. Birthday and the contact handles are strings, and nothing converts
 * between the two kinds.
 */
package com.evranor.makefriends.bean;

/**
 * The own profile from /v1/user/detail.
 */
public class UserDetailInfo {
    /**
     * The fields are private, so TaDetailInfo reaches them only through these accessors.
     */
    private int id;
    private String name;
    /**
     * Any int field that was never set reads 0, the same as an explicitly stored 0.
     */
    private int sex;
    /**
     * The age and the birthday are stored independently; setting one never updates the other.
     */
    private int age;
    private String birthday;
    private int height;
    private int weight;
    private int stature;
    private int education;
    private int income;
    private int job;
    private int marriage;
    private String shortDesc;
    /**
     * The qq, weixin and phone values are plain strings with no format check, and each is null
     * until set.
     */
    private String qq;
    private String weixin;
    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getJob() {
        return job;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public int getMarriage() {
        return marriage;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
