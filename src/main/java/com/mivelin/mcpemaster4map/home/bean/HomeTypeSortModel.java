/*
 * Holds a list position and a display name for one sort or type choice, with plain accessors.
 */
package com.mivelin.mcpemaster4map.home.bean;

public class HomeTypeSortModel {

    private int position;
    private String sortOrTypeName;

    public int getPosition() {
        return position;
    }

    public String getSortOrTypeName() {
        return sortOrTypeName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSortOrTypeName(String sortOrTypeName) {
        this.sortOrTypeName = sortOrTypeName;
    }

    @Override
    public String toString() {
        return sortOrTypeName;
    }

}
