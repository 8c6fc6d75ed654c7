/*
 * Builds a scrolling month-by-month day picker in a GridLayout and lets the user pick one day or a
 * start and end day, which go to an OnRangeChangedListener when the confirm button is pressed.
 * onCreate copies the settings into fields. onCreateView then runs setupViews (month descriptors
 * via buildDay and buildMonth), draws the weekday row, renders the first months with addHeader and
 * fillMonth, and appends more months as the scroll nears the bottom. Every day cell carries a
 * CalendarDayState tag and a sequential view id, so the range painters walk ids from start to end.
 * Selection lives in the selection array plus the startAllowed and rangeOpen flags, which
 * selectDay, clearEndSelection and updateRangeSpan change.
 */
package com.ralrazo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.ralrazo.picker.R;
import com.ralrazo.picker.CalendarDayState;
import com.ralrazo.picker.CalendarMonth;
import com.ralrazo.picker.CalendarSettings;
import com.ralrazo.picker.MonthSelection;
import com.ralrazo.picker.OnRangeChangedListener;
import com.ralrazo.picker.SelectionList;
import com.dynatrace.android.callback.Callback;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Meant to be created through newInstance, which stores the settings and listener straight into
 * fields rather than into the arguments Bundle.
 */
public class CalendarFragment extends Fragment {

    // slots of the selection array
    private static final int CurrentDay = 0;
    /**
     * Indexes into selection: the start slot is filled first, and the end slot is filled only in
     * range mode, by selectDay.
     */
    private static final int StartingDay = 1;
    private static final int EndingDay = 2;

    // interface components
    private GridLayout calendarGrid;
    /**
     * Scroll container whose first child holds calendarGrid; that child's bottom drives both the
     * infinite-scroll check and the scroll-to-end.
     */
    private ScrollView scrollView;
    /**
     * One-row, seven-column grid with the weekday initials, separate from the scrolling grid so it
     * stays fixed.
     */
    private GridLayout weekdayGrid;
    /**
     * Hidden when the view is built and shown by selectDay, updateRangeSpan or fillMonth once a
     * selection can be confirmed.
     */
    private Button confirmButton;

    /**
     * Inflater for cells and headers, set in setupViews; it is null until then, so nothing that
     * inflates may run earlier.
     */
    private LayoutInflater inflater;
    /**
     * Screen width split into seven columns with integer division, e.g. 1080 px gives 154 px per
     * column.
     */
    private int columnWidth;

    protected View rootView;

    /**
     * Non-null only when the fragment came from newInstance.
     */
    private CalendarSettings settings;
    private OnRangeChangedListener listener;
    /**
     * One MonthSelection per month offset 0..daysToShow-1, built in setupViews before any month is
     * rendered.
     */
    private SelectionList dayList;

    // counters for tracking rows and cells
    private int rowCount = 0;
    /**
     * Next free GridLayout row. addHeader takes one row per call (three per month) and fillMonth
     * takes one row per week.
     */
    private int currentRow = 0;
    /**
     * Source of the ids given to day cells, including blank ones, in display order across all
     * months. The range painters find cells by walking this contiguous id sequence, so headers
     * must not take ids from it.
     */
    private int cellIdCounter = 0;

    // configuration defaults and state flags
    private boolean startAllowed = true;
    /**
     * Click state machine: with rangeOpen false the next click picks or moves the start, and with
     * rangeOpen true a click resets the range and starts a new one.
     */
    private boolean rangeOpen = false;

    /**
     * Cell ids of the last span drawn by updateRangeSpan; they stay -1 until then, which makes
     * highlightSelection return early.
     */
    private int selectedStartId = -1;
    private int selectedEndId = -1;

    /**
     * Guards highlightRange so its full-grid restyle and mask switch happen only on its first
     * call.
     */
    private boolean rangeApplied = false;
    /**
     * When true, onCreateView posts a smooth scroll to the bottom of the content.
     */
    private boolean scrollToEnd = false;
    /**
     * When true, cells outside the allowed window also get their container disabled, so they take
     * no clicks.
     */
    private boolean disableOutOfRange = true;
    /**
     * Read by styleHoliday to add bold to weekend-column text.
     */
    private boolean boldHolidays = false;
    /**
     * Set by updateRangeSpan when start and end are one cell and cleared when a real span is
     * drawn; it decides how the right strip of a start on a month's last day is painted.
     */
    private boolean startIsToday = false;

    /**
     * Set to the end id when the end falls on a month's last day. fillMonth auto-selects maxDate
     * only while this is 0 or greater than selectedEndId.
     */
    private Integer lastSelectedId = 0;
    /**
     * Captured once when the fragment is constructed; past-day and today checks in fillMonth
     * compare against it.
     */
    Calendar today = Calendar.getInstance(Locale.getDefault());

    /**
     * Slots indexed by CurrentDay, StartingDay and EndingDay; each holds the tag object of a
     * rendered cell or null.
     */
    private CalendarDayState[] selection = new CalendarDayState[4];

    // mapping: Calendar.DAY_OF_WEEK value -> view position (Monday first)
    private int[] weekStartDays = { 7, 1, 2, 3, 4, 5, 6 };

    /**
     * Number of months that setupViews builds into dayList, counting from the current month.
     */
    private int daysToShow = 12;
    /**
     * Count of built months, set in onCreateView; infinite scroll stops at index totalDays - 1.
     */
    int totalDays = 0;
    /**
     * When true, each click replaces the one selected day and only the start slot is used.
     */
    private boolean singleSelection = false;

