package com.quanevo.mobile.model.quanevo;

import app.model.ReflectiveParcelable;

/**
 * Base of every reply bean: the server's <error> element, absent or with an empty code on success.
 */
public class QuanevoBOBaseBean extends ReflectiveParcelable {

	protected Error error;

	public QuanevoBOBaseBean() {}

	public Error getError() {
		return error;
	}

	public void setError(Error error) {
		this.error = error;
	}
}
