/*
 * Holds one gift's diamond cost, icon, name and tag, plus a selected flag.
 */
package com.sylavex.lib.bean;

/** One gift that can be given. */
public class GiftsInfo {
    private int diamondCost;
    private String icon;
    private String name;
    private String tag;
    /**
     * Defaults to false; setting it on one gift does not clear it on others, so any one-selected
     * rule must be kept by the code that owns the list.
     */
    private boolean selected;

    public int getDiamondCost() {
        return diamondCost;
    }

    public void setDiamondCost(int diamondCost) {
        this.diamondCost = diamondCost;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
