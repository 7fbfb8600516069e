/*
 * Shows exercise info strings as a numbered list, one text row per string, with the number taken
 * from the holder's position.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.databinding.ItemExerciseInfoBinding

class ExerciseInfoAdapter(private val exerciseInfoList:ArrayList<String>):RecyclerView.Adapter<ExerciseInfoAdapter.ExerciseInfoViewHolder>() {
    lateinit var exerciseInfoViewHolder: ExerciseInfoViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseInfoViewHolder {
        val binding = ItemExerciseInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
         exerciseInfoViewHolder = ExerciseInfoViewHolder(binding)
        return exerciseInfoViewHolder
    }

    override fun onBindViewHolder(holder: ExerciseInfoViewHolder, position: Int) {
        val exerciseInfo = exerciseInfoList[position]
        holder.bindData(exerciseInfo)
    }

    override fun getItemCount(): Int {
        return exerciseInfoList.size
    }
    inner class ExerciseInfoViewHolder(private val mBinding: ItemExerciseInfoBinding) :RecyclerView.ViewHolder(mBinding.root){
      fun bindData(exerciseInfo:String) {
        // The number is the adapter position plus one, so the string at position 0 reads "1. text"
        // and the one at position 4 reads "5. text"; it comes from the holder, not from the
        // position passed to onBindViewHolder.
        mBinding.textViewItemExerciseInfo.text = "${adapterPosition+1}. $exerciseInfo"
        }
    }
}
