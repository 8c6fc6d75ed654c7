/*
 * Jackson-mapped 3-D Secure payment response, holding an optional form with redirect HTML and an
 * optional PayPal term URL.
 */
package com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment

import com.fasterxml.jackson.annotation.JsonProperty

class Payment3DSResponse(

		@JsonProperty("Model3DsPaymentForm")
		val paymentForm: Model3DsPaymentForm? = null,

		@JsonProperty("TermUrlPayPal")
		val termUrlPayPal: String? = null
) {
	class Model3DsPaymentForm(

			@JsonProperty("Form")
			val form: Form
	)

	class Form (

			@JsonProperty("RedirectHTML")
			val redirectHtml: String = ""
	)
}
