/*
 * A loading indicator dialog that shows the loader layout on a transparent window, centered
 * horizontally, with its image rotating endlessly; the user cannot cancel it, so whoever shows it
 * must dismiss it.
 */
package app.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.quanevo.mobile.R

class LoaderDialog(context: Context): Dialog(context) {

    init {
        window!!.setBackgroundDrawable(ColorDrawable(Color.argb(0, 255, 255, 255)))
        window!!.attributes = window!!.attributes.apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        setTitle(null)
        setCancelable(false)
        setOnCancelListener(null)

        val view = LayoutInflater.from(context).inflate(R.layout.loader, null)
        val rotation = AnimationUtils.loadAnimation(context, R.anim.loader_anim)
        // Forces endless repetition whatever repeat count the animation resource itself declares.
        rotation.repeatCount = Animation.INFINITE
        view.findViewById<ImageView>(R.id.loader).startAnimation(rotation)

        setContentView(view)
    }
}
