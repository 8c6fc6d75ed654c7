/*
 * Gives ancillary offers responses their own type while reusing AvailableAncillariesResponse
 * unchanged.
 */
package com.quanevo.mobile.model.quanevo.checkin.ancillaryOffers;

import com.quanevo.mobile.model.quanevo.ancillary.responses.searchNewAncillary.AvailableAncillariesResponse;

public class AncillaryOffersResponse extends AvailableAncillariesResponse { }
