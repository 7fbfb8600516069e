/*
 * Shows one row per set of an exercise in a RecyclerView, with two value fields, a done toggle and
 * the previous session's values, and writes each edit straight back into the TemplateExerciseSet
 * objects of the list it was given. categoryId decides which fields are visible, how the previous
 * values are formatted and which values a set needs before it can be marked done. Weight and
 * distance are shown and capped in the unit read from AppPreference on each use. Each bind fills
 * the row from the model and then attaches new watchers that read adapterPosition when they fire.
 * When setEnabled is true, clearing or zeroing a value on a completed set unmarks it. Done taps
 * and set-type taps are passed to OnRecyclerViewItemWorkoutExerciseSetClick.
 */
package com.app.workouttracker.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.R
import com.app.workouttracker.database.ExercisePreviousSetTable
import com.app.workouttracker.databinding.ItemExerciseSetBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemWorkoutExerciseSetClick
import com.app.workouttracker.model.TemplateExerciseSet
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.toLBS
import com.app.workouttracker.util.toMILE

/**
 * exerciseSetList is changed in place by the row listeners, so the caller sees every edit in its
 * own list without any callback. exercisePreviousSetTableList is read by row index, so entry i
 * gives the previous values shown for row i. setEnabled is fixed for the adapter's life and gates
 * the done icon, the completed tints, the done tap and every path that unmarks a set.
 */
