/*
 * Plain data holder for one resource attribute with public fields: id, code, name, path, total
 * count as a long, icon, base type id and parent id; it has no accessors.
 */
package com.mivelin.mcpemaster4map.home.bean;

import java.io.Serializable;

public class McResourceAttrsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public int attributeId;
	public String attributeCode;
	public String attributeName;
	public String attributePath;
	public long totalCount;
	public String attributeIcon;
	public int baseTypeId;
	public int parentId;
	
}
