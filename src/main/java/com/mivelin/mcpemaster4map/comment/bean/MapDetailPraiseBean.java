/*
 * A Serializable holder for the like answers; both fields have getters only, so this class never
 * changes them after they are filled.
 */
package com.mivelin.mcpemaster4map.comment.bean;

import java.io.Serializable;

/**
 * Answer of the like-state and like requests. The state check carries a code ("200" may like,
 * "405" liked already); a like carries status 200 when it was counted.
 */
public class MapDetailPraiseBean implements Serializable {

    private String code;
    private int status;

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }
}
