/*
 * Shows a history of body measurements, one row per entry, each with a formatted date and the
 * stored value followed by a unit suffix. The suffix depends on the adapter-wide measureBodyUnit
 * and the lbsOn/inchOn flags. RecyclerView reads the row count from the list, inflates rows in
 * onCreateViewHolder, then calls onBindViewHolder, which hands the entry to bindData. Because the
 * holder is an inner class, it reads the adapter's unit, flags and click callback directly. A tap
 * reports the row's position as a string.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.workouttracker.databinding.ItemMeasureBodyHistoryBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.MeasureBodyData
import com.app.workouttracker.util.dateFormat6

/**
 * The flags only choose the suffix text: lbsOn matters only when the unit is "Weight" and inchOn
 * only when it is "Size". The value itself is printed as stored and never converted.
 */
class MeasureBodyHistoryHistoryAdapter(
    private val measureBodyDataList: List<MeasureBodyData>,
    val measureBodyUnit: String,
    val lbsOn: Boolean,
    val inchOn: Boolean,
    val onRecyclerViewItemClick: OnRecyclerViewItemClick
) : RecyclerView.Adapter<MeasureBodyHistoryHistoryAdapter.MeasureBodyHistoryViewHolder>() {

    /**
     * Each onCreateViewHolder call overwrites this field, so it only ever points at the most
     * recently inflated holder.
     */
    private lateinit var measureBodyHistoryViewHolder: MeasureBodyHistoryViewHolder

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MeasureBodyHistoryViewHolder {
        val mBinding = ItemMeasureBodyHistoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        measureBodyHistoryViewHolder = MeasureBodyHistoryViewHolder(mBinding)
        return measureBodyHistoryViewHolder
    }

    override fun onBindViewHolder(holder: MeasureBodyHistoryViewHolder, position: Int) {
        // RecyclerView passes positions from 0 to getItemCount() - 1, so indexing the list here
        // stays in range.
        holder.bindData(measureBodyDataList[position])
    }

    override fun getItemCount(): Int {
        return measureBodyDataList.size
    }

    inner class MeasureBodyHistoryViewHolder(
        private val mBinding: ItemMeasureBodyHistoryBinding
    ) : RecyclerView.ViewHolder(mBinding.root) {
        /**
         * For example, a stored value v with unit "Weight" and lbsOn true shows "v lbs", and with
         * lbsOn false shows "v kg".
         */
        fun bindData(measureBodyData: MeasureBodyData) {
            mBinding.apply {
                textViewItemMeasureBodyHistoryDate.text =
                    measureBodyData.measureBodyDataTime.dateFormat6()
                // The match is exact and case-sensitive. For any string other than the four below,
                // the value text is left as it was.
                when (measureBodyUnit) {
                    "Weight" -> {
                        if (lbsOn) {
                            textViewItemMeasureBodyHistoryValue.text =
                                "${measureBodyData.measureBodyDataValue} lbs"
                        } else {
                            textViewItemMeasureBodyHistoryValue.text =
                                "${measureBodyData.measureBodyDataValue} kg"
                        }
                    }
                    "Kcal" -> {
                        textViewItemMeasureBodyHistoryValue.text =
                            "${measureBodyData.measureBodyDataValue} Kcal"
                    }
                    "Size" -> {
                        if (inchOn) {
                            textViewItemMeasureBodyHistoryValue.text =
                                "${measureBodyData.measureBodyDataValue} inch"
                        } else {
                            textViewItemMeasureBodyHistoryValue.text =
                                "${measureBodyData.measureBodyDataValue} cm"
                        }
                    }
                    "Percentage" -> {
                        textViewItemMeasureBodyHistoryValue.text =
                            "${measureBodyData.measureBodyDataValue} %"
                    }
                }
                // The listener is reattached on every bind. adapterPosition is read when the tap
                // happens, not at bind time, so a tap on the fourth row sends "3".
                root.setOnClickListener {
                    onRecyclerViewItemClick.onItemClick(
                        this@MeasureBodyHistoryViewHolder.adapterPosition.toString()
                    )
                }
            }

        }
    }

}
