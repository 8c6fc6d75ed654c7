/*
 * Response bean holding an id for a flight object and a token as strings, with plain accessors, on
 * top of the shared QuanevoBOBaseBean fields.
 */
package com.quanevo.mobile.model.quanevo.login;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class SendCardMMToWalletBO extends QuanevoBOBaseBean  {
	/**
	 * Package-private, so classes in this package can reach the field directly as well as through
	 * the getter.
	 */
	String idFlightObject;
	String token;
	public String getIdFlightObject() {
		return idFlightObject;
	}
	public void setIdFlightObject(String idFlightObject) {
		this.idFlightObject = idFlightObject;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	
}
