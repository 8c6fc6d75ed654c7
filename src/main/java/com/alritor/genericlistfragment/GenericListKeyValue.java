package com.alritor.genericlistfragment;

/**
 * A list item built from a key (title) and a value (subtitle), as read from the nation lists.
 */
public class GenericListKeyValue extends GenericListItem {

    public GenericListKeyValue(String title, String subtitle) {
        super(title, subtitle);
    }
}
