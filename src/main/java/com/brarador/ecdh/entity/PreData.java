/*
 * Holds five strings with getters only; the tests get one from ECDH.prD and pass all five back to
 * ECDH.pR.
 */
package com.brarador.ecdh.entity;

public class PreData {

	private String e;
	private String k;
	private String t;
	private String n;
	private String s;

	public String getE() {
		return e;
	}

	public String getK() {
		return k;
	}

	public String getT() {
		return t;
	}

	public String getN() {
		return n;
	}

	public String getS() {
		return s;
	}
}
