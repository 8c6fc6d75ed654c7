/*
 * Empty marker interface in the booking package; it declares no members.
 */
package com.quanevo.mobile.booking;

public interface BookingTag {
}
