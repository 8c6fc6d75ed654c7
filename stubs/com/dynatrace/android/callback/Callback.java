// Stand-in for the Dynatrace OneAgent callbacks that its build plugin injects around handlers: they record nothing.
package com.dynatrace.android.callback;

import android.view.View;

public final class Callback {

    private Callback() {
    }

    public static void onClick_ENTER(View view) {
    }

    public static void onClick_EXIT() {
    }
}
