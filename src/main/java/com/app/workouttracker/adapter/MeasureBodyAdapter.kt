/*
 * Lists body measurements with their last values. Each row's name and value get a unit suffix
 * chosen from the measurement's unit string and, for weight and size, from the user's stored
 * preferences. The shared AppPreference is fetched when a holder is created and read by the inner
 * holder while binding. Each row has a chart button and an add button, and both report the row's
 * current adapter position to the OnRecyclerViewItemMeasureBodyClick passed in.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.databinding.ItemMeasureBodyBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemMeasureBodyClick
import com.app.workouttracker.model.MeasureBody
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant

class MeasureBodyAdapter(
    private val measureBodyList: ArrayList<MeasureBody>,
    val onRecyclerViewItemMeasureBodyClick: OnRecyclerViewItemMeasureBodyClick
) : RecyclerView.Adapter<MeasureBodyAdapter.MeasureBodyViewHolder>() {
    /**
     * Replaced by each new holder and only returned; binding uses the holder that RecyclerView
     * passes in.
     */
    private lateinit var measureBodyViewHolder: MeasureBodyViewHolder
    /**
     * Set before any bind, because RecyclerView creates a holder before binding one; the !! below
     * throws if getInstance returns null.
     */
    lateinit var appPreference: AppPreference
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeasureBodyViewHolder {
        val itemBinding = ItemMeasureBodyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        measureBodyViewHolder = MeasureBodyViewHolder(itemBinding)
        appPreference = AppPreference.getInstance(itemBinding.root.context)!!
        return measureBodyViewHolder
    }

    override fun onBindViewHolder(holder: MeasureBodyViewHolder, position: Int) {
        val measureBody: MeasureBody = measureBodyList[position]
        holder.bindData(measureBody)
    }

    override fun getItemCount(): Int {
        return measureBodyList.size
    }

    inner class MeasureBodyViewHolder(private val mBinding: ItemMeasureBodyBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        fun bindData(measureBody: MeasureBody) {
            // Matching is exact and case-sensitive, so a unit other than the four listed leaves
            // both text views showing their earlier text.
            when (measureBody.measureBodyUnit) {
                "Weight" -> if (appPreference.readString(
                        Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                        Constant.KG
                    ) == Constant.LBS
                ) {
                    // Only a stored weight unit equal to Constant.LBS gives pound labels, and the
                    // value text is shown as stored, e.g. "72" becomes "72 (lbs)".
                    mBinding.textViewItemMeasureBodyName.text = measureBody.measureBodyName + " (lbs)"
                    mBinding.textViewItemMeasureBodyValue.text = measureBody.measureBodyLastValue + " (lbs)"
                } else {
                    mBinding.textViewItemMeasureBodyName.text = measureBody.measureBodyName + " (Kg)"
                    mBinding.textViewItemMeasureBodyValue.text = measureBody.measureBodyLastValue + " (Kg)"
                }
                "Kcal" -> {
                    // Kcal uses the unit string itself, in brackets in the name and after a space
                    // in the value, e.g. "250 Kcal".
                    mBinding.textViewItemMeasureBodyName.text =
                        measureBody.measureBodyName + " (" + measureBody.measureBodyUnit + ")"
                    mBinding.textViewItemMeasureBodyValue.text =
                        measureBody.measureBodyLastValue + " " + measureBody.measureBodyUnit
                }
                "Size" -> if (appPreference.readString(
                        Constant.SHAREDPREFERENCE_USER_SIZE_UNIT,
                        Constant.CM
                    ) == Constant.IN
                ) {
                    // Size follows the size preference the same way, defaulting to Constant.CM and
                    // giving inch only on an exact Constant.IN match.
                    mBinding.textViewItemMeasureBodyName.text = measureBody.measureBodyName + " (inch)"
                    mBinding.textViewItemMeasureBodyValue.text = measureBody.measureBodyLastValue + " (inch)"
                } else {
                    mBinding.textViewItemMeasureBodyName.text = measureBody.measureBodyName + " (cm)"
                    mBinding.textViewItemMeasureBodyValue.text = measureBody.measureBodyLastValue + " (cm)"
                }
                "Percentage" -> {
                    // Percentage does not read any preference.
                    mBinding.textViewItemMeasureBodyName.text = measureBody.measureBodyName + " (%)"
                    mBinding.textViewItemMeasureBodyValue.text = measureBody.measureBodyLastValue + " %"
                }
            }
            // Runs after the when so that it replaces any suffixed value; otherwise an empty last
            // value would read e.g. " (Kg)" instead of "-".
            if (measureBody.measureBodyLastValue == "") {
                mBinding.textViewItemMeasureBodyValue.text = "-"
            }

            // Listeners are reset on each bind and read adapterPosition at click time, so they
            // report the row's current index, or -1 if the row was removed but not yet laid out.
            mBinding.imageViewItemMeasureBodyChart.setOnClickListener {
                onRecyclerViewItemMeasureBodyClick.onAnalyticsClick(adapterPosition)
            }
            // The add button reports the same position through onAddDataClick.
            mBinding.imageViewAddItemMeasureBodyChart.setOnClickListener {
                onRecyclerViewItemMeasureBodyClick.onAddDataClick(adapterPosition)

            }
        }
    }
}
