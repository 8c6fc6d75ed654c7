/*
 * Renders each BoardingPass of the given list into row_boarding_pass_show, formatting the
 * departure with the locale from DateHelper and drawing a QR code of boardingPassRawCode with
 * ZXing. The bitmap is built again on every bind; nothing is cached between binds.
 */
package com.quanevo.mobile.checkin.boardingPass.adapters

import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.model.quanevo.checkin.saveBoardingPass.BoardingPass
import com.quanevo.mobile.utils.DateHelper
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** One boarding pass per row: passenger, route, departure and the QR code of its bar-coded data. */
class BoardingPassAdapter2(private val passes: ArrayList<BoardingPass>) : RecyclerView.Adapter<BoardingPassAdapter2.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.bp_passenger)
        val route: TextView = view.findViewById(R.id.bp_route)
        val departure: TextView = view.findViewById(R.id.bp_departure)
        val qr: ImageView = view.findViewById(R.id.bp_qr)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_boarding_pass_show, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val pass = passes[position]
        val locale = DateHelper.getLocaleLanguage(holder.itemView.context)
        // Copies date into rawDate when it is null, changing the pass object in the list itself,
        // before the departure getters run.
        if (pass.rawDate == null) pass.rawDate = pass.date
        holder.name.text = pass.passengerName
        holder.route.text = pass.segment
        holder.departure.text = "${pass.getDepartureDate(locale)} ${pass.getDepartureTime(locale)}"
        // A missing code becomes an empty string, which qrCode turns into a null bitmap, clearing
        // any image left on a recycled row.
        holder.qr.setImageBitmap(qrCode(pass.boardingPassRawCode ?: ""))
    }

    override fun getItemCount() = passes.size

    private fun qrCode(data: String): Bitmap? {
        if (data.isEmpty()) return null
        // 256 by 256 is the requested size; the bitmap below takes the matrix's own width and
        // height, so it matches whatever size comes back.
        val matrix = QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, 256, 256)
        val bmp = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.RGB_565)
        // One setPixel per matrix cell, black where the cell is set: 65,536 calls for a 256 by 256
        // matrix; RGB_565 is enough for two colours.
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) bmp.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
        return bmp
    }
}
