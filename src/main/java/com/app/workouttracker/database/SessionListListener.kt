/*
 * Converts each change of the session records into a list of Session objects, each with its nested
 * exercise entries, and posts it to the view model newest first. Timestamps are scaled from
 * seconds to milliseconds while reading, and the list is rebuilt from scratch on every change.
 * Cancelled reads are only logged.
 */
package com.app.workouttracker.database

import android.util.Log

import com.app.workouttracker.model.Session
import com.app.workouttracker.model.SessionExercise
import com.app.workouttracker.util.Constant
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class SessionListListener(private val model: AppViewModel) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        var data: Session
        var sessionExerciseData: SessionExercise
        val sessionList = mutableListOf<Session>()
        for (item in snapshot.children) {
            data = Session(
                sessionId = item.child(Constant.sessionId).value.toString(),
                sessionName = item.child(Constant.sessionName).value.toString(),
                sessionNote = item.child(Constant.sessionNote).value.toString(),
                sessionTemplateId = item.child(Constant.sessionTemplateId).value.toString(),
                sessionStartTimestamp = item.child(Constant.sessionStartTimestamp).value as Long,
                sessionEndTimestamp = item.child(Constant.sessionEndTimestamp).value as Long,
                sessionDuration = item.child(Constant.sessionDuration).value as Long,
                sessionWeight = item.child(Constant.sessionWeight).value.toString()
            )
            // stored in seconds, used in milliseconds
            data.sessionStartTimestamp = data.sessionStartTimestamp * 1000
            data.sessionEndTimestamp = data.sessionEndTimestamp * 1000
            // Sessions without an exercise child keep whatever sessionExerciseList the Session
            // holds by default, and only existing nodes are read.
            if (item.child(Constant.sessionExerciseList).exists()) {
                val sessionExerciseList = arrayListOf<SessionExercise>()
                // Exercises are added in the order Firebase returns the children and are not
                // sorted here, not even by sessionExerciseOrderId.
                for (exerciseItem in item.child(Constant.sessionExerciseList).children) {
                    sessionExerciseData = SessionExercise(
                        sessionExerciseId = exerciseItem.child(Constant.sessionExerciseId).value as Long,
                        sessionExerciseName = exerciseItem.child(Constant.sessionExerciseName).value.toString(),
                        sessionExerciseOrderId = exerciseItem.child(Constant.sessionExerciseOrderId).value as Long,
                        sessionExerciseSets = exerciseItem.child(Constant.sessionExerciseSets).value as Long,
                        sessionExerciseBestSet = exerciseItem.child(Constant.sessionExerciseBestSet).value.toString(),
                        sessionExerciseNote = exerciseItem.child(Constant.sessionExerciseNote).value.toString()
                    )
                    sessionExerciseList.add(sessionExerciseData)
                }
                data.sessionExerciseList = sessionExerciseList
            }
            sessionList.add(data)
        }

        // Sorting ascending by start time and then reversing gives newest first, so starts 1000,
        // 3000, 2000 end as 3000, 2000, 1000; sortWith is stable, so ties keep read order until
        // the reverse flips them.
        sessionList.sortWith { lhs, rhs -> lhs.sessionStartTimestamp.compareTo(rhs.sessionStartTimestamp) }
        sessionList.reverse()

        // The list is posted only after sorting, so observers never see a partly ordered list.
        model.listenSessionList.postValue(sessionList)
    }

    override fun onCancelled(error: DatabaseError) {
        Log.i("res", "firebase error: ${error.message}")
    }
}
