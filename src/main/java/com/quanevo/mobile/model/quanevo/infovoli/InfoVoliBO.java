/*
 * Response wrapper carrying one Flightstatus object on top of the shared QuanevoBOBaseBean fields.
 */
package com.quanevo.mobile.model.quanevo.infovoli;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class InfoVoliBO extends QuanevoBOBaseBean {

	private Flightstatus flightstatus;

	
	public Flightstatus getFlightstatus() {
		return flightstatus;
	}

	public void setFlightstatus(Flightstatus flightstatus) {
		this.flightstatus = flightstatus;
	}
}
