/*
 * Wraps a home list response as allData, a list of MapRefreshResource groups, each carrying its
 * own items, timestamp and type.
 */
package com.mivelin.mcpemaster4map.home.bean;

import java.io.Serializable;
import java.util.List;

public class HomeListResponseBean implements Serializable {
	private static final long serialVersionUID = -6194575055769871148L;
	private List<MapRefreshResource> allData;

	public List<MapRefreshResource> getAllData() {
		return allData;
	}

	public void setAllData(List<MapRefreshResource> allData) {
		this.allData = allData;
	}
}
