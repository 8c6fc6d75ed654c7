/*
 * Shows a feedback form for a FeedbackReport passed in its arguments. The report's version, date,
 * section, action and screenshot fill read-only fields, while the device model and SDK level come
 * straight from Build. When a send is requested from the menu item or from the custom toolbar
 * header, the text typed into the body is copied into the report and handed to the host activity's
 * FeedbackController. The host activity must implement FeedbackHost. Shake listening is stopped
 * while the form is resumed and started again when the fragment is destroyed.
 */
package com.alritor.feedback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.alritor.feedback.host.FeedbackHost;
import com.alritor.feedback.model.FeedbackReport;

public class FeedbackFragment extends Fragment {

    public static final String PACKAGE_NAME = "com.alritor.a.a";

    private EditText body;
    private TextView appVersionView;
    private TextView deviceModelView;
    private TextView osVersionView;
    private TextView dateView;
    private TextView sectionView;
    private TextView lastActionView;
    private ImageView screenshotView;

    private Menu menu;
    private Toolbar toolbar;
    private Activity activity;
    private FeedbackReport report;
    private FeedbackHost host;

    private int toolbarId;

    private View rootView;

    /**
     * The report and the toolbar id travel in the arguments Bundle under "bean" and "toolbar", so
     * they are restored with the fragment, and onCreate reads the same keys.
     */
    public static FeedbackFragment newInstance(FeedbackReport feedbackReport, int toolBarId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putParcelable("bean", feedbackReport);
        args.putInt("toolbar", toolBarId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        report = bundle.getParcelable("bean");
        toolbarId = bundle.getInt("toolbar");
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        // Clearing first removes the items already in the menu, so only the send item is shown
        // while the form is open.
        this.menu.clear();
        inflater.inflate(R.menu.send_email, this.menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        if (item.getItemId() == R.id.action_send_email) {
            // Sender id 1 switches to email before sending, so the email path is used even when
            // NullSender was selected.
            host.getController().selectSender(1);
            sendFeedback();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.feedback_fragment, container, false);
        // The toolbar belongs to the activity and is found by the id from the arguments, not in
        // this fragment's layout.
        toolbar = (Toolbar) getActivity().findViewById(toolbarId);

        body = (EditText)rootView.findViewById(R.id.body);
        appVersionView = (TextView)rootView.findViewById(R.id.app_version);
        appVersionView.setText(report.getAppVersion());
        deviceModelView = (TextView)rootView.findViewById(R.id.device_model);
        deviceModelView.setText(Build.MODEL);
        osVersionView = (TextView)rootView.findViewById(R.id.os_version);
        osVersionView.setText(""+Build.VERSION.SDK_INT);
        dateView = (TextView)rootView.findViewById(R.id.date);
        dateView.setText(report.getDate());
        screenshotView = (ImageView) rootView.findViewById(R.id.screenshot);
        // The image is decoded only when a screenshot file is set on the report, because
        // buildReport clears it.
        if (report.getScreenshot() != null) {
            Bitmap bm = BitmapFactory.decodeFile(report.getScreenshot().getAbsolutePath());
            screenshotView.setImageBitmap(bm);
        }
        sectionView = (TextView)rootView.findViewById(R.id.section);
        sectionView.setText(report.getSection());
        lastActionView = (TextView)rootView.findViewById(R.id.last_action);
        lastActionView.setText(report.getAction());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stopping here keeps a shake from reopening the dialog on top of the form, and onDestroy
        // starts listening again.
        host.getController().stopListening();
        setupActionBar("Invia feedback");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        host.getController().startListening();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            // If the activity does not implement FeedbackHost the cast throws; the error is
            // printed and back is pressed to leave.
            host = (FeedbackHost)activity;
        } catch(Exception e) {
            e.printStackTrace();
            activity.onBackPressed();
        }
    }

    /**
     * Imposta l'header personalizzato della toolbar
     */
    public void setupActionBar(String title) {
        LayoutInflater li = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customHeader = li.inflate(R.layout.actionbar_fragment_feedbackreporter_layout, toolbar, false);
        ImageView bk = (ImageView)customHeader.findViewById(R.id.menu_butt);
        TextView tv = (TextView) customHeader.findViewById(R.id.action_bar_title);
        tv.setText(title);

        ImageView sendMail = (ImageView) customHeader.findViewById(R.id.action_send_mail_actionbar);
        sendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.getController().selectSender(1);
                sendFeedback();
            }
        });
        bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // Removing all views first means each onResume replaces the header instead of stacking
        // another copy.
        toolbar.removeAllViews();
        toolbar.addView(customHeader);
    }

    private void sendFeedback() {
        // The text is set in place on the report object from the arguments, and the controller
        // then forwards that object to its current sender.
        report.setFeedbackText(body.getText().toString());
        host.getController().sendReport(report);
    }
}
