/*
 * Wraps a response whose payload is a single list of resource details, held in dataItems with a
 * plain getter and setter.
 */
package com.mivelin.mcpemaster4map.home.bean;

import java.io.Serializable;
import java.util.List;

public class HomeListByChooseBean implements Serializable {

	private static final long serialVersionUID = -2309892470503809452L;
	private List<ResourceDetailEntity> dataItems;

	public List<ResourceDetailEntity> getDataItems() {
		return dataItems;
	}

	public void setDataItems(List<ResourceDetailEntity> dataItems) {
		this.dataItems = dataItems;
	}

}
