/*
 * Response wrapper carrying one Milesrequest object on top of the shared QuanevoBOBaseBean fields.
 */
package com.quanevo.mobile.model.quanevo.login;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class MilesRequestBO extends QuanevoBOBaseBean {

	private Milesrequest milesrequest;

	public Milesrequest getMilesrequest() {
		return milesrequest;
	}

	public void setMilesrequest(Milesrequest milesrequest) {
		this.milesrequest = milesrequest;
	}
	
	
}
