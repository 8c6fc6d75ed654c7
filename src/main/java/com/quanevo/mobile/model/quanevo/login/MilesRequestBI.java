/*
 * Request holding a ticket number and a ticket prefix as separate strings with plain accessors; it
 * defines no parcelling of its own beyond what ReflectiveParcelable provides.
 */
package com.quanevo.mobile.model.quanevo.login;

import app.model.ReflectiveParcelable;

public class MilesRequestBI extends ReflectiveParcelable{
	private String TicketNumber;
	private String TicketPrefix;

	public String getTicketNumber() {
		return TicketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		TicketNumber = ticketNumber;
	}

	public String getTicketPrefix() {
		return TicketPrefix;
	}

	public void setTicketPrefix(String ticketPrefix) {
		TicketPrefix = ticketPrefix;
	}
	
}
