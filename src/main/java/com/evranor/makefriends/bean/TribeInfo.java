/*
 * Holds one tribe entry: an int id plus name, logo, cover picture and short description strings,
 * each read and written through a plain accessor pair.
 */
package com.evranor.makefriends.bean;

/**
 * One tribe of /v1/tribe/getTribeListNew.
 */
public class TribeInfo {
    /**
     * A primitive int, so an entry whose id was never set reads 0 rather than null.
     */
    private int id;
    private String name;
    private String logo;
    private String coverPic;
    private String shortDesc;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

}
