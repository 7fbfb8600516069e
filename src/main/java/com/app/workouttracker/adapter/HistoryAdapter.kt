/*
 * Shows past workout sessions as a list, each row giving the session's name, start date, duration,
 * weight in the user's chosen unit, goal count and a nested list of its exercises.
 * onCreateViewHolder inflates a row and fetches the shared AppPreference that bindData later
 * reads, so a row must be created before any row is bound. A tap on a row or on any of its nested
 * exercise items reaches the same OnRecyclerViewItemClick with the row's position as text.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.databinding.ItemHistoryBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.Session
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.TimeTools
import com.app.workouttracker.util.dateFormat1
import com.app.workouttracker.util.toLBS

/**
 * Rows map one-to-one onto sessionList by index, and the adapter reads the list it was given, so
 * the owner must notify the adapter after changing it.
 */
class HistoryAdapter(private val sessionList: ArrayList<Session>, val onRecyclerViewItemClick: OnRecyclerViewItemClick) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {
    private lateinit var historyViewHolder: HistoryViewHolder
    /**
     * Assigned in onCreateViewHolder; bindData reads it, and Kotlin throws if it is read before
     * assignment.
     */
    lateinit var appPreference: AppPreference

    inner class HistoryViewHolder(private val mBinding: ItemHistoryBinding) : RecyclerView.ViewHolder(mBinding.root) {
        fun bindData(session: Session){
            mBinding.apply {
                textViewItemHistoryName.text = session.sessionName
                textViewItemHistoryDate.text = session.sessionStartTimestamp.dateFormat1()
                // The stored duration is multiplied by 1000 before formatting, so a value of 90 is
                // passed as 90000.
                textViewItemHistoryTime.text = TimeTools.getHourMinuteSecondTimeDurationByLong(session.sessionDuration.times(1000))
                // The unit is read again on every bind and defaults to KG when unset; any value
                // other than LBS shows kilograms, for example 50.0 as "50.00 kg".
                if(appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG) == Constant.LBS) {
                    textViewItemHistoryWeight.text = String.format("%.2f lbs", session.sessionWeight.toDouble().toLBS)
                } else {
                    textViewItemHistoryWeight.text = String.format("%.2f kg", session.sessionWeight.toDouble())
                }
                textViewItemHistoryGoals.text = session.sessionGoalCount.toString() + " Goals"

                // Exercises are shown in descending order of their order id
                session.sessionExerciseList!!.sortBy { it.sessionExerciseOrderId }
                // This sorts and reverses the session's own list in place on every bind, so order
                // ids 1, 3, 2 end up as 3, 2, 1.
                session.sessionExerciseList!!.reverse()
                // A new nested adapter is built on each bind, and the tapped exercise name is
                // ignored in favour of this row's position.
                HistoryExercisesAdapter(session.sessionExerciseList!!, object : OnRecyclerViewItemClick{
                    override fun onItemClick(name: String) {
                        onRecyclerViewItemClick.onItemClick(adapterPosition.toString())
                    }
                }).apply {
                    recyclerViewItemHistoryExercises.adapter = this
                }

                // adapterPosition is read when the tap happens, so the reported index follows the
                // row if it has moved since binding.
                root.setOnClickListener {
                    onRecyclerViewItemClick.onItemClick(adapterPosition.toString())
                }
            }
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding = ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        historyViewHolder = HistoryViewHolder(binding)
        appPreference = AppPreference.getInstance(binding.root.context)!!
        return historyViewHolder
    }
    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bindData(sessionList[position])
    }
    override fun getItemCount(): Int {
        return sessionList.size
    }
}
