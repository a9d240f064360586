/*
 * Callback receiving a result of type T with its resource detail entity.
 */
package com.mivelin.mcpemaster4map.advertising.fyber;

import com.mivelin.mcpemaster4map.home.bean.ResourceDetailEntity;

public interface MapDownloadListener<T> {


    void onDownloadComplete(T t, ResourceDetailEntity entity);
}
