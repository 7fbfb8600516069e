/*
 * Turns a Firebase snapshot of folder records into Folder objects, sorts them by their order id
 * and posts the list to the shared view model, while read errors are only logged.
 */
package com.app.workouttracker.database

import android.util.Log

import com.app.workouttracker.model.Folder
import com.app.workouttracker.util.Constant
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class FolderListListener(private val model: AppViewModel) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        var data: Folder
        val folderList = mutableListOf<Folder>()
        for (item in snapshot.children) {
            data = Folder(
                folderId = item.child(Constant.folderId).value.toString(),
                folderName = item.child(Constant.folderName).value.toString(),
                folderOrderId = item.child(Constant.folderOrderId).value as Long
            )
            folderList.add(data)
        }
        // Ascending by folderOrderId, so ids 3, 1, 2 come out as 1, 2, 3.
        folderList.sortWith { lhs, rhs -> lhs.folderOrderId.compareTo(rhs.folderOrderId)}
        // The whole list is rebuilt and replaced on each data change, never patched.
        model.listenFolderList.postValue(folderList)
    }

    override fun onCancelled(error: DatabaseError) {
        Log.i("res", "firebase error: ${error.message}")
    }
}
