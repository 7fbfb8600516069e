// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which is not
// served here. The server is an in-memory tree shared by the whole process, seeded at first use
// from firebase-seed.json (on the class path, else stubs/firebase-seed.json under the working
// directory). Writes complete at once; Task listeners and value listeners run on the main thread.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonParser
import java.io.File

class FirebaseDatabase private constructor() {
    private val root = Tree.newNode()
    private val listeners = mutableListOf<Registration>()

    private class Registration(val query: Query, val listener: ValueEventListener, var last: DataSnapshot)

    init {
        val seed = javaClass.getResourceAsStream("/firebase-seed.json")
            ?: File("stubs/firebase-seed.json").takeIf { it.exists() }?.inputStream()
        seed?.reader()?.use { @Suppress("UNCHECKED_CAST") root.putAll(Tree.toTree(Tree.json(JsonParser.parseReader(it))) as Map<String, Any>) }
    }

    fun getReference(path: String) = DatabaseReference(this, Tree.split(path))

    @Synchronized
    internal fun read(query: Query) = DataSnapshot(query.path.lastOrNull(), Tree.copy(query.select(Tree.find(root, query.path))))

    @Synchronized
    internal fun listen(query: Query, listener: ValueEventListener) {
        val snapshot = read(query)
        listeners += Registration(query, listener, snapshot)
        deliver(listener, snapshot)
    }

    @Synchronized
    internal fun unlisten(query: Query, listener: ValueEventListener) {
        listeners.removeAll { it.query.path == query.path && it.listener === listener }
    }

    /**
     * Applies each path's new value (null removes it), then tells every value listener whose data
     * changed.
     */
    @Synchronized
    internal fun write(changes: Map<List<String>, Any?>): Task<Void> {
        changes.forEach { (path, value) -> put(path, Tree.toTree(value)) }
        for (registration in listeners) {
            val snapshot = read(registration.query)
            if (snapshot.node != registration.last.node) {
                registration.last = snapshot
                deliver(registration.listener, snapshot)
            }
        }
        return Tasks.forResult(null)
    }

    private fun put(path: List<String>, value: Any?) {
        val parents = mutableListOf<MutableMap<String, Any>>()
        var node = root
        for (key in path.dropLast(1)) {
            parents += node
            @Suppress("UNCHECKED_CAST")
            node = node[key] as? MutableMap<String, Any> ?: Tree.newNode().also { node[key] = it }
        }
        if (value == null) node.remove(path.last()) else node[path.last()] = value
        // a node left with no children no longer exists
        for (i in path.size - 2 downTo 0) {
            if (node.isEmpty()) parents[i].remove(path[i])
            node = parents[i]
        }
    }

    private fun deliver(listener: ValueEventListener, snapshot: DataSnapshot) {
        Handler(Looper.getMainLooper()).post { listener.onDataChange(snapshot) }
    }

    companion object {
        internal var current: FirebaseDatabase? = null

        @Synchronized
        internal fun getInstance(): FirebaseDatabase = current ?: FirebaseDatabase().also { current = it }
    }
}

/**
 * A read of the node at path: orderByChild / orderByKey with equalTo keep only the children whose
 * child value / key equals the given value.
 */
open class Query internal constructor(
    internal val database: FirebaseDatabase,
    internal val path: List<String>,
    private val orderBy: List<String>? = null,
    private val equal: Any? = null,
) {
    fun orderByChild(path: String) = Query(database, this.path, Tree.split(path))

    fun orderByKey() = Query(database, path, emptyList())

    fun equalTo(value: Boolean) = Query(database, path, orderBy, value)

    fun equalTo(value: String?) = Query(database, path, orderBy, value)

    fun get(): Task<DataSnapshot> = Tasks.forResult(database.read(this))

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.listen(this, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) = database.unlisten(this, listener)

    internal fun select(node: Any?): Any? {
        if (orderBy == null || node !is Map<*, *>) return node
        val found = Tree.newNode()
        for ((key, child) in node) {
            val value = if (orderBy.isEmpty()) key else Tree.find(child, orderBy)
            if (value == equal) found[key as String] = child!!
        }
        return found.ifEmpty { null }
    }
}

class DatabaseReference internal constructor(database: FirebaseDatabase, path: List<String>) : Query(database, path) {
    fun child(path: String) = DatabaseReference(database, this.path + Tree.split(path))

    fun setValue(value: Any?): Task<Void> = database.write(mapOf(path to value))

    /**
     * Each key is a path under this reference.
     */
    fun updateChildren(update: Map<String, Any?>): Task<Void> =
        database.write(update.entries.associate { (key, value) -> path + Tree.split(key) to value })

    fun removeValue(): Task<Void> = database.write(mapOf(path to null))
}
