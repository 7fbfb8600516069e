package com.app.workouttracker.model

import com.google.firebase.database.Exclude

// defaults on every parameter give a no-arg constructor for deserialization
data class Template(
    var templateId: String = "",
    var templateName: String = "",
    var templateNote: String = "",
    var templateFolderId: String = "0",
    var templateOrderId: Long = 0,
    var templateExercises: ArrayList<TemplateExercise>? = null,
) {
    /**
     * Firebase skips this property on both read and write; declared in the body, it is also left
     * out of equals, hashCode and copy.
     */
    @get: Exclude
    @set: Exclude
    var templateLastPerformed: Long? = 0
}
