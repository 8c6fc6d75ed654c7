// Stand-in for the Pushwoosh inbox UI's style (not served here): the texts the inbox fragment
// shows.
package com.pushwoosh.inbox.ui;

public final class PushwooshInboxStyle {

    static CharSequence listEmptyText = "";
    static CharSequence listErrorMessage = "";

    private PushwooshInboxStyle() {
    }

    /** The stand-in draws with the theme's colours, so there is none to clear. */
    public static void clearColors() {
    }

    public static void setListEmptyText(CharSequence text) {
        listEmptyText = text;
    }

    public static void setListErrorMessage(CharSequence text) {
        listErrorMessage = text;
    }
}
