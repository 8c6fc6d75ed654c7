/*
 * Bean carrying a logged-in flag and an lcid value, both as strings, on top of the shared
 * QuanevoBOBaseBean fields.
 */
package com.quanevo.mobile.model.quanevo.login;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class Info extends QuanevoBOBaseBean {
	
	/**
	 * Kept as text, not a boolean, so callers compare its string value.
	 */
	private String isloggedin;
	private String lcid;
	public String getIsloggedin() {
		return isloggedin;
	}
	public void setIsloggedin(String isloggedin) {
		this.isloggedin = isloggedin;
	}
	public String getLcid() {
		return lcid;
	}
	public void setLcid(String lcid) {
		this.lcid = lcid;
	}

}
