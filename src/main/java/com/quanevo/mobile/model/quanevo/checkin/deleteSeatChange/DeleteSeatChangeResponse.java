package com.quanevo.mobile.model.quanevo.checkin.deleteSeatChange;

import com.quanevo.mobile.model.quanevo.checkin.changeSeatMap.ChangeSeatMapResponse;
import com.quanevo.mobile.model.quanevo.checkin.error.Error;

/**
 * Reply of WebCheckin/_DeleteChangeSeats: the same outcome list as a seat change, with an error
 * getter the action reads.
 */
public class DeleteSeatChangeResponse extends ChangeSeatMapResponse {

    public Error getError() {
        return error;
    }
}
