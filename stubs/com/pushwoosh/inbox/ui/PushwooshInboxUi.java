// Stand-in for Pushwoosh's inbox screen (see com.pushwoosh.Pushwoosh): no messages reach this device, so the list shows its empty-list text.
package com.pushwoosh.inbox.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public final class PushwooshInboxUi {

    public static Fragment createInboxFragment() {
        return new InboxFragment();
    }

    public static class InboxFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView empty = new TextView(inflater.getContext());
            empty.setGravity(Gravity.CENTER);
            empty.setText(PushwooshInboxStyle.listEmptyText);
            return empty;
        }
    }
}
