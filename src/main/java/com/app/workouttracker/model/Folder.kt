/*
 * Named, ordered folder; templateList lies outside equality and copy.
 */
package com.app.workouttracker.model

data class Folder(var folderId: String = "", var folderName: String = "", var folderOrderId: Long = 0) {
    var templateList = ArrayList<Template>()
}
