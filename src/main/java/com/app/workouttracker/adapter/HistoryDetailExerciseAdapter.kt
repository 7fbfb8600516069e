/*
 * Lists the exercises of one past workout, showing each exercise's name above its own nested list
 * of sets. The list passed to the constructor is read by position. Each bind gives the nested list
 * a new HistoryDetailExerciseSetAdapter built from the exercise's category id and set list.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.databinding.ItemHistoryDetailExercisesBinding
import com.app.workouttracker.model.WorkoutExerciseDetail

/**
 * Rows correspond one-to-one to workoutExerciseDetailList by index, and the count is simply that
 * list's size.
 */
class HistoryDetailExerciseAdapter(private val workoutExerciseDetailList: ArrayList<WorkoutExerciseDetail>) : RecyclerView.Adapter<HistoryDetailExerciseAdapter.HistoryDetailExerciseViewHolder>() {
    private lateinit var historyDetailExerciseViewHolder: HistoryDetailExerciseViewHolder

    inner class HistoryDetailExerciseViewHolder(private val mBinding: ItemHistoryDetailExercisesBinding) : RecyclerView.ViewHolder(mBinding.root) {
        fun bindData(workoutExerciseDetail: WorkoutExerciseDetail){
            mBinding.apply {
                textViewItemHistoryDetailExerciseName.text = workoutExerciseDetail.workoutExerciseName
                // When the set list is null, the row's sets list is cleared.
                if(workoutExerciseDetail.workoutExerciseSetList != null) {
                    // The category id goes along with the sets, and a new adapter replaces any
                    // earlier one on every bind.
                    recyclerViewItemHistoryDetailExercisesSets.adapter = HistoryDetailExerciseSetAdapter(workoutExerciseDetail.workoutExerciseCategoryId, workoutExerciseDetail.workoutExerciseSetList!!)
                } else {
                    recyclerViewItemHistoryDetailExercisesSets.adapter = null
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryDetailExerciseViewHolder {
        val binding = ItemHistoryDetailExercisesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        historyDetailExerciseViewHolder = HistoryDetailExerciseViewHolder(binding)
        return historyDetailExerciseViewHolder
    }

    /**
     * No preference or unit lookup happens here, so rows can be bound as soon as they are created.
     */
    override fun onBindViewHolder(holder: HistoryDetailExerciseViewHolder, position: Int) {
        holder.bindData(workoutExerciseDetailList[position])
    }

    override fun getItemCount(): Int {
        return workoutExerciseDetailList.size
    }
}
