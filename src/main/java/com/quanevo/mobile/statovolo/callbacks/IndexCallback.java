/*
 * Reports which tab was picked, by its integer tab id.
 */
package com.quanevo.mobile.statovolo.callbacks;

public interface IndexCallback {

    void onTabSelected(int tabId);
}
