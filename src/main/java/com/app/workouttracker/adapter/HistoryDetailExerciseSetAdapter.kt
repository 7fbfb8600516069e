/*
 * Shows a saved workout's sets as list rows, one row per WorkoutExerciseSet, laid out according to
 * the categoryId given at construction. onCreateViewHolder inflates a row and loads the
 * AppPreference instance, and bindData later reads that instance for the weight unit. So a holder
 * must be created before any bind, which RecyclerView already ensures. bindData works in three
 * passes: it sets the goal badges, then the set label and its colour, then the value text. Each
 * pass branches on the category or the set type, and bindData reads earlier list entries to number
 * the sets.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.R
import com.app.workouttracker.databinding.ItemHistoryDetailExercisesSetBinding
import com.app.workouttracker.model.WorkoutExerciseSet
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant

/**
 * categoryId stays fixed for the adapter's life and picks both the goal badges and the value
 * format. The indices of workoutExerciseSetList match adapter positions.
 */
class HistoryDetailExerciseSetAdapter(
    val categoryId: Long,
    private val workoutExerciseSetList: ArrayList<WorkoutExerciseSet>) : RecyclerView.Adapter<HistoryDetailExerciseSetAdapter.HistoryDetailExerciseSetViewHolder>() {
    /**
     * Reassigned in every onCreateViewHolder call and read in bindData when choosing between the
     * lbs and kg labels.
     */
    lateinit var appPreference : AppPreference
    /**
     * Overwritten by each onCreateViewHolder call, so it only ever refers to the most recently
     * created holder.
     */
    private lateinit var historyDetailExerciseSetViewHolder: HistoryDetailExerciseSetViewHolder

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HistoryDetailExerciseSetViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val mBinding = ItemHistoryDetailExercisesSetBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        historyDetailExerciseSetViewHolder = HistoryDetailExerciseSetViewHolder(mBinding)
        // The !! throws a NullPointerException if getInstance returns null.
        appPreference = AppPreference.getInstance(mBinding.root.context)!!
        return historyDetailExerciseSetViewHolder
    }

    override fun onBindViewHolder(holder: HistoryDetailExerciseSetViewHolder, position: Int) {
        // The position indexes straight into the list, so the list must not change size without
        // notifying the adapter.
        holder.bindData(workoutExerciseSetList[position])
    }

    override fun getItemCount(): Int {
        return workoutExerciseSetList.size
    }

    inner class HistoryDetailExerciseSetViewHolder(private val mBinding: ItemHistoryDetailExercisesSetBinding) : RecyclerView.ViewHolder(mBinding.root) {
        fun bindData(workoutExerciseSet: WorkoutExerciseSet) {
            // Rows are recycled, so all three goal slots are hidden first. Without this, badges
            // from the set last bound to this holder would stay visible.
            mBinding.imageViewItemHistoryDetailExercisesSetGoal1.visibility = View.GONE
            mBinding.imageViewItemHistoryDetailExercisesSetGoal2.visibility = View.GONE
            mBinding.imageViewItemHistoryDetailExercisesSetGoal3.visibility = View.GONE
            mBinding.textViewItemHistoryDetailExercisesSetGoal1.visibility = View.GONE
            mBinding.textViewItemHistoryDetailExercisesSetGoal2.visibility = View.GONE
            mBinding.textViewItemHistoryDetailExercisesSetGoal3.visibility = View.GONE
            // Categories 1 to 5 use three slots for volume, weight and reps goals, and 6 shows
            // reps in slot 1 only. Category 7 uses pace, duration and distance, and 8 shows
            // duration in slot 1. Any other category shows no badges.
            when (categoryId) {
                in 1..5 -> {
                    // Each flag is checked on its own and slots keep fixed places. For example, a
                    // set with only setRepsGoal shows slot 3 while slots 1 and 2 stay gone.
                    if (workoutExerciseSet.setVolumeGoal) {
                        mBinding.textViewItemHistoryDetailExercisesSetGoal1.visibility = View.VISIBLE
                        mBinding.imageViewItemHistoryDetailExercisesSetGoal1.visibility = View.VISIBLE
                        mBinding.textViewItemHistoryDetailExercisesSetGoal1.text = "Volume"
                    }
                    if (workoutExerciseSet.setWeightGoal) {
                        mBinding.textViewItemHistoryDetailExercisesSetGoal2.visibility = View.VISIBLE
                        mBinding.imageViewItemHistoryDetailExercisesSetGoal2.visibility = View.VISIBLE
                        mBinding.textViewItemHistoryDetailExercisesSetGoal2.text = "Weight"
                    }
                    if (workoutExerciseSet.setRepsGoal) {
                        mBinding.textViewItemHistoryDetailExercisesSetGoal3.visibility = View.VISIBLE
                        mBinding.imageViewItemHistoryDetailExercisesSetGoal3.visibility = View.VISIBLE
                        mBinding.textViewItemHistoryDetailExercisesSetGoal3.text = "Reps"
                    }
                }
                6L -> {
                    if (workoutExerciseSet.setRepsGoal) {
                        mBinding.textViewItemHistoryDetailExercisesSetGoal1.visibility = View.VISIBLE
                        mBinding.imageViewItemHistoryDetailExercisesSetGoal1.visibility = View.VISIBLE
                        mBinding.textViewItemHistoryDetailExercisesSetGoal1.text = "Reps"
                    }
                }
                7L -> {
                    if (workoutExerciseSet.setPaceGoal) {
                        mBinding.textViewItemHistoryDetailExercisesSetGoal1.visibility = View.VISIBLE
                        mBinding.imageViewItemHistoryDetailExercisesSetGoal1.visibility = View.VISIBLE
                        mBinding.textViewItemHistoryDetailExercisesSetGoal1.text = "Pace"
                    }
                    if (workoutExerciseSet.setDurationGoal) {
                        mBinding.textViewItemHistoryDetailExercisesSetGoal2.visibility = View.VISIBLE
                        mBinding.imageViewItemHistoryDetailExercisesSetGoal2.visibility = View.VISIBLE
                        mBinding.textViewItemHistoryDetailExercisesSetGoal2.text = "Duration"
                    }
                    if (workoutExerciseSet.setDistanceGoal) {
                        mBinding.textViewItemHistoryDetailExercisesSetGoal3.visibility = View.VISIBLE
                        mBinding.imageViewItemHistoryDetailExercisesSetGoal3.visibility = View.VISIBLE
                        mBinding.textViewItemHistoryDetailExercisesSetGoal3.text = "Distance"
                    }
                }
                8L -> {
                    if (workoutExerciseSet.setDurationGoal) {
                        mBinding.textViewItemHistoryDetailExercisesSetGoal1.visibility = View.VISIBLE
                        mBinding.imageViewItemHistoryDetailExercisesSetGoal1.visibility = View.VISIBLE
                        mBinding.textViewItemHistoryDetailExercisesSetGoal1.text = "Duration"
                    }
                }
            }
            // The set type decides the label in the number column and the colour of both the
            // number and the value text.
            when (workoutExerciseSet.workoutExerciseSetType) {
                Constant.None -> {
                    // Sets of type W before this one are left out of the numbering
                    var sets = 0
                    // Counts the W sets at earlier positions. For types [W, W, None, F, None],
                    // position 2 gives sets = 2 and the label 2 - 2 + 1 = 1. Position 4 also gives
                    // sets = 2, so its label is 3, because the F at position 3 still takes a
                    // number slot.
                    for (i in 0 until adapterPosition) {
                        if (workoutExerciseSetList[i].workoutExerciseSetType == Constant.W) {
                            sets++
                        }
                    }
                    // Converts the zero-based position, less the W count, into a one-based set
                    // number.
                    mBinding.textViewItemHistoryDetailExercisesSetNumber.text = "${adapterPosition - sets + 1}"
                    mBinding.textViewItemHistoryDetailExercisesSetName.setTextColor(ContextCompat.getColor(mBinding.root.context, R.color.color_text_grey))
                    mBinding.textViewItemHistoryDetailExercisesSetNumber.setTextColor(ContextCompat.getColor(mBinding.root.context, R.color.color_text_grey))
                }
                Constant.F -> {
                    // F, W and D rows show the type letter itself instead of a number, each in its
                    // own colour.
                    mBinding.textViewItemHistoryDetailExercisesSetNumber.text = Constant.F
                    mBinding.textViewItemHistoryDetailExercisesSetName.setTextColor(ContextCompat.getColor(mBinding.root.context, R.color.color_set_f))
                    mBinding.textViewItemHistoryDetailExercisesSetNumber.setTextColor(ContextCompat.getColor(mBinding.root.context, R.color.color_set_f))
                }
                Constant.W -> {
                    mBinding.textViewItemHistoryDetailExercisesSetNumber.text = Constant.W
                    mBinding.textViewItemHistoryDetailExercisesSetName.setTextColor(ContextCompat.getColor(mBinding.root.context, R.color.color_set_w))
                    mBinding.textViewItemHistoryDetailExercisesSetNumber.setTextColor(ContextCompat.getColor(mBinding.root.context, R.color.color_set_w))
                }
                Constant.D -> {
                    mBinding.textViewItemHistoryDetailExercisesSetNumber.text = Constant.D
                    mBinding.textViewItemHistoryDetailExercisesSetName.setTextColor(ContextCompat.getColor(mBinding.root.context, R.color.color_set_d))
                    mBinding.textViewItemHistoryDetailExercisesSetNumber.setTextColor(ContextCompat.getColor(mBinding.root.context, R.color.color_set_d))
                }
            }
            // Chooses the value text by category. Categories 1 to 3 print weight x reps, 4 wraps
            // the weight as (+w), 5 as (-w), 6 prints reps only, 7 prints distance and time, and 8
            // prints time alone. Any other category leaves the text as the layout or a previous
            // bind set it.
            when (categoryId) {
                1L, 2L, 3L -> {
                    // The unit is read on every bind, with KG as the default. Only a stored LBS
                    // value changes the suffix, and the weight number itself is printed as stored,
                    // without conversion.
                    if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG) == Constant.LBS) {
                        // With weight 20 and reps 8 this prints "20.00 lbs x 8". String.format
                        // without a Locale uses the device's default locale, so the decimal
                        // separator may be a comma.
                        mBinding.textViewItemHistoryDetailExercisesSetName.text = String.format("%.2f lbs x %d", workoutExerciseSet.workoutExerciseSetWeight.toDouble(), workoutExerciseSet.workoutExerciseSetReps)
                    } else {
                        mBinding.textViewItemHistoryDetailExercisesSetName.text = String.format("%.2f kg x %d", workoutExerciseSet.workoutExerciseSetWeight.toDouble(), workoutExerciseSet.workoutExerciseSetReps)
                    }
                }
                4L -> {
                    if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG) == Constant.LBS) {
                        // The plus sign is part of the format string, so a weight of 10 and 5 reps
                        // reads "(+10.00 lbs) x 5".
                        mBinding.textViewItemHistoryDetailExercisesSetName.text = String.format("(+%.2f lbs) x %d", workoutExerciseSet.workoutExerciseSetWeight.toDouble(), workoutExerciseSet.workoutExerciseSetReps)
                    } else {
                        mBinding.textViewItemHistoryDetailExercisesSetName.text = String.format("(+%.2f kg) x %d", workoutExerciseSet.workoutExerciseSetWeight.toDouble(), workoutExerciseSet.workoutExerciseSetReps)
                    }
                }
                5L -> {
                    if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG) == Constant.LBS) {
                        // The minus sign is literal text, so the stored weight is expected to be
                        // non-negative. A weight of 15 and 6 reps reads "(-15.00 lbs) x 6".
                        mBinding.textViewItemHistoryDetailExercisesSetName.text = String.format("(-%.2f lbs) x %d", workoutExerciseSet.workoutExerciseSetWeight.toDouble(), workoutExerciseSet.workoutExerciseSetReps)
                    } else {
                        mBinding.textViewItemHistoryDetailExercisesSetName.text = String.format("(-%.2f kg) x %d", workoutExerciseSet.workoutExerciseSetWeight.toDouble(), workoutExerciseSet.workoutExerciseSetReps)
                    }
                }
                6L -> {
                    // Only the rep count is shown, with no weight or unit check.
                    mBinding.textViewItemHistoryDetailExercisesSetName.text = "${workoutExerciseSet.workoutExerciseSetReps} reps"
                }
                7L -> {
                    // The %d here needs a whole-number time. With an integer time the division by
                    // 60 drops leftover seconds, so 150 is shown as 2 min, and a distance of 5
                    // reads "5.00 km | 2 min".
                    mBinding.textViewItemHistoryDetailExercisesSetName.text = String.format("%.2f km | %d min", workoutExerciseSet.workoutExerciseSetDistance.toDouble(), workoutExerciseSet.workoutExerciseSetTime/60)
                }
                8L -> {
                    // Uses the same division by 60 as category 7, so any time under 60 shows as "0
                    // min" when the time is an integer.
                    mBinding.textViewItemHistoryDetailExercisesSetName.text = "${workoutExerciseSet.workoutExerciseSetTime/60} min"
                }
            }
        }
    }
}
