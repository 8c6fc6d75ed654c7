/*
 * Lets the user choose how many adults, children and infants travel, using plus and minus image
 * buttons, and hands the chosen counts to the host activity. Counts arrive as strings in the
 * argument bundle, are parsed in onCreate, changed by the click listeners wired in onCreateView,
 * and redrawn by refreshCounters, which writes them into the count text views. confirmSelection
 * reads those text views back, so the text on screen is what gets reported, to whichever listener
 * onAttach found on the activity. The click handlers keep adults plus children at most 7 and
 * infants at most the number of adults, and the pass type hides rows or caps adults.
 */
package com.quanevo.mobile.booking.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;
import com.quanevo.mobile.booking.BookingView;
import com.quanevo.mobile.specialOffer.SpecialOffersCallbacks;
import com.quanevo.mobile.utils.mylibrary.CustomTextView;
import com.dynatrace.android.callback.Callback;

public class PassengerSelectionFragment extends BaseFragment {

    private TextView adultsCountView;
    private TextView childrenCountView;
    private TextView infantsCountView;
    private TextView childAgeView;
    private TextView infantAgeView;
    private Button confirmButton;
    private TextView childNoteView;
    private TextView infantInfoView;
    private TextView childInfoView;
    private ImageView minusAdultsButton;
    private ImageView minusChildrenButton;
    private ImageView minusInfantButton;
    private ImageView plusAdultsButton;
    private ImageView plusChildrenButton;
    private ImageView plusInfantButton;
    private ConstraintLayout firstRow;
    private ConstraintLayout secondRow;
    private ConstraintLayout thirdRow;
    private CustomTextView adultsLabel;
    private CustomTextView childrenLabel;
    private CustomTextView infantLabel;
    private CustomTextView youthLabel;

    private View rootView;

    /**
     * Set in onAttach only when the activity implements BookingView; when it is non-null,
     * confirmSelection reports here and never to specialOfferListener.
     */
    protected BookingView bookingListener;

    public final static String TAG = "com.quanevo.mobile.booking.fragment.j";

    /**
     * Defaults match the fallbacks in onCreate: one adult and no children or infants when a bundle
     * value is missing or not a number.
     */
    private int adultCount = 1, childCount = 0, infantCount = 0;

    /**
     * Read from the arguments in onCreate. The value "youth" hides the child and infant controls.
     * The value "sicily" hides them as well and caps adults at one.
     */
    private String passType;

    /**
     * Set in onAttach only when the activity is not a BookingView but does implement
     * SpecialOffersCallbacks.
     */
    private SpecialOffersCallbacks specialOfferListener;

