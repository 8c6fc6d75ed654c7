package com.quanevo.mobile;

/**
 * Base of the fragments of the main flows (check-in), hosted by a MainActivity.
 */
public class MainFragment extends BaseFragment {
}