    /**
     * minDate and maxDate are auto-selected as start and end while their months render. rangeStart
     * and rangeEnd bound the window in which days stay selectable.
     */
    private Calendar minDate = null;
    private Calendar maxDate = null;
    private Calendar rangeStart = null;
    private Calendar rangeEnd = null;

    /**
     * Index in dayList of the last rendered month; the scroll listener advances it.
     */
    private int monthIndex = 0;
    private int cellHeight = 0;
    /**
     * Extra grid rows reserved in setupViews on top of the rows each month adds in buildMonth.
     */
    private int initialRowOffset = 3;

    /**
     * Boolean per Monday-first column (0..6). Inside the rangeStart..rangeEnd window, a true entry
     * in enabledMask greys that weekday out. enabledMask starts as enabledDays and highlightRange
     * switches it to defaultEnabledDays.
     */
    private boolean[] enabledDays = null;
    private boolean[] defaultEnabledDays = null;
    private boolean[] enabledMask = null;

    /**
     * Months rendered at first, capped to daysToShow in onCreateView.
     */
    private int maxMonths = 3;
    /**
     * Months appended each time the scroll reaches the bottom zone.
     */
    private int monthsPerScroll = 2;
    /**
     * Language code turned into a Locale for the month titles and weekday initials.
     */
    private String language = "IT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Settings are set on the instance by newInstance, not in the arguments
        // Bundle, so a fragment recreated by the system sees null here and keeps the field
        // defaults.
        if (settings != null) {
            enabledDays = settings.getSelectedWeekdays();
            defaultEnabledDays = settings.getDisabledWeekdays();
            minDate = settings.getStartDate();
            maxDate = settings.getEndDate();
            singleSelection = settings.isAllowPast();
            maxMonths = settings.getMinMonthCount();
            monthsPerScroll = settings.getSelectionMode();
            daysToShow = settings.getMaxMonthCount();
            rangeStart = settings.getMinDate();
            rangeEnd = settings.getMaxDate();
            scrollToEnd = settings.isRangeMode();
            language = settings.getLanguage();
            // The mask starts as the selected weekdays; highlightRange later switches it to the
            // disabled-weekday set.
            enabledMask = enabledDays;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment recreated by the system has no listener from newInstance; the host takes it.
        if (listener == null && context instanceof OnRangeChangedListener) {
            listener = (OnRangeChangedListener) context;
        }
    }

    /**
     * Stores the settings and listener directly on the new instance; onCreate reads the settings
     * later, and onAttach keeps this listener because it is already non-null.
     */
    public static CalendarFragment newInstance(CalendarSettings settings, OnRangeChangedListener listener) {
        CalendarFragment fragment = new CalendarFragment();
        fragment.settings = settings;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.calendar_layout, container, false);
        confirmButton = rootView.findViewById(R.id.id_accetta);
        confirmButton.setVisibility(View.GONE);

        // Must run before addWeekdayHeaders and fillMonth, because it sets inflater, columnWidth,
        // the grids and dayList.
        setupViews();
        addWeekdayHeaders();

        totalDays = dayList.getSelections().size();

        // Keeps the first loop inside dayList: with 2 months built and maxMonths 3, only 2 are
        // rendered.
        if (daysToShow < maxMonths) {
            maxMonths = daysToShow;
        }

        // Initial build
        for (int i = 0; i < maxMonths; i++) {
            // Each month takes three header rows (blank spacer, title, blank row with separator),
            // matching the three rows buildMonth adds per month to rowCount.
            addHeader("", false);

            String headerText = dayList.getSelections().get(i).getMonth().getTitle() +
                    " " +
                    dayList.getSelections().get(i).getMonth().getFirstDay().get(Calendar.YEAR);

            addHeader(headerText, false);
            addHeader("", true);

            fillMonth(dayList.getSelections().get(i));
            // After the loop monthIndex is maxMonths - 1, the point where the scroll listener
            // resumes.
            monthIndex = i;
        }

