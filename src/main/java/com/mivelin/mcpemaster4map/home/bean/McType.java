/*
 * Serializable holder of a type name, exposed only through getTypeName, with no setter.
 */
package com.mivelin.mcpemaster4map.home.bean;

import java.io.Serializable;

/** The type a map belongs to, as the server names it. */
public class McType implements Serializable {
    private String typeName;

    public String getTypeName() {
        return typeName;
    }
}
