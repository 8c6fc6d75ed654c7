/*
 * Builds each tab's view by inflating a shared base layout, adding one of three toolbars picked by
 * the toolbar type, and inflating the tab's own layout into its content container. Subclasses
 * supply the toolbar title through getTabName. A lazily created map from id to view caches
 * findViewById results. The map is emptied in onDestroyView, so views from a destroyed hierarchy
 * are not returned once the view is recreated.
 */
package com.quanevo.mobile.home.core

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.base.prefs.PreferenceStore
import com.quanevo.mobile.R
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.millemiglia.MillemigliaActivity
import java.util.HashMap

abstract class BaseFragment : Fragment() {

    /**
     * Stays null until the first lookup. A lookup that finds nothing stores null, so that id is
     * searched again on each later call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    protected abstract fun getTabName(): String

    fun createView(layout: Int, toolbarType: NavigationController.ToolbarTypes): View {
        val baseContainer = LinearLayout(context)
        baseContainer.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // baseContainer only provides layout params for this inflation; with attachToRoot false
        // the returned root is never added to it.
        val root = layoutInflater.inflate(R.layout.base_home_fragment, baseContainer, false) as ViewGroup
        inflateToolbar(toolbarType, root)

        val contentContainer = root.findViewById<ViewGroup>(R.id.baseContentContainer)
        layoutInflater.inflate(layout, contentContainer, true)

        return root
    }

    /**
     * Any value other than HOME or NORMAL, which here means MYFLIGHT, gets the my-flight toolbar.
     */
    private fun inflateToolbar(toolbarType: NavigationController.ToolbarTypes, baseView: ViewGroup) {
        when (toolbarType) {
            NavigationController.ToolbarTypes.HOME -> initHomeActionBar(baseView)
            NavigationController.ToolbarTypes.NORMAL -> initNormalActionBar(baseView)
            else -> initMyFlightActionBar(baseView)
        }
    }

    private fun initNormalActionBar(baseView: ViewGroup) {
        // With attachToRoot true, inflate returns baseView itself, so the title lookup searches
        // the whole base layout.
        val view = layoutInflater.inflate(R.layout.action_bar_new_normal, baseView, true)
        val toolbarTitle = view.findViewById<TextView>(R.id.toolbarTitle)
        toolbarTitle.text = getTabName()
    }

    private fun initHomeActionBar(baseView: ViewGroup) {
        val view = layoutInflater.inflate(R.layout.action_bar_new_home, baseView, true)
        val millemigliaContainer = view.findViewById<LinearLayout>(R.id.toolbar_user_container)
        millemigliaContainer.setOnClickListener {
            activity?.startActivity(Intent(activity, MillemigliaActivity::class.java))
        }
    }

    private fun initMyFlightActionBar(baseView: ViewGroup) {
        val view = layoutInflater.inflate(R.layout.action_bar_new_myflight, baseView, true)
        val toolbarTitle = view.findViewById<TextView>(R.id.toolbarTitle)
        toolbarTitle.text = getTabName()

        // Any exception while reading the stored icon id or setting the image is logged, and the
        // toolbar keeps its default icon.
        try {
            val rootView: View? = view
            if (rootView != null) {
                val icon = rootView.findViewById<ImageView>(R.id.icon_profile)
                if (icon != null) {
                    val userPrefIconId = getUserIcon()
                    icon.setImageResource(userPrefIconId)
                }
            }
        } catch (ex: Exception) {
            Log.e("SetResourceFailed", "SetResourceFailed - ResourceID : " + getUserIcon())
        }

    }

    /**
     * Requires the host activity to be a HomeActivity, or the cast throws. 0 is passed as the
     * default when nothing is stored.
     */
    protected fun getUserIcon(): Int {
        val act = activity as HomeActivity
        return PreferenceStore.getInt(act, "user_pref", "image_action_bar", 0)
    }

    /**
     * For example, the first call for an id runs findViewById and stores the result, and later
     * calls return the stored view. Returns null, with nothing cached, when the fragment has no
     * view.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            val rootView = view ?: return null
            v = rootView.findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