class ExerciseSetAdapter(
    val categoryId: Long,
    private val exercisePreviousSetTableList: ArrayList<ExercisePreviousSetTable>,
    val appPreference: AppPreference,
    val setEnabled: Boolean,
    private val exerciseSetList: ArrayList<TemplateExerciseSet>, val onRecyclerViewItemWorkoutExerciseSetClick: OnRecyclerViewItemWorkoutExerciseSetClick
) : RecyclerView.Adapter<ExerciseSetAdapter.ExerciseSetViewHolder>() {

    /**
     * Overwritten on every onCreateViewHolder call, so it refers to the most recently created
     * holder and not to any particular row.
     */
    private lateinit var exerciseSetViewHolder: ExerciseSetViewHolder

    /**
     * attachToRoot is false because RecyclerView adds the item view to the list itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseSetViewHolder {
        val binding = ItemExerciseSetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        exerciseSetViewHolder = ExerciseSetViewHolder(binding)
        return exerciseSetViewHolder
    }

    /**
     * All per-row work, including listener setup, runs in bindData. Every rebind, whether from
     * scrolling or from a notifyItemChanged call made inside the row, therefore resets the row's
     * text, tints and listeners from the model.
     */
    override fun onBindViewHolder(holder: ExerciseSetViewHolder, position: Int) {
        holder.bindData(exerciseSetList[position])
    }

    /**
     * The row count follows exerciseSetList only. The previous-set list may be shorter, and each
     * read from it is guarded by a size check against the row index.
     */
    override fun getItemCount(): Int {
        return exerciseSetList.size
    }

    /**
     * Declared inner so its listeners can read the adapter's lists, categoryId and preferences,
     * and can call notifyItemChanged directly.
     */
    inner class ExerciseSetViewHolder(private val mBinding: ItemExerciseSetBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        /**
         * These hold the watchers attached during this holder's last bind so the next bind can
         * remove them. Without removal, each rebind would add another watcher, and a single
         * keystroke would run all of them against the model.
         */
        private var val1Watcher: TextWatcher? = null
        private var val2Watcher: TextWatcher? = null

        /**
         * Runs in a fixed order: set label, done icon and tints, previous-set text, field
         * contents, and then listeners. The listeners look up adapterPosition when they fire, so
         * they write to the row the holder shows at that moment. Their completed-state checks read
         * templateExerciseSet, the object passed in at bind time.
         */
        fun bindData(templateExerciseSet: TemplateExerciseSet) {
            if (templateExerciseSet.templateExerciseSetType == Constant.None) {
                // Warm-up sets before this one are left out of the set number
                var count = 0
                // Example: with types W, W, None, F, None, position 4 has a count of 2 and shows
                // the label 3. Rows of type F or D above this one still add to the number.
                for (i in 0 until adapterPosition) {
                    if (exerciseSetList[i].templateExerciseSetType == Constant.W) {
                        count += 1
                    }
                }
                // adapterPosition is zero-based, which is why 1 is added.
                mBinding.textViewItemExerciseSetNumber.text =
                    (adapterPosition - count + 1).toString()
                mBinding.textViewItemExerciseSetNumber.setTextColor(
                    ContextCompat.getColor(
                        mBinding.root.context,
                        R.color.white
                    )
                )
            } else if (templateExerciseSet.templateExerciseSetType == Constant.F) {
                mBinding.textViewItemExerciseSetNumber.text = Constant.F
                mBinding.textViewItemExerciseSetNumber.setTextColor(
                    ContextCompat.getColor(
                        mBinding.root.context,
                        R.color.color_set_f
                    )
                )
            } else if (templateExerciseSet.templateExerciseSetType == Constant.W) {
                mBinding.textViewItemExerciseSetNumber.text = Constant.W
                mBinding.textViewItemExerciseSetNumber.setTextColor(
                    ContextCompat.getColor(
                        mBinding.root.context,
                        R.color.color_set_w
                    )
                )
            } else if (templateExerciseSet.templateExerciseSetType == Constant.D) {
                mBinding.textViewItemExerciseSetNumber.text = Constant.D
                mBinding.textViewItemExerciseSetNumber.setTextColor(
                    ContextCompat.getColor(
                        mBinding.root.context,
                        R.color.color_set_d
                    )
                )
            }

            // With the toggle disabled, the icon becomes a lock with no background. The tint block
            // below is then skipped, so the tints are left unchanged.
            if (setEnabled) {
                mBinding.imageViewDoneItemExerciseSet.setImageResource(R.drawable.ic_done)
                mBinding.imageViewDoneItemExerciseSet.setBackgroundResource(R.drawable.background_textview_item_set)
            } else {
                mBinding.imageViewDoneItemExerciseSet.setImageResource(R.drawable.ic_lock)
                mBinding.imageViewDoneItemExerciseSet.setBackgroundResource(0)
            }

            if (setEnabled) {
                // setCompleted is read with !!, so it must be non-null on every set whenever
                // setEnabled is true. The same two tint groups, color_primary for completed and
                // color_bg_image_history_detail otherwise, are repeated in the listeners below, so
                // a color change has to be made in every copy.
                if (templateExerciseSet.setCompleted!!) {
                    mBinding.imageViewDoneItemExerciseSet.backgroundTintList =
                        ContextCompat.getColorStateList(
                            mBinding.root.context,
                            R.color.color_primary
                        )
                    mBinding.editTextItemExerciseSetVal1.backgroundTintList =
                        ContextCompat.getColorStateList(
                            mBinding.root.context,
                            R.color.color_primary
                        )
                    mBinding.editTextItemExerciseSetVal2.backgroundTintList =
                        ContextCompat.getColorStateList(
                            mBinding.root.context,
                            R.color.color_primary
                        )
                    mBinding.textViewItemExerciseSetNumber.backgroundTintList =
                        ContextCompat.getColorStateList(
                            mBinding.root.context,
                            R.color.color_primary
                        )
                } else {
                    mBinding.imageViewDoneItemExerciseSet.backgroundTintList =
                        ContextCompat.getColorStateList(
                            mBinding.root.context,
                            R.color.color_bg_image_history_detail
                        )
                    mBinding.editTextItemExerciseSetVal1.backgroundTintList =
                        ContextCompat.getColorStateList(
                            mBinding.root.context,
                            R.color.color_bg_image_history_detail
                        )
                    mBinding.editTextItemExerciseSetVal2.backgroundTintList =
                        ContextCompat.getColorStateList(
                            mBinding.root.context,
                            R.color.color_bg_image_history_detail
                        )
                    mBinding.textViewItemExerciseSetNumber.backgroundTintList =
                        ContextCompat.getColorStateList(
                            mBinding.root.context,
                            R.color.color_bg_image_history_detail
                        )
                }
            }

            // Previous text is filled only when an entry exists at this row's index. For example,
            // with three entries, rows 0 to 2 get text and row 3 does not. Weight uses two
            // decimals, so a stored "40" with 8 reps shows as "40.00 kg x 8".
            if (exercisePreviousSetTableList.isNotEmpty()) {
                when (categoryId) {
                    1L, 2L, 3L -> {
                        if (exercisePreviousSetTableList.size >= adapterPosition + 1) {
                            // The unit is read from preferences on every bind and defaults to
                            // Constant.KG when unset. Any other stored value takes the lbs path.
                            if (appPreference.readString(
                                    Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                                    Constant.KG
                                ) == Constant.KG
                            ) {
                                mBinding.textViewItemExerciseSetPrevious.text = "%.2f kg x %d".format(
                                    exercisePreviousSetTableList[adapterPosition].exerciseSetWeight.toDouble(),
                                    exercisePreviousSetTableList[adapterPosition].exerciseSetReps
                                )
                            } else {
                                // toLBS is applied for display only; the stored previous weight
                                // is unchanged.
                                mBinding.textViewItemExerciseSetPrevious.text = "%.2f lbs x %d".format(
                                    exercisePreviousSetTableList[adapterPosition].exerciseSetWeight.toDouble()
                                        .toLBS,
                                    exercisePreviousSetTableList[adapterPosition].exerciseSetReps
                                )
                            }
                        }
                    }
                    // Same rule as categories 1 to 3, but the weight is wrapped as "(+… kg)".
                    // Category 5 below uses "(-… kg)" instead.
                    4L -> {
                        if (exercisePreviousSetTableList.size >= adapterPosition + 1) {
                            if (appPreference.readString(
                                    Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                                    Constant.KG
                                ) == Constant.KG
                            ) {
                                mBinding.textViewItemExerciseSetPrevious.text =
                                    "(+%.2f kg) x %d".format(
                                        exercisePreviousSetTableList[adapterPosition].exerciseSetWeight.toDouble(),
                                        exercisePreviousSetTableList[adapterPosition].exerciseSetReps
                                    )
                            } else {
                                mBinding.textViewItemExerciseSetPrevious.text =
                                    "(+%.2f lbs) x %d".format(
                                        exercisePreviousSetTableList[adapterPosition].exerciseSetWeight.toDouble()
                                            .toLBS,
                                        exercisePreviousSetTableList[adapterPosition].exerciseSetReps
                                    )
                            }
                        }
                    }
                    5L -> {
                        if (exercisePreviousSetTableList.size >= adapterPosition + 1) {
                            if (appPreference.readString(
                                    Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                                    Constant.KG
                                ) == Constant.KG
                            ) {
                                mBinding.textViewItemExerciseSetPrevious.text =
                                    "(-%.2f kg) x %d".format(
                                        exercisePreviousSetTableList[adapterPosition].exerciseSetWeight.toDouble(),
                                        exercisePreviousSetTableList[adapterPosition].exerciseSetReps
                                    )
                            } else {
                                mBinding.textViewItemExerciseSetPrevious.text =
                                    "(-%.2f lbs) x %d".format(
                                        exercisePreviousSetTableList[adapterPosition].exerciseSetWeight.toDouble()
                                            .toLBS,
                                        exercisePreviousSetTableList[adapterPosition].exerciseSetReps
                                    )
                            }
                        }
                    }
                    // Shows reps only, with no weight and no unit.
                    6L -> {
                        if (exercisePreviousSetTableList.size >= adapterPosition + 1) {
                            mBinding.textViewItemExerciseSetPrevious.text = "%d reps".format(
                                exercisePreviousSetTableList[adapterPosition].exerciseSetReps
                            )
                        }
                    }
                    // Time is shown in minutes, as exerciseSetTime divided by 60.
                    // exerciseSetDistance is read with !!, so it must be non-null for this
                    // category whenever a previous entry exists.
                    7L -> {
                        if (exercisePreviousSetTableList.size >= adapterPosition + 1) {
                            val time =
                                "${exercisePreviousSetTableList[adapterPosition].exerciseSetTime / 60} min"
                            // The distance unit defaults to Constant.KM. Any other stored value
                            // converts with toMILE for display only.
                            if (appPreference.readString(
                                    Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT,
                                    Constant.KM
                                ) == Constant.KM
                            ) {
                                mBinding.textViewItemExerciseSetPrevious.text = "%.2f km in %s".format(
                                    exercisePreviousSetTableList[adapterPosition].exerciseSetDistance!!.toDouble(),
                                    time
                                )
                            } else {
                                mBinding.textViewItemExerciseSetPrevious.text = "%.2f mile in %s".format(
                                    exercisePreviousSetTableList[adapterPosition].exerciseSetDistance!!.toDouble()
                                        .toMILE,
                                    time
                                )
                            }
                        }
                    }
                    // Shows only the time in minutes, with the same division by 60 as category 7.
                    8L -> {
                        if (exercisePreviousSetTableList.size >= adapterPosition + 1) {
                            mBinding.textViewItemExerciseSetPrevious.text =
                                "${exercisePreviousSetTableList[adapterPosition].exerciseSetTime / 60} min"
                        }
                    }
                }
            }

            // Inputs are filled after the previous binding's watchers are removed and before this
            // binding's are attached, so these setText calls pass through none. Only the exact
            // string "0.0", or reps of 0, counts as unset and leaves the field empty.
            val1Watcher?.let { mBinding.editTextItemExerciseSetVal1.removeTextChangedListener(it) }
            val2Watcher?.let { mBinding.editTextItemExerciseSetVal2.removeTextChangedListener(it) }
            // Categories 1 to 5 use val1 for weight and val2 for reps. Category 6 hides val1 and
            // uses val2 for reps. Category 7 uses val1 for distance and val2 for minutes. Category
            // 8 hides val1 and uses val2 for minutes.
            if (categoryId == 1L || categoryId == 2L || categoryId == 3L || categoryId == 4L || categoryId == 5L) {
                mBinding.editTextItemExerciseSetVal1.visibility = View.VISIBLE
                if (templateExerciseSet.templateExerciseWeight != "0.0")
                    mBinding.editTextItemExerciseSetVal1.setText(templateExerciseSet.templateExerciseWeight)
                else
                    mBinding.editTextItemExerciseSetVal1.text?.clear()

                if (templateExerciseSet.templateExerciseReps != 0L)
                    mBinding.editTextItemExerciseSetVal2.setText(templateExerciseSet.templateExerciseReps.toString())
                else
                    mBinding.editTextItemExerciseSetVal2.text?.clear()
            } else if (categoryId == 6L) {
                mBinding.editTextItemExerciseSetVal1.visibility = View.GONE

                if (templateExerciseSet.templateExerciseReps != 0L)
                    mBinding.editTextItemExerciseSetVal2.setText(templateExerciseSet.templateExerciseReps.toString())
                else
                    mBinding.editTextItemExerciseSetVal2.text?.clear()
            } else if (categoryId == 7L) {
                mBinding.editTextItemExerciseSetVal1.visibility = View.VISIBLE
                if (templateExerciseSet.templateExerciseDistance != "0.0") {
                    mBinding.editTextItemExerciseSetVal1.setText(templateExerciseSet.templateExerciseDistance)
                } else {
                    mBinding.editTextItemExerciseSetVal1.text?.clear()
                }
                // The minutes field accepts at most three characters, so 999 is the largest value
                // that can be typed. The val2 watcher then caps the value at 480.
                mBinding.editTextItemExerciseSetVal2.filters = arrayOf(InputFilter.LengthFilter(3))
                if (templateExerciseSet.templateExerciseTime != 0L) {
                    // The stored time is the minutes value times 60. Long division drops any
                    // remainder, so a stored 150 shows as "2".
                    mBinding.editTextItemExerciseSetVal2.setText((templateExerciseSet.templateExerciseTime / 60).toString())
                } else {
                    mBinding.editTextItemExerciseSetVal2.text?.clear()
                    mBinding.editTextItemExerciseSetVal2.setHint(R.string.min)
                }
            } else if (categoryId == 8L) {
                mBinding.editTextItemExerciseSetVal1.visibility = View.GONE
                mBinding.editTextItemExerciseSetVal2.filters = arrayOf(InputFilter.LengthFilter(3))
                if (templateExerciseSet.templateExerciseTime != 0L) {
                    mBinding.editTextItemExerciseSetVal2.setText((templateExerciseSet.templateExerciseTime / 60).toString())
                } else {
                    mBinding.editTextItemExerciseSetVal2.text?.clear()
                    // The minutes hint is set only on the empty path. A row showing a value keeps
                    // whatever hint it already has.
                    mBinding.editTextItemExerciseSetVal2.setHint(R.string.min)
                }
            }

            // Only afterTextChanged does work. It runs for typing, for the trimming setText calls
            // made inside it, and for the previous-set tap below. Every path into val1 therefore
            // passes through the same caps and model update.
            mBinding.editTextItemExerciseSetVal1.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty()) {
                        if (s.toString().replace("0", "").replace(".", "").isNotEmpty()) {
                            // Categories 6 and 8 have no branch here because val1 is hidden for
                            // them. Any other nonzero text in those categories changes nothing.
                            if (categoryId == 1L || categoryId == 2L || categoryId == 3L || categoryId == 4L || categoryId == 5L) {
                                if (appPreference.readString(
                                        Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                                        Constant.KG
                                    ) == Constant.KG
                                ) {
                                    // Over the cap the last character is dropped. For example,
                                    // "45" followed by "6" gives "456", which is written back as
                                    // "45". The setText call runs this watcher again with the
                                    // shortened text, which may trim it further, so the assignment
                                    // below stores what the field then holds.
                                    if (s.toString().toDouble() > 50.0) {
                                        mBinding.editTextItemExerciseSetVal1.error =
                                            mBinding.root.context.getString(R.string.weight_is_not_greater_than_50)
                                        mBinding.editTextItemExerciseSetVal1.setText(
                                            s.toString().substring(0, s.toString().length - 1)
                                        )
                                        exerciseSetList[adapterPosition].templateExerciseWeight =
                                            mBinding.editTextItemExerciseSetVal1.text.toString()
                                    } else {
                                        exerciseSetList[adapterPosition].templateExerciseWeight =
                                            s.toString()
                                    }
                                } else {
                                    // The lbs cap is 110, enforced with the same one-character
                                    // trim and write-back as the kg branch.
                                    if (s.toString().toDouble() > 110.0) {
                                        mBinding.editTextItemExerciseSetVal1.error =
                                            mBinding.root.context.getString(R.string.weight_is_not_greater_than_110)
                                        mBinding.editTextItemExerciseSetVal1.setText(
                                            s.toString().substring(0, s.toString().length - 1)
                                        )
                                        exerciseSetList[adapterPosition].templateExerciseWeight =
                                            mBinding.editTextItemExerciseSetVal1.text.toString()
                                    } else {
                                        exerciseSetList[adapterPosition].templateExerciseWeight =
                                            s.toString()
                                    }
                                }
                            } else if (categoryId == 7L) {
                                // Distance is capped at 100 in km and 62 in miles, with the same
                                // one-character trim. The result is stored in
                                // templateExerciseDistance.
                                if (appPreference.readString(
                                        Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT,
                                        Constant.KM
                                    ) == Constant.KM
                                ) {
                                    if (s.toString().toDouble() > 100.0) {
                                        mBinding.editTextItemExerciseSetVal1.error =
                                            mBinding.root.context.getString(R.string.distance_is_not_greater_than_100)
                                        mBinding.editTextItemExerciseSetVal1.setText(
                                            s.toString().substring(0, s.toString().length - 1)
                                        )
                                        exerciseSetList[adapterPosition].templateExerciseDistance =
                                            mBinding.editTextItemExerciseSetVal1.text.toString()
                                    } else {
                                        exerciseSetList[adapterPosition].templateExerciseDistance =
                                            s.toString()
                                    }
                                } else {
                                    if (s.toString().toDouble() > 62.0) {
                                        mBinding.editTextItemExerciseSetVal1.error =
                                            mBinding.root.context.getString(R.string.distance_is_not_greater_than_62)
                                        mBinding.editTextItemExerciseSetVal1.setText(
                                            s.toString().substring(0, s.toString().length - 1)
                                        )
                                        exerciseSetList[adapterPosition].templateExerciseDistance =
                                            mBinding.editTextItemExerciseSetVal1.text.toString()
                                    } else {
                                        exerciseSetList[adapterPosition].templateExerciseDistance =
                                            s.toString()
                                    }
                                }
                            }
                        } else {
                            // Both weight and distance are reset to "0.0" whatever the category. A
                            // completed set is unmarked, and notifyItemChanged schedules a rebind
                            // that retints the row through bindData. Because the model now holds
                            // "0.0", that rebind empties the field. For example, typing "0" into a
                            // completed row leaves the field blank.
                            exerciseSetList[adapterPosition].templateExerciseWeight = "0.0"
                            exerciseSetList[adapterPosition].templateExerciseDistance =
                                "0.0"
                            if (setEnabled) {
                                if (templateExerciseSet.setCompleted!!) {
                                    exerciseSetList[adapterPosition].setCompleted = false
                                    notifyItemChanged(adapterPosition)
                                }
                            }
                        }
                    } else {
                        // Clearing the field resets the model in the same way. Unlike the zero
                        // branch, it retints the four views directly instead of calling
                        // notifyItemChanged, so the row is not rebound here.
                        exerciseSetList[adapterPosition].templateExerciseWeight = "0.0"
                        exerciseSetList[adapterPosition].templateExerciseDistance = "0.0"
                        if (setEnabled) {
                            if (templateExerciseSet.setCompleted!!) {
                                exerciseSetList[adapterPosition].setCompleted = false
                                mBinding.imageViewDoneItemExerciseSet.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_bg_image_history_detail
                                    )
                                mBinding.editTextItemExerciseSetVal1.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_bg_image_history_detail
                                    )
                                mBinding.editTextItemExerciseSetVal2.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_bg_image_history_detail
                                    )
                                mBinding.textViewItemExerciseSetNumber.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_bg_image_history_detail
                                    )
                            }
                        }
                    }
                }
            }.also { val1Watcher = it })

            // Handles reps for categories 1 to 6 and minutes for categories 7 and 8. Like the val1
            // watcher, it also runs on its own trimming setText and on the previous-set tap.
            mBinding.editTextItemExerciseSetVal2.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty()) {
                        if (categoryId == 1L || categoryId == 2L || categoryId == 3L || categoryId == 4L || categoryId == 5L || categoryId == 6L) {
                            if (s.toString().replace("0", "").replace(".", "").isNotEmpty()) {
                                // toLong parses the whole text, so a nonzero value here must be
                                // made of digits only.
                                exerciseSetList[adapterPosition].templateExerciseReps =
                                    s.toString().toLong()
                            } else {
                                exerciseSetList[adapterPosition].templateExerciseReps = 0
                                if (setEnabled) {
                                    if (templateExerciseSet.setCompleted!!) {
                                        exerciseSetList[adapterPosition].setCompleted = false
                                        notifyItemChanged(adapterPosition)
                                    }
                                }
                            }
                        } else if (categoryId == 7L || categoryId == 8L) {
                            // For time, the check strips 0 and ":" characters, so "000" counts as
                            // zero.
                            if (s.toString().replace("0", "").replace(":", "").isNotEmpty()) {
                                // Above 480 minutes, the last character is dropped, and the stored
                                // time is the trimmed value times 60. For example, "481" becomes
                                // "48", which is stored as 2880. The setText call runs this
                                // watcher again with "48", which stores the same 2880.
                                if (s.toString().toInt() > 480) {
                                    mBinding.editTextItemExerciseSetVal2.error =
                                        mBinding.root.context.getString(R.string.duration_not_greater_than_60_min)
                                    mBinding.editTextItemExerciseSetVal2.setText(
                                        s.toString().substring(0, s.toString().length - 1)
                                    )
                                    exerciseSetList[adapterPosition].templateExerciseTime =
                                        s.toString().substring(0, s.toString().length - 1)
                                            .toLong() * 60
                                } else {
                                    exerciseSetList[adapterPosition].templateExerciseTime =
                                        s.toString().toLong() * 60
                                }
                            } else {
                                // A zero time unmarks a completed set and schedules a rebind, in
                                // the same way as zero reps above.
                                exerciseSetList[adapterPosition].templateExerciseTime = 0
                                if (setEnabled) {
                                    if (templateExerciseSet.setCompleted!!) {
                                        exerciseSetList[adapterPosition].setCompleted = false
                                        notifyItemChanged(adapterPosition)
                                    }
                                }
                            }
                        }
                    } else {
                        // An empty field resets reps and time together, since only one of them is
                        // used per category. A completed set is then retinted directly, without a
                        // rebind.
                        exerciseSetList[adapterPosition].templateExerciseReps = 0
                        exerciseSetList[adapterPosition].templateExerciseTime = 0
                        if (setEnabled) {
                            if (templateExerciseSet.setCompleted!!) {
                                exerciseSetList[adapterPosition].setCompleted = false
                                mBinding.imageViewDoneItemExerciseSet.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_bg_image_history_detail
                                    )
                                mBinding.editTextItemExerciseSetVal1.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_bg_image_history_detail
                                    )
                                mBinding.editTextItemExerciseSetVal2.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_bg_image_history_detail
                                    )
                                mBinding.textViewItemExerciseSetNumber.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_bg_image_history_detail
                                    )
                            }
                        }
                    }
                }
            }.also { val2Watcher = it })

            // Returns true for every action, so each IME action counts as handled. Only
            // IME_ACTION_DONE also clears focus.
            mBinding.editTextItemExerciseSetVal1.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBinding.editTextItemExerciseSetVal1.clearFocus()
                }
                return@setOnEditorActionListener true
            }

            mBinding.editTextItemExerciseSetVal2.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBinding.editTextItemExerciseSetVal2.clearFocus()
                }
                return@setOnEditorActionListener true
            }

            // Tapping a completed set unmarks it and retints it, without calling onSetDoneClick.
            // Tapping an uncompleted set marks it only when the values its category needs are
            // nonzero. In that case onSetDoneClick is called first, and setCompleted is set after
            // it.
            mBinding.imageViewDoneItemExerciseSet.setOnClickListener {
                if (setEnabled) {
                    if (templateExerciseSet.setCompleted!!) {
                        exerciseSetList[adapterPosition].setCompleted = false
                        mBinding.imageViewDoneItemExerciseSet.backgroundTintList =
                            ContextCompat.getColorStateList(
                                mBinding.root.context,
                                R.color.color_bg_image_history_detail
                            )
                        mBinding.editTextItemExerciseSetVal1.backgroundTintList =
                            ContextCompat.getColorStateList(
                                mBinding.root.context,
                                R.color.color_bg_image_history_detail
                            )
                        mBinding.editTextItemExerciseSetVal2.backgroundTintList =
                            ContextCompat.getColorStateList(
                                mBinding.root.context,
                                R.color.color_bg_image_history_detail
                            )
                        mBinding.textViewItemExerciseSetNumber.backgroundTintList =
                            ContextCompat.getColorStateList(
                                mBinding.root.context,
                                R.color.color_bg_image_history_detail
                            )
                    } else {
                        if (categoryId == 1L || categoryId == 2L || categoryId == 3L || categoryId == 4L || categoryId == 5L) {
                            // Both checks compare against the values the watchers store for
                            // cleared or all-zero fields, "0.0" and 0. Both fields must therefore
                            // hold nonzero input before the set can be marked done.
                            if (templateExerciseSet.templateExerciseWeight != "0.0" && templateExerciseSet.templateExerciseReps != 0L) {
                                onRecyclerViewItemWorkoutExerciseSetClick.onSetDoneClick()
                                exerciseSetList[adapterPosition].setCompleted = true
                                mBinding.imageViewDoneItemExerciseSet.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_primary
                                    )
                                mBinding.editTextItemExerciseSetVal1.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_primary
                                    )
                                mBinding.editTextItemExerciseSetVal2.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_primary
                                    )
                                mBinding.textViewItemExerciseSetNumber.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_primary
                                    )
                            }
                        } else if (categoryId == 6L) {
                            // Category 6 needs only nonzero reps, because it has no weight field.
                            if (templateExerciseSet.templateExerciseReps != 0L) {
                                onRecyclerViewItemWorkoutExerciseSetClick.onSetDoneClick()
                                exerciseSetList[adapterPosition].setCompleted = true
                                mBinding.imageViewDoneItemExerciseSet.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_primary
                                    )
                                mBinding.editTextItemExerciseSetVal1.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_primary
                                    )
                                mBinding.editTextItemExerciseSetVal2.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_primary
                                    )
                                mBinding.textViewItemExerciseSetNumber.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        mBinding.root.context,
                                        R.color.color_primary
                                    )
                            }
                        } else if (categoryId == 7L) {
                            // Categories 7 and 8 set the flag and call notifyItemChanged, so their
                            // completed tint comes from bindData on rebind. Categories 1 to 6 tint
                            // the views directly instead.
                            if (templateExerciseSet.templateExerciseDistance != "0.0" && templateExerciseSet.templateExerciseTime != 0L) {
                                onRecyclerViewItemWorkoutExerciseSetClick.onSetDoneClick()
                                exerciseSetList[adapterPosition].setCompleted = true
                                notifyItemChanged(adapterPosition)
                            }
                        } else if (categoryId == 8L) {
                            // Category 8 needs only a nonzero time, because it has no distance
                            // field.
                            if (templateExerciseSet.templateExerciseTime != 0L) {
                                onRecyclerViewItemWorkoutExerciseSetClick.onSetDoneClick()
                                exerciseSetList[adapterPosition].setCompleted = true
                                notifyItemChanged(adapterPosition)
                            }
                        }
                    }
                }
            }

            // Copies this row's previous entry into the fields with setText, so the attached
            // watchers store it in the model and apply the caps. Nothing is written to the model
            // directly, and the set is not marked done. In lbs or miles, the converted double is
            // written with toString, so it may carry many decimal places.
            mBinding.textViewItemExerciseSetPrevious.setOnClickListener {
                if (exercisePreviousSetTableList.isNotEmpty()) {
                    if (categoryId == 1L || categoryId == 2L || categoryId == 3L || categoryId == 4L || categoryId == 5L) {
                        if (exercisePreviousSetTableList.size >= adapterPosition + 1) {
                            if (appPreference.readString(
                                    Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                                    Constant.KG
                                ) == Constant.KG
                            ) {
                                mBinding.editTextItemExerciseSetVal1.setText(
                                    exercisePreviousSetTableList[adapterPosition].exerciseSetWeight
                                )
                                mBinding.editTextItemExerciseSetVal2.setText(
                                    exercisePreviousSetTableList[adapterPosition].exerciseSetReps.toString()
                                )
                            } else {
                                mBinding.editTextItemExerciseSetVal1.setText(
                                    exercisePreviousSetTableList[adapterPosition].exerciseSetWeight.toDouble()
                                        .toLBS.toString()
                                )
                                mBinding.editTextItemExerciseSetVal2.setText(
                                    exercisePreviousSetTableList[adapterPosition].exerciseSetReps.toString()
                                )
                            }
                        }
                    } else if (categoryId == 6L) {
                        if (exercisePreviousSetTableList.size >= adapterPosition + 1) {
                            mBinding.editTextItemExerciseSetVal2.setText(
                                exercisePreviousSetTableList[adapterPosition].exerciseSetReps.toString()
                            )
                        }
                    } else if (categoryId == 7L) {
                        if (exercisePreviousSetTableList.size >= adapterPosition + 1) {
                            if (appPreference.readString(
                                    Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT,
                                    Constant.KM
                                ) == Constant.KM
                            ) {
                                // exerciseSetDistance is read with !!, so it must be non-null for
                                // category 7 entries.
                                mBinding.editTextItemExerciseSetVal1.setText(
                                    exercisePreviousSetTableList[adapterPosition].exerciseSetDistance!!
                                )
                            } else {
                                mBinding.editTextItemExerciseSetVal1.setText(
                                    exercisePreviousSetTableList[adapterPosition].exerciseSetDistance!!.toDouble()
                                        .toMILE.toString()
                                )
                            }
                            // Converts the previous time to minutes by dividing by 60. The val2
                            // watcher then stores that value times 60.
                            mBinding.editTextItemExerciseSetVal2.setText(
                                (exercisePreviousSetTableList[adapterPosition].exerciseSetTime / 60).toString()
                            )
                        }
                    } else if (categoryId == 8L) {
                        if (exercisePreviousSetTableList.size >= adapterPosition + 1) {
                            mBinding.editTextItemExerciseSetVal2.setText(
                                (exercisePreviousSetTableList[adapterPosition].exerciseSetTime / 60).toString()
                            )
                        }
                    }
                }
            }

            // Passes only the row position. This adapter does not change the set type or refresh
            // the label itself.
            mBinding.textViewItemExerciseSetNumber.setOnClickListener {
                onRecyclerViewItemWorkoutExerciseSetClick.onSetTypeClick(
                    adapterPosition
                )
            }
        }
    }
}
