/*
 * Shows named exercise records, each row holding a record name above a nested list of that
 * record's data entries. On each bind the adapter reads the ExerciseRecord at the row position,
 * and the holder hands its recordList to a new ExerciseRecordDataAdapter, which draws the inner
 * rows.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.databinding.ItemExerciseRecordBinding
import com.app.workouttracker.model.ExerciseRecord

class ExerciseRecordAdapter(private val exerciseRecordList:ArrayList<ExerciseRecord>): RecyclerView.Adapter<ExerciseRecordAdapter.HistoryDetailExerciseRecordViewHolder>() {
    private var historyDetailExerciseRecordViewHolder: HistoryDetailExerciseRecordViewHolder? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryDetailExerciseRecordViewHolder {
        val binding = ItemExerciseRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryDetailExerciseRecordViewHolder(binding).also { historyDetailExerciseRecordViewHolder = it }
    }

    override fun onBindViewHolder(holder: HistoryDetailExerciseRecordViewHolder, position: Int) {
        val exerciseRecord = exerciseRecordList[position]
        holder.bindData(exerciseRecord)
    }

    override fun getItemCount(): Int {
        return exerciseRecordList.size
    }

    inner class HistoryDetailExerciseRecordViewHolder(val mBinding: ItemExerciseRecordBinding):
        RecyclerView.ViewHolder(mBinding.root) {
            fun bindData(exerciseRecord: ExerciseRecord) {
                mBinding.textViewItemExerciseRecordName.text = exerciseRecord.recordName
                // The inner adapter is rebuilt on each bind, so a recycled row drops the data of
                // the record it showed before and lists only this record's entries.
                mBinding.recyclerViewItemExerciseRecord.adapter = ExerciseRecordDataAdapter(exerciseRecord.recordList)
            }

        }

}
