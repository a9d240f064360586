/*
 * Pairs an icon drawable id with a title string resource id for one row of the left slide menu;
 * both are fixed at construction and have no setters.
 */
package com.mivelin.mcpemaster4map.home.bean;

public class HomeSlideLeftMenuItem {

    private int icon;
    private int itemTitle;

    public HomeSlideLeftMenuItem(int icon, int itemTitle){
        this.icon = icon;
        this.itemTitle = itemTitle;
    }

    public int getIcon(){
        return icon;
    }

    public int getItemTitle(){
        return itemTitle;
    }
}
