/*
 * Holds a status code and a data string, exposed only through getters.
 */
package com.brarador.ecdh.entity;

public class JNIResponse {

	private String code;
	private String data;

	public String getCode() {
		return code;
	}

	public String getData() {
		return data;
	}
}
