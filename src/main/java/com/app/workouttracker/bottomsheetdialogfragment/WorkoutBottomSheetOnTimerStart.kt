/*
 * A singleton function object whose invoke body is empty, so calling it has no effect.
 */
package com.app.workouttracker.bottomsheetdialogfragment

object WorkoutBottomSheetOnTimerStart: () -> Unit {

    override fun invoke() {
    }
}
