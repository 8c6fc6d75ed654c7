/*
 * Shows a bottom sheet of boarding-pass and check-in actions for one passenger or for all
 * passengers, and passes each tapped action to the hosting activity. newInstance packs the
 * passenger details, dialog type and limit flag into arguments. onCreate reads them back, casts
 * the activity to the callback interface and fetches the flow helper. onCreateView then uses the
 * dialog type, the limit flag and the current flight's type to set the titles, hide rows and
 * attach click listeners. Every listener reports the action together with the resolved passenger
 * id and the dialog type. A show listener makes the sheet open collapsed at its full measured
 * height.
 */
package com.quanevo.mobile.checkin.cart

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.base.BaseCheckinBottomSheetDialogFragment
import com.quanevo.mobile.checkin.flights.FlightType
import com.quanevo.mobile.checkin.flights.getFlightType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ManageFloatingFragment : BaseCheckinBottomSheetDialogFragment() {
    private var passengerId: String? = null
    private var passengerName: String? = null
    private var passengerSurname: String? = null
    /**
     * Selects the layout variant: 0 is a single passenger with customize and delete rows, 2 is a
     * single passenger with the check-in section hidden, and 3 is all passengers. Any other value
     * keeps the layout's own titles and hides the check-in section.
     */
    private var dialogType = 0

    private var bottomBehavior: BottomSheetBehavior<*>? = null

    /**
     * Sheet height measured when the dialog is shown, then reused as the peek height.
     */
    private var bottomHeight = 0
    private var flowHelper: CheckInDataFlowHelper? = null
    /**
     * Stays null when the fragment has no arguments; every click then does nothing.
     */
    private var listener: OnManageActionsInterface? = null
    private var titleName: TextView? = null
    private var titleDescr: TextView? = null
    private var layoutCheckinSection: LinearLayout? = null
    /**
     * Only takes effect for TYPE_E or TYPE_F flights, where it hides the boarding-pass section.
     */
    private var limitManageButton: Boolean = false


    /**
     * Implemented by the hosting activity, which receives every action chosen in the sheet.
     */
    interface OnManageActionsInterface {
        fun onManageActionClick(action: ManageActions, passengerId: String?, dialogType: Int)
    }

    enum class ManageActions {
        ACTION_SAVE,
        ACTION_SEND,
        ACTION_ADD_WALLET,
        ACTION_DELETE,
        ACTION_CUSTOMIZE,
        ACTION_SHARE_BOARDING_PASS,
        ACTION_SHARE_PNR
    }

    companion object {
        private val TAG = ManageFloatingFragment::class.java.name


        /**
         * Creates the manage view for all passengers.
         * @return A new instance of fragment ManageFloatingFragment.
         */

        fun newInstance(): ManageFloatingFragment {
            // Passes empty passenger fields with type 3. Type 3 never looks up a passenger, so the
            // callbacks receive an empty id.
            return newInstance("", "", "", 3, false)
        }

        /**
         * The argument keys written here must match the ones read in onCreate.
         */
        fun newInstance(pId: String?, name: String?, surname: String?, type: Int, limitManageButton: Boolean): ManageFloatingFragment {
            val args = Bundle()
            args.putString("pid", pId)
            args.putString("name", name)
            args.putString("surname", surname)
            args.putInt("type", type)
            args.putBoolean("limit", limitManageButton)

            val fragment = ManageFloatingFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Does nothing when no view in the window has focus.
         */
        fun hideKeyboard(activity: Activity) {
            val view: View? = activity.window.currentFocus
            view?.let { v ->
                val imm =
                    activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments every field keeps its default, so dialogType stays 0.
        if (arguments != null) {
            passengerId = requireArguments().getString("pid")
            passengerName = requireArguments().getString("name")
            passengerSurname = requireArguments().getString("surname")
            dialogType = requireArguments().getInt("type")
            limitManageButton = requireArguments().getBoolean("limit")
            // Throws ClassCastException if the activity does not implement the interface.
            listener = activity as OnManageActionsInterface?
        }
        // Fetched even without arguments, because onCreateView reads the current flight and its
        // passengers from it.
        flowHelper = flowHelper()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view: View = View.inflate(context, R.layout.fragment_manage_options, null)

        if (dialog != null) {
            // The sheet is laid out only once it is shown, so its height can be read here and not
            // earlier.
            dialog?.setOnShowListener { dialog ->
                val d = dialog as BottomSheetDialog
                val bottomSheet: FrameLayout? =
                    d.findViewById(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val coordinatorLayout = bottomSheet.parent as CoordinatorLayout
                    bottomBehavior = BottomSheetBehavior.from(bottomSheet)

                    bottomHeight = bottomSheet.height
                    // Using the full height as the peek height means the collapsed state already
                    // shows all of the content.
                    bottomBehavior!!.setPeekHeight(bottomHeight)
                    bottomBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)

                    // Asks for a new layout so the changed peek height is applied.
                    coordinatorLayout.parent.requestLayout()
                }
            }
        }

        titleName = view.findViewById(R.id.o_mainTitle)
        titleDescr = view.findViewById(R.id.o_desc)

        when (dialogType) {
            // single passenger, check-in section hidden
            2 -> {
                titleName!!.text = passengerName + " " + passengerSurname
                // Replaces the id from the arguments with the id of the first passenger on the
                // current flight whose first name and surname both match. With two passengers of
                // the same name, the first one wins. The result is null when nothing matches or
                // the helper is null.
                passengerId = flowHelper?.getPassegersFromCurrFlight()?.firstOrNull { p ->
                    p.nome == passengerName && p.cognome == passengerSurname
                }?.passengerID
                titleDescr!!.text = getString(R.string.check_in_gestisci_check_floating_descr_single_pax)
            }
            // all passengers
            3 -> {
                titleName!!.text = getString(R.string.checkin_all_passenger)
                titleDescr!!.text = getString(R.string.check_in_gestisci_check_floating_descr_all_pax)
                // In the all-passengers variant the send and save rows are relabelled to cover
                // every boarding pass.
                view.findViewById<TextView>(R.id.txv_send_bp).text = getString(R.string.check_in_detail_send_all_bp)
                view.findViewById<TextView>(R.id.txv_save_bp).text = getString(R.string.check_in_detail_save_all_bp)
            }
            // single passenger with check-in customize and delete options
            0 -> {
                titleName!!.text = passengerName.plus(" ").plus(passengerSurname)
                passengerId = flowHelper?.getPassegersFromCurrFlight()?.firstOrNull { p ->
                    p.nome == passengerName && p.cognome == passengerSurname
                }?.passengerID
                titleDescr!!.text = getString(R.string.check_in_gestisci_check_floating_descr)
            }
        }

        // The branches are tested in order, so the limit flag wins over the plain TYPE_F case. For
        // example, limit true with a TYPE_F flight takes the second branch, not the third. Neither
        // limited branch attaches boarding-pass listeners, so any rows still visible do not
        // respond to taps.
        if (limitManageButton && flowHelper?.getCurrFlight()?.getFlightType() == FlightType.TYPE_E) {
            val descr = view.findViewById<TextView>(R.id.o_desc)
            // For limited TYPE_E flights only the description changes; the check-in section
            // follows dialogType as usual.
            descr.text = getString(R.string.new_checkin_manage_type_e_title)
            view.findViewById<LinearLayout>(R.id.linear_bp_section).visibility = View.GONE
        } else if (limitManageButton && flowHelper?.getCurrFlight()?.getFlightType() == FlightType.TYPE_F) {
            view.findViewById<LinearLayout>(R.id.linear_bp_section).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.layout_customize_ci).visibility = View.GONE
            view.findViewById<ConstraintLayout>(R.id.separator_line_2).visibility = View.GONE
            // Replaces the hidden boarding-pass and customize rows with a message that management
            // is denied.
            view.findViewById<TextView>(R.id.bp_manage_denied).visibility = View.VISIBLE
        } else if (flowHelper?.getCurrFlight()?.getFlightType() == FlightType.TYPE_F) {
            // A TYPE_F flight without the limit loses the wallet row and the margin, and no
            // ACTION_ADD_WALLET listener is attached.
            view.findViewById<ConstraintLayout>(R.id.separator_line_google_wallet).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.layout_add_bp).visibility = View.GONE
            view.findViewById<View>(R.id.margin_floating_fragment).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.layout_save_bp).setOnClickListener {
                listener?.onManageActionClick(
                    ManageActions.ACTION_SAVE,
                    passengerId,
                    dialogType
                )
            }
            view.findViewById<LinearLayout>(R.id.layout_send_bp).setOnClickListener {
                listener?.onManageActionClick(
                    ManageActions.ACTION_SEND,
                    passengerId,
                    dialogType
                )
            }
            view.findViewById<LinearLayout>(R.id.containerShareBp).setOnClickListener {
                listener?.onManageActionClick(
                    ManageActions.ACTION_SHARE_BOARDING_PASS,
                    passengerId,
                    dialogType
                )
            }
            view.findViewById<LinearLayout>(R.id.containerSharePNR).setOnClickListener {
                listener?.onManageActionClick(
                    ManageActions.ACTION_SHARE_PNR,
                    passengerId,
                    dialogType
                )
            }
        } else {
            // Every other combination, including a null helper or flight, gets all five
            // boarding-pass actions, wallet included.
            view.findViewById<LinearLayout>(R.id.layout_save_bp).setOnClickListener {
                listener?.onManageActionClick(
                    ManageActions.ACTION_SAVE,
                    passengerId,
                    dialogType
                )
            }
            view.findViewById<LinearLayout>(R.id.layout_send_bp).setOnClickListener {
                listener?.onManageActionClick(
                    ManageActions.ACTION_SEND,
                    passengerId,
                    dialogType
                )
            }
            view.findViewById<LinearLayout>(R.id.layout_add_bp).setOnClickListener {
                listener?.onManageActionClick(
                    ManageActions.ACTION_ADD_WALLET,
                    passengerId,
                    dialogType
                )
            }
            view.findViewById<LinearLayout>(R.id.containerShareBp).setOnClickListener {
                listener?.onManageActionClick(
                    ManageActions.ACTION_SHARE_BOARDING_PASS,
                    passengerId,
                    dialogType
                )
            }
            view.findViewById<LinearLayout>(R.id.containerSharePNR).setOnClickListener {
                listener?.onManageActionClick(
                    ManageActions.ACTION_SHARE_PNR,
                    passengerId,
                    dialogType
                )
            }
        }

        // Only type 0 wires customize and delete. In the limited TYPE_F case the customize row is
        // already hidden, but the delete listener is still attached.
        if (dialogType == 0) {
            view.findViewById<LinearLayout>(R.id.layout_customize_ci).setOnClickListener {
                listener?.onManageActionClick(
                    ManageActions.ACTION_CUSTOMIZE,
                    passengerId,
                    dialogType
                )
            }
            view.findViewById<LinearLayout>(R.id.layout_delete_ci).setOnClickListener {
                listener?.onManageActionClick(
                    ManageActions.ACTION_DELETE,
                    passengerId,
                    dialogType
                )
            }
        } else {
            // Types 2 and 3, or any unknown type, drop the whole check-in section.
            layoutCheckinSection = view.findViewById(R.id.linear_checkin_section)
            (layoutCheckinSection as LinearLayout).visibility = View.GONE
        }

        return view
    }

    override fun onDetach() {
        super.onDetach()
        // Closes any soft keyboard left open by the sheet. activity!! throws if the fragment is no
        // longer attached to an activity.
        hideKeyboard(activity!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
