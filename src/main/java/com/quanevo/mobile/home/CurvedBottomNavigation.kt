package com.quanevo.mobile.home

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.quanevo.mobile.R
import com.quanevo.mobile.home.core.NavigationController

/**
 * The home screen's bottom bar: one entry per NavigationController item, in list order. A tap
 * selects the entry and lets the controller show the tab of that index.
 */
class CurvedBottomNavigation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs) {

    class MenuItem(val id: Int, @StringRes val title: Int, @DrawableRes val icon: Int)

    private var navigationController: NavigationController? = null

    fun setNavigationController(controller: NavigationController) {
        navigationController = controller
        removeAllViews()
        controller.items.forEachIndexed { index, item ->
            val entry = TextView(context)
            entry.text = context.getString(item.title)
            entry.gravity = Gravity.CENTER
            entry.setTextColor(ContextCompat.getColorStateList(context, R.color.home_bottom_bar_text))
            entry.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0)
            entry.setOnClickListener { setSelectedIndex(index) }
            addView(entry, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /**
     * Opens the first tab. The flag tells a start from the widget, which has no other tab to ask
     * for.
     */
    fun setIndexToSelect(fromWidget: Boolean) {
        setSelectedIndex(0)
    }

    fun setSelectedIndex(index: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
        }
        navigationController?.onClick(index)
    }
}
