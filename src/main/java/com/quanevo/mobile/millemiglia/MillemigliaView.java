/*
 * Navigation contract that MillemigliaActivity implements to switch MilleMiglia screens and to
 * report whether it is active.
 */
package com.quanevo.mobile.millemiglia;

import com.quanevo.mobile.model.quanevo.login.Customer;

public interface MillemigliaView {
		
	void showDefault();

	void showHome(boolean backEnabled, Customer data);

	void showSummary(Customer data);

	void showPromo();

	void removeDetails();

	void showUserInfo();

	boolean isActive();

}
