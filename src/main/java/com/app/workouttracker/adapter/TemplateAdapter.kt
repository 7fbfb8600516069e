/*
 * Lists workout templates, each row showing the template name, how long ago it was last performed,
 * and a nested list of its exercises. The options icon appears only when the template's folder id
 * is not "0". Taps on the row body and taps on any nested exercise both call onTemplateClick with
 * the template's adapter position. A tap on the icon calls onTemplateOptionClick, passing that
 * position and the icon view.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.workouttracker.databinding.ItemTemplateBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.interfaces.OnRecyclerViewItemTemplateClick
import com.app.workouttracker.model.Template
import com.app.workouttracker.model.TemplateExercise
import com.app.workouttracker.util.TimeTools

class TemplateAdapter(
    private val templateList: ArrayList<Template>,
    val onRecyclerViewItemTemplateClick: OnRecyclerViewItemTemplateClick
) : RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder>() {

    /**
     * Reassigned on every onCreateViewHolder call, so it refers only to the last holder created.
     */
    lateinit var templateViewHolder: TemplateViewHolder

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TemplateViewHolder {
        val mBinding = ItemTemplateBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        templateViewHolder = TemplateViewHolder(mBinding)
        return templateViewHolder
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        holder.bindData(templateList[position])
    }

    override fun getItemCount(): Int {
        return templateList.size
    }

    inner class TemplateViewHolder(
        private val mBinding: ItemTemplateBinding
    ) : RecyclerView.ViewHolder(mBinding.root) {
        fun bindData(template: Template) {
            mBinding.apply {

                textViewItemTemplateName.text = template.templateName
                // Folder id "0" is compared as a string, and for such templates the options icon
                // is hidden. Both branches set visibility so that recycled rows do not keep a
                // stale state.
                if (template.templateFolderId == "0") {
                    imageViewOptionItemTemplate.visibility = View.GONE
                } else {
                    imageViewOptionItemTemplate.visibility = View.VISIBLE
                }

                // A null or zero timestamp is treated as never performed, and the label is hidden.
                // Otherwise TimeTools.getTimeDifference turns the timestamp into the relative text
                // after "Last Performed: ".
                if (template.templateLastPerformed != null && template.templateLastPerformed != 0L) {
                    textViewItemTemplateLastPerformed.text =
                        "Last Performed: ${TimeTools.getTimeDifference(template.templateLastPerformed!!)}"
                    textViewItemTemplateLastPerformed.visibility = View.VISIBLE
                }else{
                    textViewItemTemplateLastPerformed.visibility = View.GONE
                }




                // The !! throws NullPointerException when templateExercises is null, so each bound
                // template must carry a non-null exercise list.
                val exercises: ArrayList<TemplateExercise> = template.templateExercises!!
                // A new nested adapter is built on every bind, so a recycled row always shows the
                // current template's exercises.
                val templateExercisesAdapter =
                    TemplateExercisesAdapter(exercises, object : OnRecyclerViewItemClick {
                        // The nested callback ignores the name it receives and forwards the
                        // enclosing template's position instead, making an exercise tap act like a
                        // tap on the whole template.
                        override fun onItemClick(name: String) {
                            //callback on template item click
                            onRecyclerViewItemTemplateClick.onTemplateClick(
                                this@TemplateViewHolder.adapterPosition
                            )
                        }
                    })

                recyclerViewItemTemplateExercises.adapter = templateExercisesAdapter


                //callback on template option click
                imageViewOptionItemTemplate.setOnClickListener {
                    // The position is read when the icon is tapped, and the icon view is passed
                    // along with it.
                    onRecyclerViewItemTemplateClick.onTemplateOptionClick(
                        this@TemplateViewHolder.adapterPosition,
                        imageViewOptionItemTemplate
                    )
                }

                //callback on template item click
                constraintLayoutItemTemplate.setOnClickListener {
                    // Uses the same callback as the nested exercise list, so both tap targets
                    // reach onTemplateClick with the same position.
                    onRecyclerViewItemTemplateClick.onTemplateClick(
                        this@TemplateViewHolder.adapterPosition
                    )
                }


            }
        }
    }

}
