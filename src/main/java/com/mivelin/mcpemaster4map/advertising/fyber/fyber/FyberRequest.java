package com.mivelin.mcpemaster4map.advertising.fyber.fyber;

/**
 * Single-method contract, so an anonymous class can implement it.
 */
public interface FyberRequest {
	/**
	 * Requests an ad.
	 */
	public void request();
}
