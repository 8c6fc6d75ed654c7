/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.quanevo.mobile.checkin.listener;

public interface AncillaryListener {
}
