/*
 * A dialog fragment that hosts HouseConditionsFragment in a window anchored to the screen bottom.
 * newInstance packs the house type, listing type, bottom offset and starting filter map into
 * arguments. onCreate reads them back into fields, and onViewCreated later passes them to the
 * child fragment, so mDataMap must be filled first. onStart sizes the window, and onDismiss tells
 * the hosting context that the dialog closed.
 */
package com.belvotec.android.ui.houselist.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import cn.com.belvotec.module_base.app.BaseDialogFragment

import com.belvotec.android.R
import com.belvotec.android.ui.house.fragment.HouseConditionsFragment
import com.belvotec.android.ui.houselist.callback.IndexDialogCallBack

class IndexFindHouseFragment : BaseDialogFragment() {

    /**
     * Pixels subtracted from the display height when onStart sizes the window.
     */
    private var layoutBottom: Int = 0
    private var houseType: String = ""
    private var houseListingType: String = ""
    /**
     * Starting filter values for the child fragment; stays empty when no map is passed or the
     * passed map is empty.
     */
    private var mDataMap = HashMap<String, String>()

    companion object {
        fun newInstance(
            houseType: String,
            houseListingType: String,
            layoutBottom: Int,
            dataMap: HashMap<String, String>
        ): IndexFindHouseFragment {
            val args = Bundle()
            args.apply {
                putString("houseType", houseType)
                putString("houseListingType", houseListingType)
                putInt("layoutBottom", layoutBottom)
                // The map goes in as Serializable, so onCreate has to cast it back to
                // HashMap<String, String>.
                putSerializable("dataMap", dataMap)
            }
            return IndexFindHouseFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.IndexFindHouseDialogStyle)
        // With no arguments the style is still set, and the fields keep their defaults: empty
        // strings, a zero offset and an empty map.
        val arguments = arguments ?: return
        houseType = arguments.getString("houseType", "")
        houseListingType = arguments.getString("houseListingType", "")
        layoutBottom = arguments.getInt("layoutBottom", 0)
        if (arguments.containsKey("dataMap")) {
            (arguments.getSerializable("dataMap") as HashMap<String, String>).apply {
                // Entries are merged into the existing map rather than replacing it.
                if (isNotEmpty()) {
                    mDataMap.putAll(this)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        setStyle(STYLE_NORMAL, R.style.IndexFindHouseDialogStyle)
        // With no dialog the method returns early, and the window is left unstyled.
        val dialog = dialog ?: return
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window!!.attributes
        val dm = resources.displayMetrics
        // Fill the screen width and stop above the bottom layout
        layoutParams.width = dm.widthPixels
        // Example: a display height of 2000 px and layoutBottom 150 give a 1850 px window;
        // layoutBottom 0 gives the full display height.
        layoutParams.height = dm.heightPixels - layoutBottom
        layoutParams.dimAmount = 0.0f
        // The dim flag is set, but because dimAmount is 0 the content behind the window is not
        // darkened.
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        // Assigning the attributes back to the window applies the edited width, height and flags.
        window.attributes = layoutParams
        window.setWindowAnimations(R.style.dialog_conditions_animation)
    }

    /**
     * Hosts that don't implement IndexDialogCallBack get no notice when the dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (context as? IndexDialogCallBack)?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the two type strings are re-read here; mDataMap still comes from onCreate.
        val arguments = arguments
        arguments?.let {
            houseType = it.getString("houseType", "")
            houseListingType = it.getString("houseListingType", "")
        }
        // replace clears any fragment already in the container and tags the new one with its class
        // name; commit runs asynchronously.
        childFragmentManager.beginTransaction().run {
            val houseConditionsFragment =
                HouseConditionsFragment.newInstance(houseType, houseListingType, mDataMap)
            replace(
                R.id.index_find_container,
                houseConditionsFragment,
                houseConditionsFragment.javaClass.name
            )
            show(houseConditionsFragment)
            commit()
        }
    }

    /**
     * Inflates without attaching; the dialog fragment places the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        avedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.dialog_fragment_index_find, container, false)
}
