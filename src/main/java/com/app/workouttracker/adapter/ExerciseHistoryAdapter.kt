/*
 * Lists past sessions of an exercise, one row per WorkoutExerciseSessionDetail, each showing the
 * session name, its start date passed through dateFormat2, and a nested list of its sets. On each
 * bind the adapter looks up the entry at the row position and hands it to the view holder, which
 * fills the text views and builds a new set adapter for the inner list, passing categoryId along.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.databinding.ItemExerciseHistoryBinding
import com.app.workouttracker.model.WorkoutExerciseSessionDetail
import com.app.workouttracker.util.dateFormat2

/**
 * categoryId is not used by this adapter itself; it is only forwarded to each nested set adapter.
 */
class ExerciseHistoryAdapter(val categoryId:Long ,private val workoutExerciseSessionDetailList: ArrayList<WorkoutExerciseSessionDetail>) :
    RecyclerView.Adapter<ExerciseHistoryAdapter.ExerciseHistoryViewHolder>() {
       private var exerciseHistoryViewHolder: ExerciseHistoryViewHolder? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseHistoryViewHolder {
        val binding = ItemExerciseHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExerciseHistoryViewHolder(binding).also { exerciseHistoryViewHolder = it }
    }

    override fun onBindViewHolder(holder: ExerciseHistoryViewHolder, position: Int) {
        val workoutExerciseSessionDetail = workoutExerciseSessionDetailList[position]
        holder.bindData(workoutExerciseSessionDetail)
    }

    override fun getItemCount(): Int {
        return workoutExerciseSessionDetailList.size
    }

    inner class ExerciseHistoryViewHolder(private val mBinding: ItemExerciseHistoryBinding) :
        RecyclerView.ViewHolder(mBinding.root){
        fun bindData(workoutExerciseSessionDetail: WorkoutExerciseSessionDetail) {
            mBinding.textViewItemExerciseHistoryName.text = workoutExerciseSessionDetail.workoutExerciseSessionName
            mBinding.textViewItemExerciseHistoryDate.text = workoutExerciseSessionDetail.workoutExerciseStartDate.dateFormat2()
            if (workoutExerciseSessionDetail.workoutExerciseSessionSets != null) {
                // A new adapter is made on every bind, so a recycled row shows this session's sets
                // rather than those of the row it last held.
                val historyDetailExerciseSetAdapter = HistoryDetailExerciseSetAdapter(categoryId,workoutExerciseSessionDetail.workoutExerciseSessionSets!!)
                mBinding.recyclerViewItemExerciseHistorySets.adapter = historyDetailExerciseSetAdapter
            } else {
                // A recycled row drops the previous session's sets.
                mBinding.recyclerViewItemExerciseHistorySets.adapter = null
            }

        }


    }

}
