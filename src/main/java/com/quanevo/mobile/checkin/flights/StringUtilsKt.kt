/*
 * Removes only space characters, leaving tabs and line breaks in place.
 */
package com.quanevo.mobile.checkin.flights

internal fun String.trimAll() = replace(" ", "")
