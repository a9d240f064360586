/*
 * Bundles the attribute entries (items) and the category entries (types) of a sort response.
 */
package com.mivelin.mcpemaster4map.home.bean;

import java.io.Serializable;
import java.util.List;

public class HomeTypeSortResult implements Serializable {
	private static final long serialVersionUID = 8729813341009827165L;
	/**
	 * Also public, so it can be read or replaced directly without going through the getter or
	 * setter.
	 */
	public List<McResourceAttrsEntity> items;
	private List<McResourceClassifyEntity> types;

	public List<McResourceAttrsEntity> getItems() {
		return items;
	}

	public List<McResourceClassifyEntity> getTypes() {
		return types;
	}

	public void setItems(List<McResourceAttrsEntity> items) {
		this.items = items;
	}

	public void setTypes(List<McResourceClassifyEntity> types) {
		this.types = types;
	}
}
