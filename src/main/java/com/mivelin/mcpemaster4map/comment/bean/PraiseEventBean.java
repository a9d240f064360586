/*
 * Event payload carrying a list item position and how many likes to add to that item after
 * praising it.
 */
package com.mivelin.mcpemaster4map.comment.bean;

import java.io.Serializable;

/**
 * @Description PraiseEvent
 */
public class PraiseEventBean implements Serializable {

    private static final long serialVersionUID = -3873822828597605132L;
    private int  itemPosition; //点赞item所在的位置
    /**
     * A primitive int that defaults to 0, and nothing here restricts its sign, so a negative value
     * passes through unchanged.
     */
    private int addNo; //点赞后，需要增加的赞的个数


    public int getAddNo() {
        return addNo;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setAddNo(int addNo) {
        this.addNo = addNo;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }



}
