/*
 * Shows each TemplateExercise as a card holding a nested RecyclerView of its sets, which is driven
 * by ExerciseSetAdapter. On each bind, the shared list of previous-set rows is filtered by
 * exercise id and passed down with the exercise's own set list. Set-done, set-type, swipe, name
 * and option taps go to OnRecyclerViewItemWorkoutExerciseClick with the card's adapter position.
 * Note edits and added sets are written straight into the TemplateExercise objects. appPreference
 * is assigned in onCreateViewHolder and read while binding, so a holder must be created before any
 * bind reads it.
 */
package com.app.workouttracker.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.R
import com.app.workouttracker.database.ExercisePreviousSetTable
import com.app.workouttracker.databinding.ItemWorkoutExerciseBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemWorkoutExerciseClick
import com.app.workouttracker.interfaces.OnRecyclerViewItemWorkoutExerciseSetClick
import com.app.workouttracker.model.TemplateExercise
import com.app.workouttracker.model.TemplateExerciseSet
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.SwipeUtil
import com.app.workouttracker.util.generateUUID

/**
 * setEnabled is passed unchanged to every card's set adapter, and exercisePreviousSetTableList is
 * shared by all cards and filtered per exercise at bind time.
 */
class WorkoutExerciseAdapter(
    private val workoutExerciseList: ArrayList<TemplateExercise>,
    private val exercisePreviousSetTableList: ArrayList<ExercisePreviousSetTable>,
    val setEnabled: Boolean,
    val onRecyclerViewItemWorkoutExerciseClick: OnRecyclerViewItemWorkoutExerciseClick
) : RecyclerView.Adapter<WorkoutExerciseAdapter.WorkoutExerciseViewHolder>() {
    /**
     * Reassigned from the parent's context on every onCreateViewHolder call; because it is
     * lateinit, reading it before the first holder is created throws.
     */
    lateinit var appPreference: AppPreference
    /**
     * Holds only the most recently created holder, since each onCreateViewHolder call overwrites
     * it.
     */
    lateinit var workoutExerciseViewHolder: WorkoutExerciseViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutExerciseViewHolder {
        val mBinding =
            ItemWorkoutExerciseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        workoutExerciseViewHolder = WorkoutExerciseViewHolder(mBinding)
        // The !! throws if getInstance returns null.
        appPreference = AppPreference.getInstance(mBinding.root.context)!!
        return workoutExerciseViewHolder
    }

    override fun onBindViewHolder(holder: WorkoutExerciseViewHolder, position: Int) {
        // The holder reads the same list again by adapterPosition in its callbacks, so positions
        // here and there refer to the same entries.
        holder.bindData(workoutExerciseList[position])
    }

    override fun getItemCount(): Int {
        return workoutExerciseList.size
    }

    /**
     * Inner, so it can read the outer lists, appPreference and notifyItemChanged. It keeps the
     * watcher and touch helper across binds so a rebind can detach the ones from the previous
     * exercise.
     */
    inner class WorkoutExerciseViewHolder(private val mBinding: ItemWorkoutExerciseBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        private var noteWatcher: TextWatcher? = null
        private var itemTouchHelper: ItemTouchHelper? = null

        /**
         * A fresh set adapter, touch helper and note watcher are built on every bind, all closing
         * over this templateExercise.
         */
        fun bindData(templateExercise: TemplateExercise) {
            mBinding.apply {
                textViewItemWorkoutExerciseName.text = templateExercise.templateExerciseName.toString()

                // Rows whose exerciseId equals this exercise's id, in their original order; for
                // example 2 matches out of 5 rows gives a list of those 2, and no match gives an
                // empty list.
                val list = arrayListOf<ExercisePreviousSetTable>()
                if (exercisePreviousSetTableList.any { exercisePreviousSetTable -> exercisePreviousSetTable.exerciseId == templateExercise.templateExerciseId }) {
                    list.addAll(exercisePreviousSetTableList.filter { exercisePreviousSetTable -> exercisePreviousSetTable.exerciseId == templateExercise.templateExerciseId })
                }

                // The adapter gets the exercise's own set list object, so sets added by the button
                // below are already in the list it shows. The !! throws if the exercise has no set
                // list.
                val exerciseSetAdapter = ExerciseSetAdapter(
                    templateExercise.templateExerciseCategoryId,
                    list,
                    appPreference,
                    setEnabled,
                    templateExercise.templateExerciseSets!!,
                    object : OnRecyclerViewItemWorkoutExerciseSetClick {
                        // adapterPosition is the card's position, read when the tap happens rather
                        // than at bind time.
                        override fun onSetDoneClick() {
                            onRecyclerViewItemWorkoutExerciseClick.onTimerStart(adapterPosition)
                        }

                        // position is the set row index reported by the set adapter; the card's
                        // position is sent alongside it.
                        override fun onSetTypeClick(position: Int) {
                            onRecyclerViewItemWorkoutExerciseClick.onSetTypeClick(adapterPosition, position)
                        }
                    }
                )
                recyclerViewItemWorkoutExerciseSet.adapter = exerciseSetAdapter

                // The !! throws if the note flag is null.
                if (templateExercise.templateExerciseNoteEnable!!) {
                    editTextItemWorkoutExerciseNote.visibility = View.VISIBLE
                } else {
                    editTextItemWorkoutExerciseNote.visibility = View.GONE
                }
                // The note is set after the previous bind's watcher is removed and before this
                // bind's watcher is attached below, so no watcher sees this text.
                noteWatcher?.let { editTextItemWorkoutExerciseNote.removeTextChangedListener(it) }
                editTextItemWorkoutExerciseNote.setText(templateExercise.templateExerciseNote)

                // The previous bind's touch helper is detached, so one helper handles swipes.
                itemTouchHelper?.attachToRecyclerView(null)
                // SwipeUtil supplies the rest of the swipe callback; only onSwiped is overridden
                // here.
                itemTouchHelper = ItemTouchHelper(object : SwipeUtil(root.context) {
                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                        // The order matters: the swiped set row is first notified as changed so it
                        // redraws in place, then the listener is asked to delete that set, and
                        // then the whole card is rebound so a new set adapter is built from the
                        // updated list.
                        exerciseSetAdapter.notifyItemChanged(viewHolder.adapterPosition)
                        onRecyclerViewItemWorkoutExerciseClick.onSetSwipeToDelete(
                            adapterPosition,
                            viewHolder.adapterPosition
                        )
                        // Rebinding the card also replaces this touch helper and the note watcher.
                        notifyItemChanged(adapterPosition)
                    }
                })
                itemTouchHelper?.attachToRecyclerView(recyclerViewItemWorkoutExerciseSet)

                //set text label
                when (templateExercise.templateExerciseCategoryId) {
                    // Categories 1, 2 and 3 share one label set. The weight unit preference
                    // defaults to KG, so any stored value other than KG shows lbs.
                    1L, 2L, 3L -> {
                        textViewItemWorkoutExerciseVal1.visibility = View.VISIBLE
                        if (appPreference.readString(
                                Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                                Constant.KG
                            ) == Constant.KG
                        ) {
                            textViewItemWorkoutExerciseVal1.setText(R.string.kg)
                        } else {
                            textViewItemWorkoutExerciseVal1.setText(R.string.lbs)
                        }
                        textViewItemWorkoutExerciseVal2.setText(R.string.reps)
                    }
                    // Same unit check as above, with different label strings.
                    4L -> {
                        textViewItemWorkoutExerciseVal1.visibility = View.VISIBLE
                        if (appPreference.readString(
                                Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                                Constant.KG
                            ) == Constant.KG
                        ) {
                            textViewItemWorkoutExerciseVal1.setText(R.string.pkg)
                        } else {
                            textViewItemWorkoutExerciseVal1.setText(R.string.plbs)
                        }
                        textViewItemWorkoutExerciseVal2.setText(R.string.reps)
                    }
                    // Same unit check again, with a third pair of label strings.
                    5L -> {
                        textViewItemWorkoutExerciseVal1.visibility = View.VISIBLE
                        if (appPreference.readString(
                                Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                                Constant.KG
                            ) == Constant.KG
                        ) {
                            textViewItemWorkoutExerciseVal1.setText(R.string.nkg)
                        } else {
                            textViewItemWorkoutExerciseVal1.setText(R.string.nlbs)
                        }
                        textViewItemWorkoutExerciseVal2.setText(R.string.reps)
                    }
                    // Category 6 hides the first column label and keeps only reps.
                    6L -> {
                        textViewItemWorkoutExerciseVal1.visibility = View.GONE
                        textViewItemWorkoutExerciseVal2.setText(R.string.reps)
                    }
                    // Uses the distance unit preference, defaulting to KM; any other stored value
                    // shows mile.
                    7L -> {
                        textViewItemWorkoutExerciseVal1.visibility = View.VISIBLE
                        if (appPreference.readString(
                                Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT,
                                Constant.KM
                            ) == Constant.KM
                        ) {
                            textViewItemWorkoutExerciseVal1.setText(R.string.km)
                        } else {
                            textViewItemWorkoutExerciseVal1.setText(R.string.mile)
                        }
                        textViewItemWorkoutExerciseVal2.setText(R.string.time)
                    }
                    // Category 8 hides the first column label and shows only time.
                    8L -> {
                        textViewItemWorkoutExerciseVal1.visibility = View.GONE
                        textViewItemWorkoutExerciseVal2.setText(R.string.time)
                    }
                }

                //edittext note text change
                editTextItemWorkoutExerciseNote.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    // Writes every edit back into the outer list entry at the card's current
                    // position, so the model follows the typing. setText above runs before this
                    // watcher is attached, so binding does not trigger it.
                    override fun afterTextChanged(p0: Editable?) {
                        workoutExerciseList[adapterPosition].templateExerciseNote =
                            p0.toString()
                    }
                }.also { noteWatcher = it })

                //add set button click
                buttonItemWorkoutAddSet.setOnClickListener {
                    // An empty list takes this branch. A null list also takes it, and the !! then
                    // throws.
                    if (templateExercise.templateExerciseSets.isNullOrEmpty()) {
                        // The first set of an empty list always gets order id 1 and zeroed values.
                        // It goes into the list the set adapter holds.
                        templateExercise.templateExerciseSets!!.add(
                            TemplateExerciseSet(
                                generateUUID(),
                                1L,
                                "0.0",
                                0,
                                "0.0",
                                0
                            )
                        )
                    } else {
                        // Sorts by order id so that last() is the highest order; for example,
                        // order ids 3, 1, 2 become 1, 2, 3, and the new set copies the one with
                        // order 3 and gets order 4.
                        templateExercise.templateExerciseSets?.sortBy { templateExerciseSet -> templateExerciseSet.templateExerciseSetOrderId }
                        val templateExerciseSet =
                            templateExercise.templateExerciseSets!!.last().copy()
                        // The copy keeps the last set's values but needs its own id.
                        templateExerciseSet.templateExerciseSetId = generateUUID()
                        templateExerciseSet.templateExerciseSetOrderId =
                            templateExercise.templateExerciseSets!!.last().templateExerciseSetOrderId + 1L
                        // A new set never inherits the copied set's type.
                        templateExerciseSet.templateExerciseSetType = "None"
                        templateExercise.templateExerciseSets?.add(templateExerciseSet)
                    }
                    // The new set is always appended at the end, so its index is size - 1.
                    exerciseSetAdapter.notifyItemInserted(templateExercise.templateExerciseSets!!.size - 1)
                }

                //exercise click
                textViewItemWorkoutExerciseName.setOnClickListener {
                    // Only the card's position is passed; the listener looks up the exercise
                    // itself.
                    onRecyclerViewItemWorkoutExerciseClick.onExerciseClick(adapterPosition)
                }

                //exercise option click
                imageViewOptionItemWorkoutExercise.setOnClickListener {
                    // The option icon view is passed along with the position.
                    onRecyclerViewItemWorkoutExerciseClick.onExerciseOptionClick(
                        adapterPosition,
                        imageViewOptionItemWorkoutExercise
                    )
                }
            }
        }
    }
}