    /*
     * Returns a new instance with the given passenger counts and pass type
     */
    public static PassengerSelectionFragment newInstance(String adults, String children,
                                                         String infants, String passType) {
        // Each count travels as a string under its own key. onCreate parses these keys back with
        // Integer.parseInt, so a non-numeric string ends up as the default count.
        PassengerSelectionFragment myFragment = new PassengerSelectionFragment();
        Bundle args = new Bundle();
        args.putString("bundle_num_adults", adults);
        args.putString("bundle_num_children", children);
        args.putString("bundle_num_infants", infants);
        args.putString("bundle_pass_type", passType);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The checks are exclusive. An activity implementing both interfaces gets only
        // bookingListener, so confirmSelection takes the booking branch.
        if (activity instanceof BookingView) {
            bookingListener = (BookingView) activity;
        } else if (activity instanceof SpecialOffersCallbacks) {
            specialOfferListener = (SpecialOffersCallbacks) activity;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.n_select_passengers, container, false);
        childNoteView = rootView.findViewById(R.id.note_passenger_childs);
        // LinkMovementMethod makes any links in the child note text respond to taps.
        childNoteView.setMovementMethod(LinkMovementMethod.getInstance());
        adultsCountView = rootView.findViewById(R.id.num_passenger);
        childrenCountView = rootView.findViewById(R.id.num_bambini);
        infantsCountView = rootView.findViewById(R.id.num_neonati);
        adultsLabel = rootView.findViewById(R.id.label_adulti);
        childrenLabel = rootView.findViewById(R.id.label_bambini);
        infantLabel = rootView.findViewById(R.id.label_infant);
        youthLabel = rootView.findViewById(R.id.label_giovani);
        childAgeView = rootView.findViewById(R.id.id_numero_anni_bambino);
        infantAgeView = rootView.findViewById(R.id.id_numero_anni_neonato);
        firstRow = rootView.findViewById(R.id.row1);
        secondRow = rootView.findViewById(R.id.row2);
        thirdRow = rootView.findViewById(R.id.row3);

        confirmButton = rootView.findViewById(R.id.id_conferma);
        infantInfoView = rootView.findViewById(R.id.id_info_infant);
        childInfoView = rootView.findViewById(R.id.id_info_child);
        // Both info texts start hidden. refreshCounters shows each one only while its count is
        // above zero.
        infantInfoView.setVisibility(View.GONE);
        childInfoView.setVisibility(View.GONE);


        adultsLabel.setUp(false, false);
        childrenLabel.setUp(false, false);
        infantLabel.setUp(false, false);

        // Runs before any button listener is attached, so the first frame already shows the counts
        // parsed in onCreate.
        refreshCounters();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every click listener wraps its work between onClick_ENTER and onClick_EXIT of
                // the imported Callback class. New listeners should keep the same bracket.
                Callback.onClick_ENTER(view);
                confirmSelection();
                Callback.onClick_EXIT();
            }
        });

        minusAdultsButton = rootView.findViewById(R.id.minus_adults);
        minusAdultsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);
                // At least one adult must remain, so a tap at 1 does nothing.
                if (adultCount > 1) {
                    adultCount--;
                    if (adultCount == 1) {
                        ((ImageView) view).setImageResource(R.drawable.meno_dis);

                    }
                    // Restores the plus icon on the children button. One adult has just been
                    // removed, which frees a slot under the 7-person cap the plus handlers
                    // enforce.
                    if (childCount + infantCount <= 7) {

                        plusChildrenButton.setImageResource(R.drawable.piu);

                    }
                    // Keeps infants no more than adults. For example, with 3 adults and 3 infants,
                    // one tap leaves 2 adults, and infants drop to 2 as well.
                    if (infantCount > adultCount) {
                        infantCount--;
                    }

                    refreshCounters();
                }
                Callback.onClick_EXIT();
            }
        });

        minusChildrenButton = rootView.findViewById(R.id.minus_children);
        minusChildrenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);
                if (childCount > 0) {

                    childCount--;
                    // Removing a child always frees a slot, so the plus icon on the children
                    // button is restored without any check.
                    plusChildrenButton.setImageResource(R.drawable.piu);
                    if (childCount == 0) {
                        ((ImageView) view).setImageResource(R.drawable.meno_dis);
                    } else {
                        ((ImageView) view).setImageResource(R.drawable.meno);
                    }

                    refreshCounters();

                }
                Callback.onClick_EXIT();
            }
        });

        minusInfantButton = rootView.findViewById(R.id.minus_infant);
        minusInfantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);
                if (infantCount > 0) {

                    infantCount--;
                    // Removing an infant always leaves infantCount below adultCount, so the plus
                    // icon on the infant button is restored unconditionally.
                    plusInfantButton.setImageResource(R.drawable.piu);
                    if (infantCount == 0) {
                        ((ImageView) view).setImageResource(R.drawable.meno_dis);
                    } else {
                        ((ImageView) view).setImageResource(R.drawable.meno);
                    }

                    refreshCounters();

                }
                Callback.onClick_EXIT();
            }
        });

        plusAdultsButton = rootView.findViewById(R.id.plus_adults);
        plusAdultsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);

                // Adults and children share a cap of 7. With 2 children, adults can rise to 5. A
                // "sicily" pass overrides this and allows a single adult.
                int passLimit = 7 - childCount;
                if (passType.equals("sicily")) {
                    passLimit = 1;
                }
                if (adultCount < passLimit) {
                    adultCount++;

                    minusAdultsButton.setImageResource(R.drawable.meno);
                    // A new adult raises the infant ceiling, because infants may not exceed
                    // adults.
                    if (adultCount > infantCount) {
                        plusInfantButton.setImageResource(R.drawable.piu);
                    }
                    // At the cap, both plus buttons get the button_disabled_piu icon. The children
                    // button is included because the shared cap of 7 is now full. For example,
                    // with 2 children, the tap that brings adults to 5 switches both icons.
                    if (adultCount == passLimit) {
                        ((ImageView) view).setImageResource(R.drawable.button_disabled_piu);
                        plusChildrenButton.setImageResource(R.drawable.button_disabled_piu);
                    } else {
                        ((ImageView) view).setImageResource(R.drawable.piu);
                        plusChildrenButton.setImageResource(R.drawable.piu);
                        plusInfantButton.setImageResource(R.drawable.piu);
                    }

                    refreshCounters();

                }
                Callback.onClick_EXIT();
            }
        });

        plusChildrenButton = rootView.findViewById(R.id.plus_children);
        plusChildrenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);

                // The mirror of the adult limit. With 3 adults, children can rise to 4, and the
                // fourth tap sets the disabled plus icon.
                int passLimit = 7 - adultCount;
                if (childCount < passLimit) {
                    childCount++;

                    minusChildrenButton.setImageResource(R.drawable.meno);
                    if (childCount == passLimit) {
                        ((ImageView) view).setImageResource(R.drawable.button_disabled_piu);

                    } else {
                        ((ImageView) view).setImageResource(R.drawable.piu);
                    }

                    refreshCounters();

                }
                Callback.onClick_EXIT();
            }
        });

        plusInfantButton = rootView.findViewById(R.id.plus_infant);
        plusInfantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);

                // Infants are capped by the current adult count. With 2 adults, the second infant
                // tap reaches the limit and switches the icon.
                int passLimit = adultCount;
                if (infantCount < passLimit) {
                    infantCount++;

                    minusInfantButton.setImageResource(R.drawable.meno);
                    if (infantCount == passLimit) {
                        ((ImageView) view).setImageResource(R.drawable.button_disabled_piu);
                    } else {
                        ((ImageView) view).setImageResource(R.drawable.piu);
                    }

                    refreshCounters();

                }
                Callback.onClick_EXIT();
            }
        });

        // Youth passes keep a single counter row. The adult count stays, but it is labelled with
        // youthLabel, and every child and infant control, row and note is hidden.
        if (passType.equals("youth")) {
            childrenCountView.setVisibility(View.GONE);
            infantsCountView.setVisibility(View.GONE);
            childrenLabel.setVisibility(View.GONE);
            infantLabel.setVisibility(View.GONE);
            minusChildrenButton.setVisibility(View.GONE);
            plusChildrenButton.setVisibility(View.GONE);
            minusInfantButton.setVisibility(View.GONE);
            plusInfantButton.setVisibility(View.GONE);
            youthLabel.setVisibility(View.VISIBLE);
            adultsLabel.setVisibility(View.GONE);
            firstRow.setVisibility(View.GONE);
            secondRow.setVisibility(View.GONE);
            thirdRow.setVisibility(View.GONE);
            childAgeView.setVisibility(View.GONE);
            infantAgeView.setVisibility(View.GONE);
            childNoteView.setVisibility(View.GONE);

        }

        // Sicily passes hide the same child and infant controls but keep the adults label.
        // Together with the passLimit of 1 in the plus-adults handler, this allows exactly one
        // adult.
        if (passType.equals("sicily")) {
            childrenCountView.setVisibility(View.GONE);
            infantsCountView.setVisibility(View.GONE);
            childrenLabel.setVisibility(View.GONE);
            infantLabel.setVisibility(View.GONE);
            minusChildrenButton.setVisibility(View.GONE);
            plusChildrenButton.setVisibility(View.GONE);
            minusInfantButton.setVisibility(View.GONE);
            plusInfantButton.setVisibility(View.GONE);
            youthLabel.setVisibility(View.GONE);
            adultsLabel.setVisibility(View.VISIBLE);
            firstRow.setVisibility(View.GONE);
            secondRow.setVisibility(View.GONE);
            thirdRow.setVisibility(View.GONE);
            childAgeView.setVisibility(View.GONE);
            infantAgeView.setVisibility(View.GONE);
            childNoteView.setVisibility(View.GONE);

        }
        // Returning true consumes every touch that reaches the root view, so taps on empty areas
        // are not passed on to views beneath this fragment.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        return rootView;

    }

    // Refreshes counters, label styles and info texts from the current counts
    private void refreshCounters() {
        // For each category, a zero count shows an inactive label and medium_gray number, and
        // hides that category's info text. Any other value shows an active label, gray number and
        // visible info. Adults have no info text.
        if (childCount == 0) {
            childrenLabel.showInactive();
            childrenCountView.setTextColor(getResources().getColor(R.color.medium_gray));
            childInfoView.setVisibility(View.GONE);
        } else {
            childrenLabel.showActive();
            childrenCountView.setTextColor(getResources().getColor(R.color.gray));
            childInfoView.setVisibility(View.VISIBLE);

        }

        if (adultCount == 0) {
            adultsLabel.showInactive();
            adultsCountView.setTextColor(getResources().getColor(R.color.medium_gray));


        } else {
            adultsLabel.showActive();
            adultsCountView.setTextColor(getResources().getColor(R.color.gray));
        }

        if (infantCount == 0) {
            infantLabel.showInactive();
            infantsCountView.setTextColor(getResources().getColor(R.color.medium_gray));
            infantInfoView.setVisibility(View.GONE);
        } else {
            infantLabel.showActive();
            infantsCountView.setTextColor(getResources().getColor(R.color.gray));
            infantInfoView.setVisibility(View.VISIBLE);
        }


        // Concatenating with "" turns each int into its decimal text. confirmSelection later reads
        // exactly this text, so these lines must run after every count change.
        childrenCountView.setText("" + childCount);
        adultsCountView.setText("" + adultCount);
        infantsCountView.setText("" + infantCount);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (rootView != null) {
            // Removes every child of the parent container, not just rootView.
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeAllViews();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();

        // Any exception, whether from a missing key or a non-numeric string, falls back to one
        // adult. The two blocks below do the same with zero children and zero infants.
        try {
            adultCount = Integer.parseInt(bundle.getString("bundle_num_adults"));
        } catch (Exception e) {
            adultCount = 1;
        }

        try {
            childCount = Integer.parseInt(bundle.getString("bundle_num_children"));
        } catch (Exception e) {
            childCount = 0;
        }


        try {
            infantCount = Integer.parseInt(bundle.getString("bundle_num_infants"));
        } catch (Exception e) {
            infantCount = 0;
        }

        // Stored without a fallback. onCreateView compares it against "youth" and "sicily", and
        // the plus-adults handler compares it against "sicily".
        passType = bundle.getString("bundle_pass_type");

        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the action bar and the passenger-choice title are set again
        // each time the fragment returns to the foreground.
        inflateActionBar();
        setTitle2(getActivity().getResources().getString(R.string.app_booking_index_passengerchoichetitle));

    }


    /**
     * Sends the counts as the strings shown in the count views. The booking listener gets
     * priority, and if onAttach set neither listener, the tap does nothing.
     */
    private void confirmSelection() {
        if (bookingListener != null) {
            bookingListener.showSearchUpdate(adultsCountView.getText().toString(), childrenCountView.getText().toString(), infantsCountView.getText().toString());
        } else if (specialOfferListener != null) {
            specialOfferListener.applyDetailFilter(adultsCountView.getText().toString(), childrenCountView.getText().toString(), infantsCountView.getText().toString(), this);
        }
    }
}
