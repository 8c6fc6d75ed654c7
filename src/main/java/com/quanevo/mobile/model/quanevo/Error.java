/*
 * Holds the four strings of a server error, each null until set. It has no parcel code of its own
 * and relies on ReflectiveParcelable for that.
 */
package com.quanevo.mobile.model.quanevo;

import app.model.ReflectiveParcelable;

/**
 * The server's <error> element: code, message, serverMessage and info.
 */
public class Error extends ReflectiveParcelable {

	private String code;
	private String message;
	private String serverMessage;
	private String info;

	public Error() {}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getServerMessage() {
		return serverMessage;
	}

	public void setServerMessage(String serverMessage) {
		this.serverMessage = serverMessage;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