        // Infinite scroll listener
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scrollView != null) {
                    View child = scrollView.getChildAt(0);
                    int bottomDetector = child.getBottom() - 300;
                    int scrollViewBottom = scrollView.getHeight() + scrollView.getScrollY();

                    if (bottomDetector <= scrollViewBottom) {
                        Log.d("Calendario", "Fine scroll ");

                        for (int i = 0; i < monthsPerScroll; i++) {
                            // Past the last built month the condition fails, so repeated scroll
                            // events add nothing more.
                            if (monthIndex < totalDays - 1) {
                                monthIndex++;
                                addHeader("", false);

                                String headerText = dayList.getSelections().get(monthIndex).getMonth().getTitle() +
                                        " " +
                                        dayList.getSelections().get(monthIndex).getMonth().getFirstDay().get(Calendar.YEAR);

                                addHeader(headerText, false);
                                addHeader("", true);

                                fillMonth(dayList.getSelections().get(monthIndex));
                            }
                        }
                    }
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callback.onClick_ENTER and onClick_EXIT bracket the handler body and are kept as
                // a pair.
                Callback.onClick_ENTER(v);
                if (listener != null) {
                    // In single-selection mode the end slot is never filled by selectDay, so only
                    // the start carries a day there.
                    listener.onRangeChanged(selection[StartingDay], selection[EndingDay]);
                }
                Callback.onClick_EXIT();
            }
        });

        if (scrollToEnd) {
            // Posted so it runs after layout, when the child's bottom is known.
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getBottom());
                }
            });
        }

        return rootView;
    }

    private void setupViews() {
        Point size = new Point();
        // Needs an attached activity; it is called from onCreateView, where the fragment is
        // attached.
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        int screenWidth = size.x;

        ArrayList<MonthSelection> daysList = new ArrayList<>();
        // Each buildDay call also adds that month's week and header rows to rowCount through
        // buildMonth.
        for (int i = 0; i < daysToShow; i++) {
            daysList.add(buildDay(i));
        }

        // rowCount is complete here and is set on the grid before any month view is added.
        rowCount += initialRowOffset;

        dayList = new SelectionList();
        dayList.setSelections(daysList);

        calendarGrid = rootView.findViewById(R.id.id_grid_calendar);
        calendarGrid.setRowCount(rowCount);
        calendarGrid.setColumnCount(7);

        weekdayGrid = rootView.findViewById(R.id.id_grid_days);
        weekdayGrid.setRowCount(1);
        weekdayGrid.setColumnCount(7);

        scrollView = rootView.findViewById(R.id.id_scroll_calendar);
        columnWidth = screenWidth / 7;

        // A separate inflater from the rootView context, stored in the field that fillMonth,
        // addHeader and addWeekdayHeaders use.
        inflater = (LayoutInflater) rootView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The lint suppression covers setId with plain counter values instead of generated resource
     * ids.
     */
    @SuppressLint("ResourceType")
    private void fillMonth(MonthSelection monthSelection) {
        CalendarMonth monthData = monthSelection.getMonth();

        // Draws a grid of getMonth() weeks by seven columns. Cells before the first weekday and
        // after the last day are blank and disabled; real days get a label, style, date and click
        // handler.
        int firstWeekday = monthData.getDayCount();     // Monday-first column (1..7) of day 1
        int totalDaysInMonth = monthData.getWeekCount(); // actual number of days

        Date rangeStartDate = null;
        Date rangeEndDate = null;

        if (rangeStart != null && rangeEnd != null) {
            rangeStartDate = rangeStart.getTime();
            rangeEndDate = rangeEnd.getTime();
        }

        boolean dayStarted = false;
        int dayNumber = 0;
        int totalWeeks = monthData.getMonth();

        for (int week = 0; week < totalWeeks; week++) {
            for (int day = 0; day < 7; day++) {

                // start date at the correct column
                if (day + 1 == firstWeekday && !dayStarted) {
                    dayStarted = true;
                }

                // stop at last day
                if (dayNumber >= totalDaysInMonth) {
                    dayStarted = false;
                }

                // inflate a cell
                View cellView = inflater.inflate(R.layout.cell_day, null);
                ConstraintLayout cellContainer = cellView.findViewById(R.id.id_cell_calendar);
                TextView dayText = cellContainer.findViewById(R.id.id_cell_day);
                TextView headerText = cellContainer.findViewById(R.id.id_cell_header);

                // A new state for every cell, blank ones included; it becomes the cell's tag.
                CalendarDayState dayState = new CalendarDayState();

                if (dayStarted) {
                    // enabled cell
                    cellContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Callback.onClick_ENTER(v);
                            CalendarDayState clickedDay = (CalendarDayState) v.getTag();

                            // Only today and future days get setSelected(true) during rendering,
                            // so clicks on past days are ignored.
                            if (!clickedDay.isSelected()) {
                                Callback.onClick_EXIT();
                                return;
                            }

                            // With only the start slot in use, clearEndSelection empties it and
                            // the clicked day becomes the new start.
                            if (singleSelection) {
                                clearEndSelection();
                                selectDay(v);

                            } else if (startAllowed && rangeOpen) {
                                // reset range
                                clearEndSelection();
                                // The first call emptied the end slot, so this second call clears
                                // the start slot.
                                clearEndSelection();
                                // Only has effect on its first call, because of rangeApplied.
                                highlightRange();
                                selectDay(v);

                                startAllowed = true;
                                // The range is closed again, so the next click chooses an end.
                                rangeOpen = false;

                            } else if (startAllowed && !rangeOpen) {
                                // A click before the current start replaces the start.
                                // clearEndSelection empties the start slot because the end slot is
                                // empty, and selectDay then fills the start again.
                                if (selection[StartingDay] != null) {
                                    if (selection[StartingDay].getDate().after(clickedDay.getDate())) {
                                        // user picked a date before current start
                                        clearEndSelection();
                                        selectDay(v);
                                    } else {
                                        // A day on or after the start becomes the end; the span is
                                        // drawn only when the two Calendar values differ, because
                                        // Calendar.equals compares time and settings.
                                        selectDay(v);
                                        rangeOpen = true;

                                        if (!selection[StartingDay].getDate().equals(selection[EndingDay].getDate())) {
                                            updateRangeSpan();
                                            startIsToday = false;
                                        }
                                    }
                                } else {
                                    // No start yet, so the clicked day becomes the start.
                                    selectDay(v);
                                }
                            }
                            Callback.onClick_EXIT();
                        }
                    });

                    dayNumber++;
                    String dayLabel = "" + dayNumber;

                    headerText.setText("");
                    dayText.setText(dayLabel);

                    // These flags mark a month's first and last day. updateRangeSpan reads them to
                    // decide which side strips to draw at month edges.
                    if (dayNumber == 1) {
                        dayState.setRangeStart(true);
                    }
                    if (dayNumber == totalDaysInMonth) {
                        dayState.setRangeEnd(true);
                    }

                    // past days in current month
                    boolean isPast = dayNumber < today.get(Calendar.DAY_OF_MONTH) && (monthData.getFirstDay().get(Calendar.MONTH) == today.get(Calendar.MONTH) && monthData.getFirstDay().get(Calendar.YEAR) == today.get(Calendar.YEAR));
                    if (isPast) {
                        // Columns 5 and 6 are Saturday and Sunday in the Monday-first order. Such
                        // cells get setToday(true), which the restyling code reads as a request
                        // for holiday styling.
                        if (day == 5 || day == 6) {
                            dayState.setToday(true);
                            styleHolidayDisabled(dayText);
                        } else {
                            headerText.setTextColor(getResources().getColor(R.color.day_normal_fore));
                            styleOutOfRange(dayText);
                        }
                    } else if (dayNumber == today.get(Calendar.DAY_OF_MONTH) && monthData.getFirstDay().get(Calendar.MONTH) == today.get(Calendar.MONTH) && monthData.getFirstDay().get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                        // current day
                        dayText.setTypeface(dayText.getTypeface(), Typeface.BOLD);
                        headerText.setTypeface(headerText.getTypeface(), Typeface.BOLD);
                        styleToday(dayText);
                        dayState.setSelected(true);
                        dayState.setDisabled(true);
                        if (day == 5 || day == 6) {
                            dayState.setToday(true);
                        }
                        selection[CurrentDay] = dayState;
                    } else {
                        // normal future days
                        if (day == 5 || day == 6) {
                            styleHoliday(dayText);
                            dayState.setSelected(true);
                            dayState.setToday(true);
                        } else {
                            dayState.setSelected(true);
                            dayText.setTextColor(getResources().getColor(R.color.day_normal_fore));
                            headerText.setTextColor(getResources().getColor(R.color.day_normal_fore));
                        }
                    }

                    // A view that still has a parent can't be added to another ViewGroup, so the
                    // container is detached from its inflated wrapper first.
                    ViewGroup parentView = (ViewGroup) cellContainer.getParent();
                    if (parentView != null) {
                        parentView.removeView(cellContainer);
                    }
                } else {
                    // disabled cell
                    dayText.setText("");
                    headerText.setText("");
                    dayState.setEnabled(false);

                    ViewGroup parentView = (ViewGroup) cellContainer.getParent();
                    if (parentView != null) {
                        parentView.removeView(cellContainer);
                    }
                }

                // compute full date for this cell
                if (dayNumber != 0) {
                    int month = monthData.getFirstDay().get(Calendar.MONTH);
                    int year = monthData.getFirstDay().get(Calendar.YEAR);

                    Calendar cellDate = Calendar.getInstance();
                    // Calendar.getInstance keeps the current time of day, so bound comparisons
                    // below are not done at midnight.
                    cellDate.set(year, month, dayNumber);
                    dayState.setDate(cellDate);

                    Date cellDateObj = dayState.getDate().getTime();

                    // With both bounds set, a day strictly inside them is greyed only when
                    // enabledMask marks its column, and any other day is greyed. Without bounds no
                    // day is greyed here.
                    if (rangeStartDate != null && rangeEndDate != null) {
                        if (cellDateObj.after(rangeStartDate) && cellDateObj.before(rangeEndDate)) {
                            // inside the range only masked weekdays are disabled
                            if (enabledMask[day]) {
                                // setInMonth(true) is the flag the restyling methods use for a
                                // greyed, out-of-window day.
                                dayState.setInMonth(true);
                                styleDisabled(dayText);
                                if (disableOutOfRange) {
                                    // A disabled view does not deliver clicks, so this blocks
                                    // selection of the day.
                                    cellContainer.setEnabled(false);
                                }
                            }
                        } else {
                            dayState.setInMonth(true);
                            styleDisabled(dayText);
                            if (disableOutOfRange) {
                                cellContainer.setEnabled(false);
                            }
                        }
                    }
                }

                // Ids run on across months, so a range spanning months is still one contiguous id
                // interval.
                cellContainer.setId(cellIdCounter++);
                dayState.setView(cellContainer);
                cellContainer.setTag(dayState);
                calendarGrid.addView(cellContainer);

                // auto-select minDate on its cell
                if (dayStarted && minDate != null && minDate.get(Calendar.DAY_OF_MONTH) == dayNumber) {
                    if (minDate.get(Calendar.MONTH) == monthData.getFirstDay().get(Calendar.MONTH) && minDate.get(Calendar.YEAR) == monthData.getFirstDay().get(Calendar.YEAR)) {
                        if (!singleSelection) {
                            startAllowed = true;
                        }
                        selectDay(cellContainer);
                    }
                }

                // auto-select maxDate on its cell
                if ((lastSelectedId > selectedEndId || lastSelectedId == 0) && !singleSelection) {
                    if (dayStarted && maxDate != null && maxDate.get(Calendar.DAY_OF_MONTH) == dayNumber) {
                        if (maxDate.get(Calendar.MONTH) == monthData.getFirstDay().get(Calendar.MONTH) && maxDate.get(Calendar.YEAR) == monthData.getFirstDay().get(Calendar.YEAR)) {
                            // selectDay fills the end slot when a start exists, otherwise the
                            // start slot; updateRangeSpan then paints the span.
                            selectDay(cellContainer);
                            rangeOpen = true;
                            updateRangeSpan();
                        }
                    }
                }

                // layout params
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.width = columnWidth;
                layoutParams.rightMargin = -5;
                layoutParams.topMargin = 25;
                layoutParams.bottomMargin = 30;
                layoutParams.setGravity(Gravity.CENTER);
                layoutParams.columnSpec = GridLayout.spec(day);
                layoutParams.rowSpec = GridLayout.spec(currentRow);

                cellContainer.setLayoutParams(layoutParams);
            }

            // One grid row per week, so the next month's headers land below.
            currentRow++;
        }

        // Shows the confirm button when auto-selection left a complete range.
        if (startAllowed && rangeOpen) {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs once per fragment. It switches the mask to defaultEnabledDays and restyles every
     * selectable dated cell, resetting its side strips and reapplying holiday, today, normal or
     * greyed text under the new mask.
     */
    private void highlightRange() {
        if (rangeApplied) return;

        enabledMask = defaultEnabledDays;

        Date rangeStartDate = null;
        Date rangeEndDate = null;

        if (rangeStart != null && rangeEnd != null) {
            rangeStartDate = rangeStart.getTime();
            rangeEndDate = rangeEnd.getTime();
        }

        rangeApplied = true;

        // rowCount counts the rows of every built month, so columns times rows covers every cell
        // id that can exist; ids not present return null and are skipped.
        int lastChildIndex = calendarGrid.getColumnCount() * calendarGrid.getRowCount();
        for (int id = 0; id <= lastChildIndex; id++) {
            View cell = calendarGrid.findViewById(id);
            if (cell == null) continue;

            CalendarDayState state = (CalendarDayState) cell.getTag();
            if (state == null || !state.isSelected() || state.getDate() == null) continue;

            TextView dayTextView = cell.findViewById(R.id.id_cell_day);
            TextView leftCell = cell.findViewById(R.id.id_left_cell);
            TextView rightCell = cell.findViewById(R.id.id_right_cell);

            Date cellDate = state.getDate().getTime();
            int weekday = state.getDate().get(Calendar.DAY_OF_WEEK);

            styleNormal(leftCell);
            styleNormal(rightCell);

            // Blank cells keep their reset strips but get no text styling.
            if (!state.isEnabled()) continue;

            if (state.isToday()) {
                if (state.isInMonth()) {
                    styleHoliday(dayTextView);

                    if (rangeStartDate != null && rangeEndDate != null) {
                        if (cellDate.after(rangeStartDate) && cellDate.before(rangeEndDate)) {
                            // inside range
                            if (enabledMask[weekStartDays[weekday - 1] - 1]) {
                                state.setInMonth(true);
                                styleDisabled(dayTextView);
                            }
                        } else {
                            state.setInMonth(true);
                            styleDisabled(dayTextView);
                        }
                    } else {
                        state.setInMonth(true);
                        styleDisabled(dayTextView);
                    }
                } else {
                    styleHoliday(dayTextView);
                }
            } else if (state.isDisabled()) {
                styleToday(dayTextView);
            } else if (state.isInMonth()) {
                styleNormal(dayTextView);

                if (cellDate.after(rangeStartDate) && cellDate.before(rangeEndDate)) {
                    if (enabledMask[weekStartDays[weekday - 1] - 1]) {
                        state.setInMonth(true);
                        styleDisabled(dayTextView);
                    }
                } else {
                    state.setInMonth(true);
                    styleDisabled(dayTextView);
                }
            } else {
                styleNormal(dayTextView);
            }
        }
    }

    /**
     * Changes only the text colour, so whatever background was set before stays.
     */
    private void styleDisabled(View v) {
        TextView tv = (TextView) v;
        tv.setTextColor(getResources().getColor(R.color.day_not_enabled));
    }

    /**
     * Replaces any circle drawable with the flat normal background.
     */
    private void styleNormal(View v) {
        TextView tv = (TextView) v;
        v.setBackgroundColor(getResources().getColor(R.color.day_normal_back));
        tv.setTextColor(getResources().getColor(R.color.day_normal_fore));
    }

    /**
     * Current-day circle with its own text colour.
     */
    private void styleToday(View v) {
        TextView tv = (TextView) v;
        v.setBackgroundResource(R.drawable.cell_select_cur_day_circle);
        tv.setTextColor(getResources().getColor(R.color.curr_day_fore));
    }

    /**
     * Flat background with greyed text, used for past weekdays.
     */
    private void styleOutOfRange(View v) {
        TextView tv = (TextView) v;
        v.setBackgroundColor(getResources().getColor(R.color.day_normal_back));
        tv.setTextColor(getResources().getColor(R.color.day_not_enabled));
    }

    /**
     * Selection circle; the text takes the normal background colour so it stands out on the
     * circle.
     */
    private void styleSelected(View v) {
        TextView tv = (TextView) v;
        v.setBackgroundResource(R.drawable.cell_select_circle);
        tv.setTextColor(getResources().getColor(R.color.day_normal_back));
    }

    /**
     * Holiday background for weekend columns, bold only when boldHolidays is set.
     */
    private void styleHoliday(View v) {
        TextView tv = (TextView) v;
        v.setBackgroundColor(getResources().getColor(R.color.day_holyday_back));
        tv.setTextColor(getResources().getColor(R.color.day_normal_fore));
        if (boldHolidays) {
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        }
    }

    private void styleHolidayDisabled(View v) {
        TextView tv = (TextView) v;
        v.setBackgroundColor(getResources().getColor(R.color.day_holyday_back));
        tv.setTextColor(getResources().getColor(R.color.day_not_enabled));
    }

    /**
     * Colour used for the side strips and for the text of interior range days.
     */
    private void styleRangeEdge(View v) {
        TextView tv = (TextView) v;
        v.setBackgroundColor(getResources().getColor(R.color.cell_select_circle));
        tv.setTextColor(getResources().getColor(R.color.day_normal_back));
    }

    /**
     * Restores the unselected look of the previous span, from selectedStartId to one past
     * selectedEndId, using the same flag rules as highlightRange. It does nothing until
     * updateRangeSpan has recorded a span. selectDay calls it before storing a new start.
     */
    private void highlightSelection() {
        Date rangeStartDate = null;
        Date rangeEndDate = null;

        if (rangeStart != null && rangeEnd != null) {
            rangeStartDate = rangeStart.getTime();
            rangeEndDate = rangeEnd.getTime();
        }

        if (selectedStartId < 0 || selectedEndId < selectedStartId) return;

        // The loop runs one id past the end, so the cell after the end also gets its strips reset.
        for (int id = selectedStartId; id <= selectedEndId + 1; id++) {
            View cell = calendarGrid.findViewById(id);
            if (cell == null) continue;

            TextView dayTextView = null;
            if (cell.findViewById(R.id.id_cell_day) != null) {
                dayTextView = cell.findViewById(R.id.id_cell_day);
            }

            TextView leftCell = cell.findViewById(R.id.id_left_cell);
            TextView rightCell = cell.findViewById(R.id.id_right_cell);

            styleNormal(leftCell);
            styleNormal(rightCell);

            CalendarDayState state = (CalendarDayState) cell.getTag();
            if (!state.isEnabled()) continue;

            Date cellDate = state.getDate().getTime();
            int weekday = state.getDate().get(Calendar.DAY_OF_WEEK);

            if (state.isToday()) {
                if (state.isInMonth()) {
                    styleHoliday(dayTextView);

                    if (rangeStartDate != null && rangeEndDate != null) {
                        if (cellDate.after(rangeStartDate) && cellDate.before(rangeEndDate)) {
                            if (enabledMask[weekStartDays[weekday - 1] - 1]) {
                                state.setInMonth(true);
                                styleDisabled(dayTextView);
                            }
                        } else {
                            state.setInMonth(true);
                            styleDisabled(dayTextView);
                        }
                    } else {
                        state.setInMonth(true);
                        styleDisabled(dayTextView);
                    }
                } else {
                    styleHoliday(dayTextView);
                }
            } else if (state.isDisabled()) {
                styleToday(dayTextView);
            } else if (state.isInMonth()) {
                styleNormal(dayTextView);

                if (rangeStartDate != null && rangeEndDate != null) {
                    if (cellDate.after(rangeStartDate) && cellDate.before(rangeEndDate)) {
                        if (enabledMask[weekStartDays[weekday - 1] - 1]) {
                            state.setInMonth(true);
                            styleDisabled(dayTextView);
                        }
                    } else {
                        state.setInMonth(true);
                        styleDisabled(dayTextView);
                    }
                } else {
                    state.setInMonth(true);
                    styleDisabled(dayTextView);
                }
            } else {
                styleNormal(dayTextView);
            }
        }
    }

    /**
     * Expects a non-null start slot. It records the start and end cell ids, then draws either a
     * single selected day or a span walked by id from start to end. It returns early while the end
     * slot or its view is missing.
     */
    private void updateRangeSpan() {
        if (selection[StartingDay].getView() != null) {
            int startId = selection[StartingDay].getView().getId();
            if (selection[EndingDay] == null || selection[EndingDay].getView() == null) return;

            int endId = selection[EndingDay].getView().getId();
            selectedStartId = startId;
            selectedEndId = endId;

            if (startId == endId) {
                // single day
                View cell = calendarGrid.findViewById(startId);
                if (cell == null) return;

                CalendarDayState state = (CalendarDayState) cell.getTag();
                if (cell.getTag() == null) return;

                TextView dayTextView = (TextView) state.getView().findViewById(R.id.id_cell_day);
                TextView headerTextView = (TextView) state.getView().findViewById(R.id.id_cell_header);

                // Here start and end are one cell, whose tag is the start state itself, so this
                // reference comparison holds.
                if (state.getDate() == selection[StartingDay].getDate()) {
                    headerTextView.setText(getResources().getString(R.string.a_r));
                } else {
                    headerTextView.setText(getResources().getString(R.string.rit));
                }

                if (state.getDate() == selection[StartingDay].getDate()) {
                    startIsToday = true;
                }

                styleSelected(dayTextView);
                confirmButton.setVisibility(View.VISIBLE);
            } else {
                // range
                int lastRangeCellId = 0;

                for (int id = startId; id <= endId; id++) {
                    View cell = calendarGrid.findViewById(id);
                    if (cell == null) continue;

                    CalendarDayState state = (CalendarDayState) cell.getTag();
                    if (cell.getTag() == null) continue;

                    TextView leftTextView = (TextView) cell.findViewById(R.id.id_left_cell);
                    TextView rightTextView = (TextView) cell.findViewById(R.id.id_right_cell);
                    TextView dayTextView = (TextView) cell.findViewById(R.id.id_cell_day);

                    if (state.isEnabled()) {
                        // The start cell gets its circle and a right strip toward the following
                        // days. On a month's last day the strip is normal-coloured when
                        // startIsToday is set.
                        if (id == startId) {
                            if (state.isRangeStart()) {
                                styleSelected(dayTextView);
                                styleRangeEdge(rightTextView);
                            } else if (state.isRangeEnd()) {
                                styleSelected(dayTextView);
                                if (cellHeight != 0) {
                                    rightTextView.getLayoutParams().height = cellHeight;
                                }
                                if (!startIsToday) {
                                    styleRangeEdge(rightTextView);
                                } else {
                                    styleNormal(rightTextView);
                                }
                                lastRangeCellId = id;
                            } else {
                                styleSelected(dayTextView);
                                styleRangeEdge(rightTextView);
                            }
                        } else if (id == endId) {
                            if (state.isRangeStart()) {
                                styleSelected(dayTextView);
                                styleRangeEdge(leftTextView);
                                if (cellHeight != 0) {
                                    leftTextView.getLayoutParams().height = cellHeight;
                                }
                            } else if (state.isRangeEnd()) {
                                styleSelected(dayTextView);
                                styleRangeEdge(leftTextView);
                                lastSelectedId = endId;
                            } else {
                                styleSelected(dayTextView);
                                styleRangeEdge(leftTextView);
                            }
                        } else {
                            // Interior days at a month's edge keep a circle plus strips on both
                            // sides; plain interior days are filled with strip colour.
                            if (state.isRangeStart()) {
                                styleSelected(dayTextView);
                                styleRangeEdge(rightTextView);
                                if (cellHeight != 0) {
                                    leftTextView.getLayoutParams().height = cellHeight;
                                }
                                styleRangeEdge(leftTextView);
                            } else if (state.isRangeEnd()) {
                                styleSelected(dayTextView);
                                styleRangeEdge(leftTextView);
                                if (cellHeight != 0) {
                                    rightTextView.getLayoutParams().height = cellHeight;
                                }
                                styleRangeEdge(rightTextView);
                            } else {
                                styleRangeEdge(leftTextView);
                                styleRangeEdge(rightTextView);
                                styleRangeEdge(dayTextView);
                            }
                        }
                    } else {
                        // Blank cells inside the span lose their styling and header text. Strips
                        // through them are drawn only when cellHeight is non-zero.
                        if (id > lastRangeCellId) {
                            styleNormal(dayTextView);
                            styleNormal(rightTextView);
                            styleNormal(leftTextView);

                            TextView headerText = (TextView) state.getView().findViewById(R.id.id_cell_header);
                            headerText.setText(" ");
                        }

                        if (cellHeight != 0) {
                            rightTextView.getLayoutParams().height = cellHeight;
                            styleRangeEdge(rightTextView);
                            leftTextView.getLayoutParams().height = cellHeight;
                            styleRangeEdge(leftTextView);
                        }
                    }
                }
            }
        }
    }

    /**
     * With an empty start slot, it clears the old span drawing, stores this cell as start with the
     * R.string.and label, and shows confirm only in single mode. In range mode with a start
     * present, it stores the cell as end. In single mode with a start present it changes nothing,
     * so callers clear first.
     */
    private void selectDay(View cell) {
        CalendarDayState state = (CalendarDayState) cell.getTag();
        TextView dayTextView = (TextView) state.getView().findViewById(R.id.id_cell_day);
        TextView headerTextView = (TextView) state.getView().findViewById(R.id.id_cell_header);

        if (selection[StartingDay] == null) {
            highlightSelection();
            selection[StartingDay] = state;
            headerTextView.setText(getResources().getString(R.string.and));

            if (singleSelection) {
                confirmButton.setVisibility(View.VISIBLE);
            } else {
                confirmButton.setVisibility(View.GONE);
            }

            styleSelected(dayTextView);

        } else if (!singleSelection) {
            selection[EndingDay] = state;

            // Reference comparison of Calendar objects: it matches only when the end is the
            // start's own cell, giving R.string.a_r, and any other end gets R.string.rit.
            if (state.getDate() == selection[StartingDay].getDate()) {
                headerTextView.setText(getResources().getString(R.string.a_r));
            } else {
                headerTextView.setText(getResources().getString(R.string.rit));
            }

            confirmButton.setVisibility(View.VISIBLE);
            styleSelected(dayTextView);
        }
    }

    /**
     * Clears the end slot if filled, else the start slot. E.g. with both set, the first call
     * clears the end and a second call clears the start. The cell's look is restored from its
     * flags and the slot is nulled.
     */
    private void clearEndSelection() {
        int endPosition = selection[EndingDay] != null ? EndingDay : StartingDay;

        if (selection[endPosition] == null) return;

        View cell = selection[endPosition].getView();
        TextView dayTextView = (TextView) cell.findViewById(R.id.id_cell_day);
        TextView headerTextView = (TextView) cell.findViewById(R.id.id_cell_header);
        headerTextView.setText(" ");

        // Weekday cells: the disabled flag marks today, which gets bold and its circle back; the
        // in-month flag marks an out-of-window day, which is greyed.
        if (!selection[endPosition].isToday()) {
            if (selection[endPosition].isDisabled()) {
                dayTextView.setTypeface(dayTextView.getTypeface(), Typeface.BOLD);
                styleNormal(dayTextView);
                styleToday(dayTextView);
            } else if (selection[endPosition].isInMonth()) {
                styleNormal(dayTextView);
                styleDisabled(dayTextView);
            } else {
                styleNormal(dayTextView);
            }
        } else {
            // Weekend-column cells get the holiday background back, greyed or bold for the same
            // flags.
            if (selection[endPosition].isDisabled()) {
                dayTextView.setTypeface(dayTextView.getTypeface(), Typeface.BOLD);
                headerTextView.setTypeface(dayTextView.getTypeface(), Typeface.BOLD);
                styleToday(dayTextView);
            } else if (selection[endPosition].isInMonth()) {
                styleHoliday(dayTextView);
                styleDisabled(dayTextView);
            } else {
                styleHoliday(dayTextView);
            }
        }

        selection[endPosition] = null;
    }

    /**
     * Adds one full-width row spanning all seven columns at currentRow and advances currentRow;
     * the separator is shown only on request.
     */
    private void addHeader(String title, boolean drawSeparator) {
        View headerView = inflater.inflate(R.layout.cell_header_layout, null);
        ConstraintLayout headerContainer = headerView.findViewById(R.id.id_cell_header_container);

        TextView headerText = headerContainer.findViewById(R.id.id_cell_header_single);
        View separator = headerContainer.findViewById(R.id.id_separatore_header);

        if (drawSeparator) {
            separator.setVisibility(View.VISIBLE);
        }

        headerText.setText(title);
        headerText.setTextColor(getResources().getColor(R.color.curr_header_fore));
        headerText.setBackgroundColor(getResources().getColor(R.color.curr_header_back));

        ViewGroup parentView = (ViewGroup) headerContainer.getParent();
        if (parentView != null) {
            parentView.removeView(headerContainer);
        }

        calendarGrid.addView(headerContainer);

        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = GridLayout.LayoutParams.MATCH_PARENT;
        layoutParams.rightMargin = -5;
        layoutParams.topMargin = 2;
        layoutParams.bottomMargin = 3;
        layoutParams.setGravity(Gravity.CENTER_HORIZONTAL);
        // Spans columns 0 to 6 so the header covers the whole week width.
        layoutParams.columnSpec = GridLayout.spec(0, 7);
        layoutParams.rowSpec = GridLayout.spec(currentRow);

        headerContainer.setLayoutParams(layoutParams);

        currentRow++;
    }

    private void addWeekdayHeaders() {
        // The Locale constructor lowercases the language code, so "IT" becomes "it".
        Locale locale = new Locale(language);
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(locale);
        // The array is indexed by Calendar.DAY_OF_WEEK, so index 1 is Sunday and index 0 is
        // unused.
        String[] weekdays = dateFormatSymbols.getShortWeekdays();

        int row = 0;
        int col = 0;

        // Days 2 to 7 are Monday to Saturday, and 8 wraps to Sunday at index 1, giving the
        // Monday-first order of the day grid.
        for (int day = 2; day <= 8; day++) {
            View headerView = inflater.inflate(R.layout.cell_day_of_week, null);
            ConstraintLayout headerContainer = headerView.findViewById(R.id.id_cell_day_of_week_calendar);

            TextView weekdayTextView = headerContainer.findViewById(R.id.id_cell_day_of_week);

            weekdayTextView.setTextColor(getResources().getColor(R.color.day_normal_fore));

            if (day < 8) {
                // Only the first character of each short name is shown.
                weekdayTextView.setText("" + weekdays[day].charAt(0));
            } else {
                weekdayTextView.setText("" + weekdays[1].charAt(0));
            }

            weekdayGrid.addView(headerContainer);

            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = columnWidth;
            layoutParams.rightMargin = -5;
            layoutParams.topMargin = 25;
            layoutParams.bottomMargin = 30;
            layoutParams.setGravity(Gravity.CENTER);
            layoutParams.columnSpec = GridLayout.spec(col);
            layoutParams.rowSpec = GridLayout.spec(row);

            headerContainer.setLayoutParams(layoutParams);

            col++;
        }
    }

    /**
     * Adds offsetMonths to the current date; Calendar.add clamps the day when the target month is
     * shorter. buildMonth then moves currentDate to the first of that month before setDate stores
     * it.
     */
    private MonthSelection buildDay(int offsetMonths) {
        Calendar currentDate = Calendar.getInstance();
        currentDate.add(Calendar.MONTH, offsetMonths);

        CalendarMonth monthData = buildMonth(currentDate);

        MonthSelection monthSelection = new MonthSelection();
        monthSelection.setMonth(monthData);
        monthSelection.setDate(currentDate);

        return monthSelection;
    }

    /**
     * Moves monthDate to day 1, finds its Monday-first column and the month length, and derives
     * how many week rows the grid needs.
     */
    private CalendarMonth buildMonth(Calendar monthDate) {
        monthDate.set(Calendar.DAY_OF_MONTH, 1);

        int firstDay = monthDate.get(Calendar.DAY_OF_WEEK);
        firstDay = weekStartDays[firstDay - 1];

        int totalDays = monthDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        int weeksCount = 0;

        switch (totalDays) {
            case 28:
                // Example: 28 days starting Monday fills exactly 4 rows, and any later start
                // spills into a fifth.
                weeksCount = (firstDay == 1) ? 4 : 5;
                break;
            case 29:
                // 29 cells need 5 rows even with 6 leading blanks (35 cells).
                weeksCount = 5;
                break;
            case 30:
                // 30 days starting Sunday need 6 blanks plus 30 cells, which is 36 cells and so 6
                // rows.
                weeksCount = (firstDay == 7) ? 6 : 5;
                break;
            case 31:
                // 31 days starting Saturday need 5 blanks plus 31 cells, which is 36 cells and so
                // 6 rows; starting Sunday needs 37 cells, also 6 rows.
                weeksCount = (firstDay == 6 || firstDay == 7) ? 6 : 5;
                break;
            default:
                break;
        }

        // Adds the week rows plus the three header rows that onCreateView and the scroll listener
        // add per month.
        rowCount += weeksCount + 3;

        CalendarMonth month = new CalendarMonth();
        // fillMonth reads these back as getMonth() for the week count, getWeekCount() for the day
        // count and getDayCount() for the first column.
        month.setMonth(weeksCount);
        month.setFirstDay(monthDate);
        month.setWeekCount(totalDays);
        month.setDayCount(firstDay);

        Locale locale = new Locale(language);
        // "MMMM" formats the full month name in the chosen locale for the header title.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", locale);
        month.setTitle(monthFormat.format(monthDate.getTime()));

        return month;
    }
}
