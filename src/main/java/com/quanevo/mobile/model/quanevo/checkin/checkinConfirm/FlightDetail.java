/*
 * Carries the display details of a flight: times, status, duration, seat code, a
 * change-seat-allowed flag, and three nested actions for changing seat, the wallet and the
 * boarding pass. Three getters substitute a dash when the stored text is null or empty.
 * writeToParcel and the Parcel constructor move the raw fields, so that substitution happens on
 * every read and is never stored. Seven strings are parcelled first, then the three actions, in
 * the same order on both sides.
 */
package com.quanevo.mobile.model.quanevo.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;

public class FlightDetail extends QuanevoBOBaseBean implements Parcelable {
    private String boardingTime;
    private String estimatedDeparture;
    private String estimatedArrival;
    private String status;
    private String duration;
    private String seatCode;
    private String changeSeatAllowed;
    private ChangeSeatAction changeSeatAction;
    private WalletAction walletAction;
    private BoardingPassAction boardingPassAction;

    public FlightDetail() {
    }

    /**
     * Reads the seven strings and then the three actions in exactly the order writeToParcel writes
     * them. A changed position would shift every later value into the wrong field.
     */
    protected FlightDetail(Parcel in) {
        boardingTime = in.readString();
        estimatedDeparture = in.readString();
        estimatedArrival = in.readString();
        status = in.readString();
        duration = in.readString();
        seatCode = in.readString();
        changeSeatAllowed = in.readString();
        changeSeatAction = in.readParcelable(ChangeSeatAction.class.getClassLoader());
        walletAction = in.readParcelable(WalletAction.class.getClassLoader());
        boardingPassAction = in.readParcelable(BoardingPassAction.class.getClassLoader());
    }

    public String getBoardingTime() {
        return boardingTime;
    }

    public void setBoardingTime(String boardingTime) {
        this.boardingTime = boardingTime;
    }

    /**
     * Returns the stored value if it has at least one character, otherwise "-". For example, null
     * and "" both yield "-", while " " is returned unchanged because isEmpty does not trim.
     */
    public String getEstimatedDeparture() {
        if (estimatedDeparture != null && !estimatedDeparture.isEmpty()) {
            return estimatedDeparture;
        } else {
            return "-";
        }
    }

    public void setEstimatedDeparture(String estimatedDeparture) {
        this.estimatedDeparture = estimatedDeparture;
    }

    public String getEstimatedArrival() {
        if (estimatedArrival != null && !estimatedArrival.isEmpty()) {
            return estimatedArrival;
        } else {
            return "-";
        }
    }

    public void setEstimatedArrival(String estimatedArrival) {
        this.estimatedArrival = estimatedArrival;
    }

    /**
     * Uses the same rule as the estimated times: a null or empty status reads as "-". That suits
     * direct display, but callers cannot tell a missing status from a literal dash.
     */
    public String getStatus() {
        if (status != null && !status.isEmpty()) {
            return status;
        } else {
            return "-";
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Unlike the estimated times and status, duration is returned as stored, so it can be null or
     * empty.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSeatCode() {
        return seatCode;
    }

    public void setSeatCode(String seatCode) {
        this.seatCode = seatCode;
    }

    public String getChangeSeatAllowed() {
        return changeSeatAllowed;
    }

    public void setChangeSeatAllowed(String changeSeatAllowed) {
        this.changeSeatAllowed = changeSeatAllowed;
    }

    public WalletAction getWalletAction() {
        return walletAction;
    }

    public void setWalletAction(WalletAction walletAction) {
        this.walletAction = walletAction;
    }

    public BoardingPassAction getBoardingPassAction() {
        return boardingPassAction;
    }

    public void setBoardingPassAction(BoardingPassAction boardingPassAction) {
        this.boardingPassAction = boardingPassAction;
    }

    public ChangeSeatAction getChangeSeatAction() {
        return changeSeatAction;
    }

    public void setChangeSeatAction(ChangeSeatAction changeSeatAction) {
        this.changeSeatAction = changeSeatAction;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(boardingTime);
        // The raw field is written, not the getter's result. A missing estimated departure
        // therefore stays null across the parcel and still reads as "-" afterwards.
        dest.writeString(estimatedDeparture);
        dest.writeString(estimatedArrival);
        dest.writeString(status);
        dest.writeString(duration);
        dest.writeString(seatCode);
        dest.writeString(changeSeatAllowed);
        dest.writeParcelable(changeSeatAction, flags);
        dest.writeParcelable(walletAction, flags);
        dest.writeParcelable(boardingPassAction, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FlightDetail> CREATOR = new Creator<FlightDetail>() {
        @Override
        public FlightDetail createFromParcel(Parcel in) {
            return new FlightDetail(in);
        }

        @Override
        public FlightDetail[] newArray(int size) {
            return new FlightDetail[size];
        }
    };
}
