/*
 * Shows a list of past session exercises. Each row gives the set count with the exercise name,
 * plus a best-set summary whose layout depends on a type code stored at the front of the best-set
 * string. The adapter inflates each row's binding and fetches the shared AppPreference when a
 * holder is created. The inner holder then reads that preference while binding, to choose kg or
 * lbs and km or mile. Clicking a row reports its current adapter position, as a string, to the
 * OnRecyclerViewItemClick passed in.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.databinding.ItemHistoryExercisesBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.SessionExercise
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.toLBS
import com.app.workouttracker.util.toMILE

/**
 * Shows the list in order, and the item count follows its size, so the owner must call a notify
 * method after changing it for the change to appear.
 */
class HistoryExercisesAdapter(
    private val sessionExerciseList: ArrayList<SessionExercise>,
    val onRecyclerViewItemClick: OnRecyclerViewItemClick
) : RecyclerView.Adapter<HistoryExercisesAdapter.HistoryExerciseViewHolder>() {
    /**
     * Replaced by each new holder and only returned; binding uses the holder that RecyclerView
     * passes in.
     */
    lateinit var historyExerciseViewHolder: HistoryExerciseViewHolder
    /**
     * Set in onCreateViewHolder and read by holders in bindData, which RecyclerView only calls
     * after creating at least one holder, so it is set by then.
     */
    lateinit var appPreference: AppPreference
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryExerciseViewHolder {
        val itemBinding = ItemHistoryExercisesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        historyExerciseViewHolder = HistoryExerciseViewHolder(itemBinding)
        // The !! throws if getInstance returns null.
        appPreference = AppPreference.getInstance(itemBinding.root.context)!!
        return historyExerciseViewHolder
    }

    override fun onBindViewHolder(holder: HistoryExerciseViewHolder, position: Int) {
        val sessionExercise: SessionExercise = sessionExerciseList[position]
        holder.bindData(sessionExercise)
    }

    override fun getItemCount(): Int {
        return sessionExerciseList.size
    }

    inner class HistoryExerciseViewHolder(private val mBinding: ItemHistoryExercisesBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        fun bindData(sessionExercise: SessionExercise) {
            // The leading space is part of the text, e.g. 3 sets of Squat reads " 3 x Squat".
            mBinding.textViewItemHistoryExercisesSetName.text =
                " " + sessionExercise.sessionExerciseSets + " x " + sessionExercise.sessionExerciseName
            // Best set is stored as '$'-separated fields, the first one being the exercise type
            val bestSetSplit: List<String> = sessionExercise.sessionExerciseBestSet.split("$")
            // Types 1 to 5 and 7 read fields 1 and 2, so those strings need at least three fields
            // or indexing throws. Type 6 shows field 1 as reps. Type 8 turns field 1 into whole
            // minutes by integer division, e.g. "8$150" gives "2 min". Any other code leaves the
            // earlier text in place.
            when (bestSetSplit[0]) {
                "1", "2", "3" -> if (appPreference.readString(
                        Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                        Constant.KG
                    ) == Constant.LBS
                ) {
                    // Only a stored unit equal to Constant.LBS switches to pounds, and a missing
                    // or different value shows kilograms. %.2f follows the default locale, e.g.
                    // "1$80$10" in kg reads "80.00 kg x 10".
                    mBinding.textViewItemHistoryExercisesBestSet.text =
                        String.format(
                            "%.2f lbs x %d",
                            bestSetSplit[1].toDouble().toLBS,
                            bestSetSplit[2].toLong()
                        )
                } else {
                    mBinding.textViewItemHistoryExercisesBestSet.text =
                        String.format("%.2f kg x %d", bestSetSplit[1].toDouble(), bestSetSplit[2].toLong())
                }
                "4" -> if (appPreference.readString(
                        Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                        Constant.KG
                    ) == Constant.LBS
                ) {
                    // Type 4 shows the weight with a plus sign inside brackets and uses the same
                    // unit rule as types 1 to 3.
                    mBinding.textViewItemHistoryExercisesBestSet.text =
                        String.format(
                            "(+%.2f lbs) x %d",
                            bestSetSplit[1].toDouble().toLBS,
                            bestSetSplit[2].toLong()
                        )
                } else {
                    mBinding.textViewItemHistoryExercisesBestSet.text =
                        String.format("(+%.2f kg) x %d", bestSetSplit[1].toDouble(), bestSetSplit[2].toLong())
                }
                "5" -> if (appPreference.readString(
                        Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                        Constant.KG
                    ) == Constant.LBS
                ) {
                    // Type 5 uses the same layout with a minus sign.
                    mBinding.textViewItemHistoryExercisesBestSet.text =
                        String.format(
                            "(-%.2f lbs) x %d",
                            bestSetSplit[1].toDouble().toLBS,
                            bestSetSplit[2].toLong()
                        )
                } else {
                    mBinding.textViewItemHistoryExercisesBestSet.text =
                        String.format("(-%.2f kg) x %d", bestSetSplit[1].toDouble(), bestSetSplit[2].toLong())
                }
                "6" -> mBinding.textViewItemHistoryExercisesBestSet.text =
                    bestSetSplit[1] + " reps"
                "7" -> if (appPreference.readString(
                        Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT,
                        Constant.KM
                    ) == Constant.MILE
                ) {
                    // Distance follows the distance unit preference, and field 2 is divided by 60
                    // with truncation, e.g. "7$5.2$1850" in km reads "5.20 km | 30 min".
                    mBinding.textViewItemHistoryExercisesBestSet.text =
                        String.format(
                            "%.2f mile | %d min",
                            bestSetSplit[1].toDouble().toMILE,
                            bestSetSplit[2].toInt() / 60
                        )
                } else {
                    mBinding.textViewItemHistoryExercisesBestSet.text =
                        String.format(
                            "%.2f km | %d min",
                            bestSetSplit[1].toDouble(),
                            bestSetSplit[2].toInt() / 60
                        )
                }
                "8" -> mBinding.textViewItemHistoryExercisesBestSet.text =
                    (bestSetSplit[1].toInt() / 60).toString() + " min"
            }
            // Set on every bind, replacing the listener left from the holder's previous item.
            mBinding.root.setOnClickListener {
                // adapterPosition is read at click time, so it reflects moves made since binding.
                // It can be RecyclerView.NO_POSITION (-1) if the item was removed but not yet laid
                // out.
                onRecyclerViewItemClick.onItemClick(adapterPosition.toString())
            }
        }
    }
}
