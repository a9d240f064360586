/*
 * Top-level bean pairing a response code string with a HomeTypeSortResult that carries the
 * attribute items and category types.
 */
package com.mivelin.mcpemaster4map.home.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HomeTypeSortBean implements Serializable{
	
	private static final long serialVersionUID = -2875649222651529734L;
	private String code;
	 private HomeTypeSortResult result;

	public String getCode() {
		return code;
	}

	public HomeTypeSortResult getResult() {
		return result;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setResult(HomeTypeSortResult result) {
		this.result = result;
	}
}
