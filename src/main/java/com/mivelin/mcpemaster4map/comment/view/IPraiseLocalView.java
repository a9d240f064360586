/*
 * Shared paging, alpha, animation, text-size and colour constants. Interface fields are implicitly
 * public static final.
 */
package com.mivelin.mcpemaster4map.comment.view;

public interface IPraiseLocalView {

    int pageLimit = 30;
    int initialCount = 0;
    int pageSize = 30;
    float fullAlpha = 1.0f;
    float zeroAlpha = 0.0f;

    int animDuration = 800;

    String emptyText = "";

    int textSize = 16;
    /**
     * ARGB value with an ff alpha byte, so the colour is fully opaque.
     */
    int redColor = 0xffff0000;
}
