/*
 * Draws the inner rows of an exercise record: each ExerciseRecordData becomes one row with its
 * value text and its date, the date formatted by dateFormat6. ExerciseRecordAdapter creates a new
 * instance of this adapter each time it binds a record row.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.databinding.ItemExerciseRecordDataBinding
import com.app.workouttracker.model.ExerciseRecordData
import com.app.workouttracker.util.dateFormat6

/**
 * The list is the record's own recordList, read by index and never changed here; its size sets the
 * number of rows.
 */
class ExerciseRecordDataAdapter(private val exerciseRecordDataList:ArrayList<ExerciseRecordData>):RecyclerView.Adapter<ExerciseRecordDataAdapter.HistoryDetailExerciseRecordDataViewHolder>() {
        private var historyDetailExerciseRecordDataViewHolder: HistoryDetailExerciseRecordDataViewHolder? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryDetailExerciseRecordDataViewHolder {
        val binding = ItemExerciseRecordDataBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryDetailExerciseRecordDataViewHolder(binding).also { historyDetailExerciseRecordDataViewHolder = it }
    }

    override fun onBindViewHolder(holder: HistoryDetailExerciseRecordDataViewHolder, position: Int) {
        val exerciseRecordData = exerciseRecordDataList[position]
        holder.bindData(exerciseRecordData)
    }

    override fun getItemCount(): Int {
        return exerciseRecordDataList.size
    }
    inner class HistoryDetailExerciseRecordDataViewHolder(val mBinding: ItemExerciseRecordDataBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        fun bindData(exerciseRecordData: ExerciseRecordData) {
            // recordData is shown as is, with no formatting; only the date goes through
            // dateFormat6.
            mBinding.textViewItemExerciseRecordData.text = exerciseRecordData.recordData
            mBinding.textViewItemExerciseRecordDataDate.text = exerciseRecordData.recordDate.dateFormat6()
        }
    }
}
