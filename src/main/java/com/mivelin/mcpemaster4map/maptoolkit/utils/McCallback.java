/*
 * Completion callback with variable arguments; RenameLevelRunnable passes 0 for success and 1 for
 * failure.
 */
package com.mivelin.mcpemaster4map.maptoolkit.utils;

public interface McCallback {
    void onComplete(Object... params);
}
