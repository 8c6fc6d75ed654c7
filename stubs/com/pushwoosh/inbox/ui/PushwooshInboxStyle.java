// Stand-in for Pushwoosh's inbox style (see com.pushwoosh.Pushwoosh): the empty-list and error texts the inbox list shows.
package com.pushwoosh.inbox.ui;

public final class PushwooshInboxStyle {

    static CharSequence listEmptyText;
    static CharSequence listErrorMessage;

    public static void clearColors() {
        listEmptyText = null;
        listErrorMessage = null;
    }

    public static void setListEmptyText(CharSequence text) {
        listEmptyText = text;
    }

    public static void setListErrorMessage(CharSequence text) {
        listErrorMessage = text;
    }
}
