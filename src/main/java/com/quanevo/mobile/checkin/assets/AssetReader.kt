/*
 * Loads a named asset file and returns its whole content decoded as UTF-8 text.
 */
package com.quanevo.mobile.checkin.assets

import android.content.Context

import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

object AssetReader {

	@JvmStatic
	fun readFromAssets(context: Context, fileName: String): String {
		var `is`: InputStream? = null
		var json: String? = null
		try {
			`is` = context.assets.open(fileName)
			val size = `is`!!.available()
			val buffer = ByteArray(size)
			`is`.read(buffer)
			`is`.close()
			val charset = Charset.forName("UTF-8")
			json = String(buffer, charset)

		} catch (ex: IOException) {
			ex.printStackTrace()
		}

		// On an IOException the stack trace is printed and an empty string is returned instead of
		// null.
		return json ?: ""
	}
}
