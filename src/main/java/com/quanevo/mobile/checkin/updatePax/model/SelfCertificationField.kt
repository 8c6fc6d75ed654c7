package com.quanevo.mobile.checkin.updatePax.model

import android.view.View
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.selfCertification.SelfCertificationQuestion

/**
 * One self-certification question with the row that answers it.
 */
class SelfCertificationField(val question: SelfCertificationQuestion, val view: View?)
