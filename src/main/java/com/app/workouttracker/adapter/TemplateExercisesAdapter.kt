/*
 * Shows each template exercise as one row with the text "sets x name". Every row tap calls the
 * shared click callback with an empty string, so the callback receives no row position or item
 * identity.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.databinding.ItemTemplateExercisesBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.TemplateExercise

class TemplateExercisesAdapter(
    private val templateExerciseList: ArrayList<TemplateExercise>,
    val onRecyclerViewItemClick: OnRecyclerViewItemClick
) :
    RecyclerView.Adapter<TemplateExercisesAdapter.TemplateExercisesViewHolder>() {

    /**
     * Replaced on each onCreateViewHolder call, so it holds the most recently created holder, and
     * it throws if read before the first one exists.
     */
    lateinit var templateExercisesViewHolder: TemplateExercisesViewHolder

    inner class TemplateExercisesViewHolder(private val mBinding: ItemTemplateExercisesBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        fun bindData(templateExercise: TemplateExercise) {
            // Two sets of "Bench" shows "2 x Bench"; a null set list gives "null x Bench".
            mBinding.textViewItemTemplateExercisesName.text = "${templateExercise.templateExerciseSets?.size} x ${templateExercise.templateExerciseName}"
            mBinding.root.setOnClickListener {
                // The empty string is passed the same way for every row, so the callback cannot
                // tell which row was tapped.
                onRecyclerViewItemClick.onItemClick("")
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateExercisesViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemTemplateExercisesBinding.inflate(inflater, parent, false)
        templateExercisesViewHolder = TemplateExercisesViewHolder(binding)
        return templateExercisesViewHolder
    }

    override fun onBindViewHolder(holder: TemplateExercisesViewHolder, position: Int) {

        holder.bindData(templateExerciseList[position])
    }

    override fun getItemCount(): Int {
        return templateExerciseList.size

    }
}
