/*
 * Holds two key strings, puk and prk, readable only through getters.
 */
package com.brarador.ecdh.entity;

public class KeyPair {

	private String puk;
	private String prk;

	public String getPuk() {
		return puk;
	}

	public String getPrk() {
		return prk;
	}
}
