/*
 * Describes one resource category: its id, parent id and level, code, display name, sort order,
 * item count, icon and an enable flag, with plain getters and setters.
 */
package com.mivelin.mcpemaster4map.home.bean;

import android.text.TextUtils;

import com.mivelin.mcpemaster4map.home.utils.HomePageUtils;

import java.io.Serializable;

public class McResourceClassifyEntity implements Serializable {
	private static final long serialVersionUID = -7674726913421070064L;
	
	private int id; 
	private int parentTypeId; 
	private int level; 
	private String typeCode;
	private String typeName;
	private int typeOrder;
	private int totalCount;
	private String typeIcon;
	private int baseTypeId;
	private int enable;
	
	public int getBaseTypeId() {
		return baseTypeId;
	}
	public int getEnable() {
		return enable;
	}
	
	public int getId() {
		return id;
	}
	public int getLevel() {
		return level;
	}
	public int getParentTypeId() {
		return parentTypeId;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public String getTypeCode() {
		return typeCode;
	}
	/**
	 * Rewrites the field itself, so after the first call the stored typeIcon is the prefixed value
	 * and later reads and serialization see it. Null and empty values are returned unchanged.
	 */
	public String getTypeIcon() {
		// relative icon paths get the image host prepended
		if (!TextUtils.isEmpty(typeIcon) && !typeIcon.startsWith("http")) {
			typeIcon =  HomePageUtils.IMG_BACKUP_URL + typeIcon;
        }
		return typeIcon;
	}
	public String getTypeName() {
		return typeName;
	}
	public int getTypeOrder() {
		return typeOrder;
	}
	public void setBaseTypeId(int baseTypeId) {
		this.baseTypeId = baseTypeId;
	}	
	public void setEnable(int enable) {
		this.enable = enable;
	}	
	public void setId(int id) {
		this.id = id;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setParentTypeId(int parentTypeId) {
		this.parentTypeId = parentTypeId;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	/**
	 * Stores the raw value; any prefix is added on the next getTypeIcon call.
	 */
	public void setTypeIcon(String typeIcon) {
		this.typeIcon = typeIcon; 
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public void setTypeOrder(int typeOrder) {
		this.typeOrder = typeOrder;
	}
}
