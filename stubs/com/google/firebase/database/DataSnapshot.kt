// Stand-in for the Firebase Realtime Database client's snapshot, listener, error and Exclude types
// (com.google.firebase.database), which are not served here, with the tree the stand-in database
// keeps: every node is a map of child key to child, kept in Firebase's key order; leaves are Long,
// Double, Boolean or String; lists are stored as maps keyed "0", "1", ...; models are mapped to
// and from maps by their properties with Gson, leaving out @Exclude'd ones and nulls.
package com.google.firebase.database

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import java.util.TreeMap

class DataSnapshot internal constructor(val key: String?, internal val node: Any?) {
    /**
     * Whole numbers as Long, decimals as Double, Boolean, String, HashMap, or ArrayList for a node
     * whose keys are list indices.
     */
    val value: Any?
        get() = Tree.plain(node)

    val children: Iterable<DataSnapshot>
        get() = (node as? Map<*, *>)?.map { (key, child) -> DataSnapshot(key as String, child) } ?: emptyList()

    fun child(path: String): DataSnapshot {
        val keys = Tree.split(path)
        return DataSnapshot(keys.lastOrNull() ?: key, Tree.find(node, keys))
    }

    fun exists() = node != null

    fun <T> getValue(valueType: Class<T>): T? = node?.let { Tree.gson.fromJson(Tree.gson.toJsonTree(value), valueType) }

    override fun toString() = "DataSnapshot { key = $key, value = $value }"
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

class DatabaseError internal constructor(val message: String)

/**
 * Marks a model property the database neither stores nor fills.
 */
@Target(AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class Exclude

internal object Tree {
    /** Firebase's key order: keys that are 32-bit integers first, by value; then the rest as text. */
    private val keyOrder = Comparator<String> { a, b ->
        val x = a.toIntOrNull()
        val y = b.toIntOrNull()
        when {
            x != null && y != null -> if (x != y) x.compareTo(y) else a.compareTo(b)
            x != null -> -1
            y != null -> 1
            else -> a.compareTo(b)
        }
    }

    val gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes): Boolean {
            val name = f.name.replaceFirstChar { it.uppercase() }
            return f.declaringClass.declaredMethods.any {
                (it.name == "get$name" || it.name == "set$name") && it.isAnnotationPresent(Exclude::class.java)
            }
        }

        override fun shouldSkipClass(clazz: Class<*>) = false
    }).create()

    fun newNode(): MutableMap<String, Any> = TreeMap(keyOrder)

    fun split(path: String) = path.split('/').filter { it.isNotEmpty() }

    fun find(node: Any?, path: List<String>): Any? = path.fold(node) { n, key -> (n as? Map<*, *>)?.get(key) }

    fun copy(node: Any?): Any? =
        if (node is Map<*, *>) node.entries.associateTo(newNode()) { (key, child) -> key as String to copy(child)!! } else node

    /** A value the app writes, as a tree node; null for nothing (null, or an empty map or list). */
    fun toTree(value: Any?): Any? = when (value) {
        null, is String, is Boolean -> value
        is Number -> value.toString().toLongOrNull()
            ?: value.toDouble().let { if (it % 1.0 == 0.0 && Math.abs(it) < 1e15) it.toLong() else it }
        is Map<*, *> -> value.entries.mapNotNull { (key, child) -> toTree(child)?.let { key.toString() to it } }
            .toMap(newNode()).ifEmpty { null }
        is Collection<*> -> toTree(value.withIndex().associate { (i, child) -> i.toString() to child })
        else -> toTree(json(gson.toJsonTree(value)))
    }

    fun json(element: JsonElement): Any? = when {
        element.isJsonObject -> element.asJsonObject.asMap().mapValues { json(it.value) }
        element.isJsonArray -> element.asJsonArray.map { json(it) }
        element.isJsonNull -> null
        element.asJsonPrimitive.isBoolean -> element.asBoolean
        element.asJsonPrimitive.isNumber -> element.asNumber
        else -> element.asString
    }

    fun plain(node: Any?): Any? {
        if (node !is Map<*, *>) return node
        val indices = node.keys.map { (it as String).toIntOrNull() ?: -1 }
        if (indices.all { it >= 0 } && indices.max() < 2 * indices.size) {
            val list = ArrayList<Any?>(List(indices.max() + 1) { null })
            node.forEach { (key, child) -> list[(key as String).toInt()] = plain(child) }
            return list
        }
        return node.entries.associateTo(HashMap<String, Any?>()) { (key, child) -> key as String to plain(child) }
    }
}
