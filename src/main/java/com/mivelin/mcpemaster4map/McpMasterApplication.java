/*
 * Sets up app-wide services when the process starts and drops cached images when memory runs low.
 * onCreate saves the application in a static field that getAppContext returns, then starts the
 * other services in a fixed order. Both memory callbacks clear Picasso's cache through
 * clearPicassoCache.
 */
package com.mivelin.mcpemaster4map;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;

import com.mivelin.mcpemaster4map.advertising.applovin.AppLovinNativeAdLoader;
import com.mivelin.mcpemaster4map.advertising.fyber.utils.MMTimeStorage;
import com.mivelin.mcpemaster4map.channel.DownloadChannelManager;
import com.mivelin.mcpemaster4map.common.adjust.AdjustManager;
import com.mivelin.mcpemaster4map.common.datastats.DataTrackerManager;
import com.mivelin.mcpemaster4map.common.utils.ReflectUtils;
import com.mivelin.mcpemaster4map.language.utils.LanguageProperties;
import com.squareup.picasso.Picasso;
import com.yysec.shell.SuperApplication;

public class McpMasterApplication extends Application
{
  private static Context appContext;

  /**
   * Returns null if called before onCreate has stored the application.
   */
  public static Context getAppContext()
  {
    return appContext;
  }

  // Clears Picasso's private memory cache through reflection.
  private void clearPicassoCache()
  {
    Picasso picasso = Picasso.with(this);
    try
    {
      Object cache = ReflectUtils.getField(picasso, "cache");
      ReflectUtils.invoke(cache, "clear");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onCreate()
  {
    SuperApplication.pre_release(this);
    super.onCreate();
    appContext = this;
    LanguageProperties.initLanguage(this);
    DownloadChannelManager.getInstance().init(this);
    AppLovinNativeAdLoader.getInstance(this).prefetch();
    DataTrackerManager.init(this);
    AdjustManager.init(this, getString(R.string.channel));
    MMTimeStorage.recordActiveTime();
  }

  @Override
  public void onLowMemory()
  {
    clearPicassoCache();
    super.onLowMemory();
  }

  @Override
  public void onTrimMemory(int level)
  {
    // TRIM_MEMORY_BACKGROUND is 40, so MODERATE (60) and COMPLETE (80) clear the cache, while
    // UI_HIDDEN (20) and the RUNNING levels leave it alone.
    if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND)
      clearPicassoCache();
    super.onTrimMemory(level);
  }
}
