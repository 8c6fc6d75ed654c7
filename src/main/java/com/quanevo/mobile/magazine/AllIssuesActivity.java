/*
 * Lists the magazine issues recorded in preferences, opens one on tap and deletes one after a
 * confirmation dialog. onCreate copies the stored name set into issueNames, and IssueAdapter wraps
 * that same ArrayList, so the click handlers and the adapter read one list. A long press deletes
 * the issue folder under the app files directory, removes the name from preferences and from the
 * list, then refreshes the adapter.
 */
package com.quanevo.mobile.magazine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevo.mobile.BaseActivity;
import com.quanevo.mobile.R;
import com.quanevo.mobile.magazine.webp.ShowMagazineActivity;
import com.quanevo.mobile.utils.datepicker.CustomAlertDialog;
import com.quanevo.mobile.utils.datepicker.callback.DatePickerCallback;
import app.base.prefs.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public class AllIssuesActivity extends BaseActivity {

    private ListView issuesList;
    /**
     * Backing list shared with the adapter; ListView positions index straight into it, so any
     * change must be followed by notifyDataSetChanged.
     */
    private ArrayList<String> issueNames;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_issues);

        issuesList = (ListView) findViewById(R.id.issues_list);


        Set<String> latestFolders = PreferenceStore.getMagazineList(AllIssuesActivity.this, "user_pref");
        issueNames = new ArrayList<>();
        issueNames.addAll(latestFolders);
        final AllIssuesActivity.IssueAdapter adapter = new AllIssuesActivity.IssueAdapter(AllIssuesActivity.this, issueNames);
        issuesList.setAdapter(adapter);

        issuesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Name captured before the dialog opens; the list entry is later removed by this
                // value rather than by position.
                final String name = issueNames.get(position);
                new CustomAlertDialog(AllIssuesActivity.this, "error-message", "dialog_mode_two_buttons_yes_no", "", getString(R.string.delete_magazine_confirm_message), new DatePickerCallback() {
                    @Override
                    public void onDialogShown(Dialog dialog) {
                        // Deletion happens in the onDialogShown callback, while onDialogHidden
                        // only dismisses and leaves files and list untouched. The folder path is
                        // built the same way as the FOLDERNAME extra below, so it targets the
                        // directory the viewer opens.
                        MagazineDownloader.deleteRecursively(new File
                                (getFilesDir() + "/" + issueNames.get(position)));
                        PreferenceStore.removeFromMagazineList(AllIssuesActivity.this, "user_pref", issueNames.get(position));
                        issueNames.remove(name);
                        // Needed because the adapter holds this same list; without it the ListView
                        // keeps showing the removed row.
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogHidden(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });

        issuesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(AllIssuesActivity.this, ShowMagazineActivity.class);
                intent.putExtra("FOLDERNAME", getFilesDir() + "/" + issueNames.get(position));
                intent.putExtra("title", getResources().getString(R.string.menu_magazine_ulisse));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar listener only finishes this activity.
        setActionBarWithButtons(getResources().getString(R.string.title_ulisse_main), null, "", null, true, false, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupBookingButton(v);
            }
        });
    }

    private void setupBookingButton(View v) {
        finish();
    }

    /**
     * Adapter over the shared issueNames list; a view holder stored as the row tag avoids
     * repeating findViewById on recycled rows.
     */
    class IssueAdapter extends ArrayAdapter<String>
    {
        public IssueAdapter(Context context, ArrayList<String> names)
        {
            super(context, R.layout.issue_item_layout, names);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            AllIssuesActivity.IssueViewHolder holder;
            // A null convertView means there is no recycled row: inflate one and attach a new
            // holder as its tag. Otherwise the existing tag is reused.
            if (convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.issue_item_layout, null);

                holder = new AllIssuesActivity.IssueViewHolder();

                holder.titleView = (TextView)convertView.findViewById(R.id.issue_name);

                convertView.setTag(holder);
            }
            else
            {
                holder = (AllIssuesActivity.IssueViewHolder) convertView.getTag();
            }

            String name = getItem(position);
            // Display formatting: first character upper case, the rest lower case, then
            // underscores become spaces. For example, "ULISSE_MARZO" becomes "Ulisse_marzo" and
            // then "Ulisse marzo". The name needs at least one character for substring(0, 1).
            name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
            holder.titleView.setText(name.replaceAll("_", " "));
            return convertView;
        }
    }


    static class IssueViewHolder
    {
        TextView titleView;
    }
}
