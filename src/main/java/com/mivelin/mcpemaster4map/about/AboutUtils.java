/*
 * Holds a constant address for the map Q&A web page.
 */
package com.mivelin.mcpemaster4map.about;

public class AboutUtils
{
  public static final String MAP_QA_URL = "http://api.maps.example//static/app//page/mc_map_qa.html";
}
