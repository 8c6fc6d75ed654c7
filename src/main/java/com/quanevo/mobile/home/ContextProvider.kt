/*
 * Declares a single accessor through which callers obtain the HomeActivity.
 */
package com.quanevo.mobile.home

interface ContextProvider{
    fun getHomeActivity(): HomeActivity
}
