/*
 * One group of resource details in the home list, tagged with a timestamp kept as a string and an
 * int type, each with a plain getter and setter.
 */
package com.mivelin.mcpemaster4map.home.bean;

import java.io.Serializable;
import java.util.List;

public class MapRefreshResource implements Serializable {
	

	private static final long serialVersionUID = 9119513067475984871L;

	private List<ResourceDetailEntity> dataItems;
	
    private String timestamp;
    
    private int type;

	public List<ResourceDetailEntity> getDataItems() {
		return dataItems;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public int getType() {
		return type;
	}

	public void setDataItems(List<ResourceDetailEntity> dataItems) {
		this.dataItems = dataItems;
	}
	
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(int type) {
		this.type = type;
	}

}
