/*
 * Renders a booking's boarding passes grouped by segment. setBoardingPasses rebuilds the rows from
 * a map of segment label to passes, in the map's iteration order, and collects each row's remove
 * button; setDeleteMode then toggles only those collected buttons. Taps go to the handler from
 * setClickHandler, which the listeners read at click time, so it may be set before or after the
 * rows are built.
 */
package com.quanevo.mobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.model.quanevo.checkin.saveBoardingPass.BoardingPass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The boarding passes of one booking, a row for each flight segment with its passengers: a tap on
 * a row opens its passes; in delete mode each row shows a remove button instead.
 */
public class BoardingPassCellView extends LinearLayout {

    public interface BoardingPassCellViewClickHandler {
        void onPass(List<BoardingPass> passes);

        void onRemove(List<BoardingPass> passes);
    }

    private BoardingPassCellViewClickHandler clickHandler;
    /**
     * Remove buttons of the current rows, so setDeleteMode reaches them without searching the
     * views; cleared along with the rows.
     */
    private final List<View> removeButtons = new ArrayList<>();

    public BoardingPassCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setClickHandler(BoardingPassCellViewClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setBoardingPasses(Map<String, List<BoardingPass>> passesBySegment) {
        // The rows are rebuilt from scratch, so each call replaces every row and forgets the old
        // buttons.
        removeAllViews();
        removeButtons.clear();
        for (Map.Entry<String, List<BoardingPass>> segment : passesBySegment.entrySet()) {
            List<BoardingPass> passes = segment.getValue();
            View row = LayoutInflater.from(getContext()).inflate(R.layout.boarding_pass_cell_row, this, false);
            ((TextView) row.findViewById(R.id.bpCellSegment)).setText(segment.getKey());
            StringBuilder names = new StringBuilder();
            // Names are joined one per line, e.g. passes for A and B give "A\nB"; an empty list
            // leaves the label empty.
            for (BoardingPass pass : passes)
                names.append(names.length() > 0 ? "\n" : "").append(pass.getPassengerName());
            ((TextView) row.findViewById(R.id.bpCellPassengers)).setText(names);
            // The lambdas capture this segment's list, so a tap hands over just that segment's
            // passes.
            row.setOnClickListener(v -> {
                if (clickHandler != null)
                    clickHandler.onPass(passes);
            });
            View remove = row.findViewById(R.id.bpCellRemove);
            remove.setOnClickListener(v -> {
                if (clickHandler != null)
                    clickHandler.onRemove(passes);
            });
            removeButtons.add(remove);
            addView(row);
        }
    }

    /**
     * Affects only the rows built so far; rows from a later setBoardingPasses keep their layout
     * visibility until this is called again.
     */
    public void setDeleteMode(boolean deleteMode) {
        for (View remove : removeButtons)
            remove.setVisibility(deleteMode ? VISIBLE : GONE);
    }
}
