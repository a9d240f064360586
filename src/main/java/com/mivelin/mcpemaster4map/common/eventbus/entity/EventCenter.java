/*
 * Pairs an integer event code with an optional payload, which is null when only the code is given;
 * neither can change after construction.
 */
package com.mivelin.mcpemaster4map.common.eventbus.entity;

/**
 * 调度中心
 */
public class EventCenter<T> {
	private int eventCode = -1;
	private T data;

	public EventCenter(int eventCode) {
		this(eventCode, null);
	}

	public EventCenter(int eventCode, T data) {
		this.eventCode = eventCode;
		this.data = data;
	}

	public T getData() {
		return data;
	}

	public int getEventCode() {
		return eventCode;
	}
}
