/*
 * Holds the app's screen state as LiveData fields and fills them from two sources: a local Room
 * database reached through UserRepository, and the Firebase Realtime Database. Each Room method
 * launches a coroutine on a dispatcher that runs one job at a time, then posts the repository's
 * return value into a matching field. Each Firebase loader reads one path once, often the
 * signed-in user's subtree, maps the child snapshots into model objects, sorts them by an order id
 * where there is one, and posts the list. The three listen methods instead keep value listeners
 * attached, track them in AtomicReferences and detach them in onCleared. Results reach callers
 * only through the LiveData fields, never through the returned Jobs.
 */
package com.app.workouttracker.database

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.app.workouttracker.model.Bodypart
import com.app.workouttracker.model.Category
import com.app.workouttracker.model.Exercise
import com.app.workouttracker.model.Folder
import com.app.workouttracker.model.MeasureBody
import com.app.workouttracker.model.MeasureBodyData
import com.app.workouttracker.model.Session
import com.app.workouttracker.model.SessionExercise
import com.app.workouttracker.model.Template
import com.app.workouttracker.model.TemplateExercise
import com.app.workouttracker.model.TemplateExerciseSet
import com.app.workouttracker.model.User
import com.app.workouttracker.model.WorkoutCollection
import com.app.workouttracker.model.WorkoutExercise
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.toLBS
import com.app.workouttracker.util.toMILE
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

/**
 * Built from the Application rather than an Activity, so the database and preferences it opens in
 * init belong to the app, not to a screen.
 */
class AppViewModel(
    mApplication: Application
) : AndroidViewModel(mApplication) {

    /**
     * Assigned once in init, and every Room method in this class goes through it.
     */
    private val repository: UserRepository

    companion object {
        /** Room work runs one job at a time, in the order it is asked for (a removal, then an insert). */
        @OptIn(ExperimentalCoroutinesApi::class)
        private val roomDispatcher = Dispatchers.IO.limitedParallelism(1)
    }
    /**
     * Taken from the repository in init and never posted by this class, so it changes only when
     * the repository's own LiveData does, unlike getExercise, which changes only when
     * getExercise(id) runs.
     */
    var getExerciseList: LiveData<List<ExerciseTable>>

    /**
     * Read again for every template set that is mapped, so a unit change saved in preferences
     * takes effect at the next load without any setter here.
     */
    var appPreference: AppPreference

    /**
     * Each insert field holds the Long that the repository's matching insert returned. Because
     * postValue is used, two inserts that finish before the main thread runs can surface only the
     * second value.
     */
    var insertExerciseSuccess : MutableLiveData<Long> = MutableLiveData()
    var insertExercisePreviousSetSuccess : MutableLiveData<Long> = MutableLiveData()
    var insertBodypartSuccess : MutableLiveData<Long> = MutableLiveData()
    var insertCategorySuccess : MutableLiveData<Long> = MutableLiveData()
    var insertCollectionSuccess : MutableLiveData<Long> = MutableLiveData()
    /**
     * Each removal field holds the Int that the repository's matching removal returned, posted in
     * the same way as the insert results.
     */
    var removeExercisesSuccess : MutableLiveData<Int> = MutableLiveData()
    var removeExercisePreviousSetSuccess : MutableLiveData<Int> = MutableLiveData()
    var removeExercisePreviousSuccess : MutableLiveData<Int> = MutableLiveData()
    var removeBodypartsSuccess : MutableLiveData<Int> = MutableLiveData()
    var removeCategoriesSuccess : MutableLiveData<Int> = MutableLiveData()
    var removeCollectionSuccess : MutableLiveData<Int> = MutableLiveData()

    /**
     * These Room results are one-time snapshots, refreshed only when the same-named method is
     * called again, not live queries.
     */
    var getExercise : MutableLiveData<List<ExerciseTable>> = MutableLiveData()
    var getExercisePreviousSet : MutableLiveData<List<ExercisePreviousSetTable>> = MutableLiveData()
    var getBodyPartList : MutableLiveData<List<BodypartTable>> = MutableLiveData()
    var getCategoryList: MutableLiveData<List<CategoryTable>> = MutableLiveData()
    var getCollectionList: MutableLiveData<List<WorkoutCollectionTable>> = MutableLiveData()
    /**
     * Hold whatever Int the repository's increment or decrement returned for the last call.
     */
    var incrementExerciseSessions : MutableLiveData<Int> = MutableLiveData()
    var decrementExerciseSessions : MutableLiveData<Int> = MutableLiveData()

    /**
     * Each Firebase-backed list is replaced whole by its loader on success and left as it was on
     * failure.
     */
    var bodyPartList : MutableLiveData<List<Bodypart>> = MutableLiveData()
    var categoryList : MutableLiveData<List<Category>> = MutableLiveData()
    var defaultExerciseList : MutableLiveData<List<Exercise>> = MutableLiveData()
    var defaultTemplateList : MutableLiveData<List<Template>> = MutableLiveData()
    var workoutCollectionList : MutableLiveData<List<WorkoutCollection>> = MutableLiveData()
    /**
     * No method in this class posts to this field or to listenUserTemplateList and
     * listenSessionList directly. The listen methods pass this ViewModel to listener objects
     * instead.
     */
    var listenFolderList : MutableLiveData<List<Folder>> = MutableLiveData()
    var listenUserTemplateList : MutableLiveData<List<Template>> = MutableLiveData()
    /**
     * Posted only by the one-time getUserTemplateList() read. A property and a function may share
     * a name in Kotlin, so the two do not clash.
     */
    var getUserTemplateList : MutableLiveData<List<Template>> = MutableLiveData()
    var listenSessionList : MutableLiveData<List<Session>> = MutableLiveData()
    var sessionList : MutableLiveData<List<Session>> = MutableLiveData()
    /**
     * This class never posts to either workout exercise list itself. WorkoutExerciseListLoader
     * receives the whole ViewModel as its model.
     */
    var workoutExerciseList : MutableLiveData<List<WorkoutExercise>> = MutableLiveData()
    var workoutExerciseListForHistory : MutableLiveData<List<WorkoutExercise>> = MutableLiveData()
    /**
     * After getUser runs, this holds either the parsed user or an empty User() if the read failed.
     */
    var user : MutableLiveData<User> = MutableLiveData()

    /**
     * Body measurement definitions and the user's recorded measurement values, each filled by its
     * own loader below.
     */
    var measurementBodyList : MutableLiveData<List<MeasureBody>> = MutableLiveData()
    var measurementBodyDataList : MutableLiveData<List<MeasureBodyData>> = MutableLiveData()

    /**
     * Set only by the setters below. The template mapping reads units from appPreference, not from
     * these fields, so posting here does not change how templates convert.
     */
    var weightUnit : MutableLiveData<String> = MutableLiveData()
    var distanceUnit : MutableLiveData<String> = MutableLiveData()
    var startWeekday : MutableLiveData<Int> = MutableLiveData()

    /** The one value listener each listen call keeps, with the path it listens to. */
    private val sessionListListener = AtomicReference<Pair<DatabaseReference, ValueEventListener>?>()
    /**
     * Kept apart from the other listeners, so replacing or clearing one listen call never touches
     * the others.
     */
    private val userTemplateListListener = AtomicReference<Pair<DatabaseReference, ValueEventListener>?>()
    private val folderListListener = AtomicReference<Pair<DatabaseReference, ValueEventListener>?>()

    /**
     * The repository must be built before getExerciseList is read from it. The `!!` throws during
     * construction if AppPreference.getInstance returns null.
     */
    init {
        val userDao = AppDatabase.getDatabase(mApplication).getUserDao()
        repository = UserRepository(userDao)
        getExerciseList = repository.getExercises
        appPreference = AppPreference.getInstance(mApplication)!!
    }

    /**
     * getAndSet(null) hands each stored listener to exactly one remover, so a listener is never
     * removed twice even if a listen call races with clearing.
     */
    override fun onCleared() {
        super.onCleared()
        listOf(sessionListListener, userTemplateListListener, folderListListener)
            .forEach { it.getAndSet(null)?.let { (ref, listener) -> ref.removeEventListener(listener) } }
    }

    /**
     * The coroutine only calls postValue, so the value reaches observers on the main thread later.
     * If a setter is called twice quickly, only the last value may be delivered.
     */
    fun setWeightUnit(mWeightUnit: String) = viewModelScope.launch(Dispatchers.IO) {
        weightUnit.postValue(mWeightUnit)
    }

    fun setDistanceUnit(mDistanceUnit: String) = viewModelScope.launch(Dispatchers.IO) {
        distanceUnit.postValue(mDistanceUnit)
    }

    fun setStartWeekday(mWeekday: Int) = viewModelScope.launch(Dispatchers.IO) {
        startWeekday.postValue(mWeekday)
    }

    /**
     * Every Room method follows this shape: a job on roomDispatcher awaits the repository call,
     * then posts its result. The returned Job is done once the value has been posted, but
     * observers see it only after the main thread dispatches it.
     */
    fun insertExercise(exerciseTable: ExerciseTable) = viewModelScope.launch(roomDispatcher) {
        insertExerciseSuccess.postValue(repository.insertExercise(exerciseTable =exerciseTable))
    }
    fun removeExercises() = viewModelScope.launch(roomDispatcher) {
        removeExercisesSuccess.postValue(repository.removeExercises())
    }
    fun getExercise(exerciseId: Long) = viewModelScope.launch(roomDispatcher) {
        getExercise.postValue(repository.getExercise(exerciseId = exerciseId))
    }
    /**
     * The count posted is what the repository's increment returned for this exerciseId. It is
     * passed through unchanged.
     */
    fun incrementExerciseSession(exerciseId: Long) = viewModelScope.launch(roomDispatcher) {
        incrementExerciseSessions.postValue(repository.incrementExerciseSession(exerciseId = exerciseId))
    }
    fun decrementExerciseSession(exerciseId: Long) = viewModelScope.launch(roomDispatcher) {
        decrementExerciseSessions.postValue(repository.decrementExerciseSession(exerciseId = exerciseId))
    }
    /**
     * Sharing roomDispatcher with removeExercisePreviousSets means a removal launched before this
     * insert finishes before the insert starts.
     */
    fun insertExercisePreviousSet(exercisePreviousSetTable: ExercisePreviousSetTable) = viewModelScope.launch(roomDispatcher) {
        insertExercisePreviousSetSuccess.postValue(repository.insertExercisePreviousSet(exercisePreviousSetTable = exercisePreviousSetTable))
    }
    /**
     * Scoped by exerciseId, unlike removeExercisePrevious below, which takes no argument.
     */
    fun removeExercisePreviousSets(exerciseId: Long) = viewModelScope.launch(roomDispatcher) {
        removeExercisePreviousSetSuccess.postValue(repository.removeExercisePreviousSets(exerciseId = exerciseId))
    }
    fun getExercisePreviousSet() = viewModelScope.launch(roomDispatcher) {
        getExercisePreviousSet.postValue(repository.getExercisePreviousSet())
    }
    fun removeExercisePrevious() = viewModelScope.launch(roomDispatcher) {
        removeExercisePreviousSuccess.postValue(repository.removeExercisePrevious())
    }
    /**
     * Bodyparts, categories and collections repeat the same insert, remove and get trio, each
     * posting to its own pair of success and list fields.
     */
    fun insertBodypart(bodypartTable: BodypartTable) = viewModelScope.launch(roomDispatcher) {
        insertBodypartSuccess.postValue(repository.insertBodypart(bodypartTable = bodypartTable))
    }
    fun removeBodyparts() = viewModelScope.launch(roomDispatcher) {
        removeBodypartsSuccess.postValue(repository.removeBodyparts())
    }
    fun getBodyparts() = viewModelScope.launch(roomDispatcher) {
        getBodyPartList.postValue(repository.getBodyparts())
    }
    fun insertCategory(categoryTable: CategoryTable) = viewModelScope.launch(roomDispatcher) {
        insertCategorySuccess.postValue(repository.insertCategory(categoryTable = categoryTable))
    }
    fun removeCategories() = viewModelScope.launch(roomDispatcher) {
        removeCategoriesSuccess.postValue(repository.removeCategories())
    }
    fun getCategories() = viewModelScope.launch(roomDispatcher) {
        getCategoryList.postValue(repository.getCategories())
    }
    fun insertCollection(workoutCollectionTable: WorkoutCollectionTable) = viewModelScope.launch(roomDispatcher) {
        insertCollectionSuccess.postValue(repository.insertCollection(workoutCollectionTable = workoutCollectionTable))
    }
    fun removeCollections() = viewModelScope.launch(roomDispatcher) {
        removeCollectionSuccess.postValue(repository.removeCollections())
    }
    fun getCollections() = viewModelScope.launch(roomDispatcher) {
        getCollectionList.postValue(repository.getCollections())
    }

    @JvmName("loadBodyPartList")
    fun getBodyPartList() = viewModelScope.launch(Dispatchers.Default) {
        Log.i("res", "getBodyPartList")
        val databaseRef: DatabaseReference = Firebase.database.getReference(Constant.BodypartList)
        // Reads the whole bodypart node once, with no query, so every child is mapped.
        databaseRef.get().addOnSuccessListener {
            val mainList: MutableList<Bodypart> = mutableListOf<Bodypart>()
            for (snapshot in it.children) {
                // The id must be a whole number, which Firebase returns as Long. A missing or
                // decimal id makes the cast throw inside the callback, and then nothing is posted.
                val bodypart = Bodypart(
                    bodypartId = snapshot.child(Constant.bodypartId).value as Long,
                    bodypartName = snapshot.child(Constant.bodypartName).value.toString()
                )
                mainList.add(bodypart)
            }
            // Posted in snapshot child order, which for a plain read is key order. Nothing sorts
            // this list.
            bodyPartList.postValue(mainList)
        }.addOnFailureListener {
            // Failure is only logged, so bodyPartList keeps its previous value and observers get
            // no signal.
            Log.i("res", "firebase error: " + it.message)
        }
    }
    @JvmName("loadCategoryList")
    fun getCategoryList() = viewModelScope.launch(Dispatchers.Default) {
        Log.i("res", "getCategoryList")
        val databaseRef: DatabaseReference = Firebase.database.getReference(Constant.CategoriesList)
        databaseRef.get().addOnSuccessListener {
            val mainList: MutableList<Category> = mutableListOf<Category>()
            for (snapshot in it.children) {
                val category = Category(
                    categoryId = snapshot.child(Constant.categoryId).value as Long,
                    categoryName = snapshot.child(Constant.categoryName).value.toString()
                )
                mainList.add(category)
            }
            categoryList.postValue(mainList)
        }.addOnFailureListener {
            Log.i("res", "firebase error: " + it.message)
        }
    }
    @JvmName("loadDefaultExerciseList")
    fun getDefaultExerciseList() = viewModelScope.launch(Dispatchers.Default) {
        Log.i("res", "getDefaultExerciseList")
        // The query asks the server only for exercises whose show flag equals true, so hidden ones
        // never reach the mapping.
        val databaseRef: DatabaseReference = Firebase.database.getReference(Constant.DefaultExerciseList)
        databaseRef
            .orderByChild(Constant.exerciseShow)
            .equalTo(true)
            .get()
            .addOnSuccessListener {
                val mainList: MutableList<Exercise> = mutableListOf<Exercise>()
                for (snapshot in it.children) {
                    // Text fields use toString(), so a missing child becomes the string "null"
                    // rather than failing. The Long and Boolean fields and the instruction list
                    // are cast instead, and a wrong type there throws.
                    val exercise = Exercise(
                        exerciseId = snapshot.child(Constant.exerciseId).value as Long,
                        exerciseOrderId = snapshot.child(Constant.exerciseOrderId).value as Long,
                        exerciseShow = snapshot.child(Constant.exerciseShow).value as Boolean,
                        exercisePaid = snapshot.child(Constant.exercisePaid).value as Boolean,
                        exerciseName = snapshot.child(Constant.exerciseName).value.toString(),
                        exerciseBodypartId = snapshot.child(Constant.exerciseBodypartId).value as Long,
                        exerciseCategoryId = snapshot.child(Constant.exerciseCategoryId).value as Long,
                        exerciseBodypartName = snapshot.child(Constant.exerciseBodypartName).value.toString(),
                        exerciseCategoryName = snapshot.child(Constant.exerciseCategoryName).value.toString(),
                        exerciseVideoUrl = snapshot.child(Constant.exerciseVideoUrl).value.toString(),
                        exerciseImageName = snapshot.child(Constant.exerciseImageName).value.toString(),
                        exerciseInstructions = snapshot.child(Constant.exerciseInstructions).value as ArrayList<String>?
                    )
                    mainList.add(exercise)
                }
                // Query results come ordered by the show flag, which is true for every entry, and
                // then by key, so a local sort is needed. For example, order ids 3, 1, 2 become 1,
                // 2, 3.
                mainList.sortBy { sort -> sort.exerciseOrderId }
                defaultExerciseList.postValue(mainList)
            }.addOnFailureListener {
                Log.i("res", "firebase error: " + it.message)
            }
    }

    @JvmName("loadWorkoutCollectionList")
    fun getWorkoutCollectionList() = viewModelScope.launch(Dispatchers.Default) {
        Log.i("res", "getDefaultWorkoutCollectionList")
        val databaseRef: DatabaseReference = Firebase.database.getReference(Constant.WorkoutCollectionList)
        databaseRef
            .orderByChild(Constant.collectionShow)
            .equalTo(true)
            .get()
            .addOnSuccessListener {
                val mainList: MutableList<WorkoutCollection> = mutableListOf<WorkoutCollection>()
                for (snapshot in it.children) {
                    // getValue returns null only for a child with no value. Children of a query
                    // result carry values, so the `!!` guards that case alone.
                    val workoutCollection = snapshot.getValue(WorkoutCollection::class.java)!!
                    mainList.add(workoutCollection)
                }
                // Sorted locally for the same reason as the default exercises: the query orders by
                // the show flag, not by collectionOrderId.
                mainList.sortBy { sort -> sort.collectionOrderId }
                workoutCollectionList.postValue(mainList)
            }.addOnFailureListener {
                Log.i("res", "firebase error: " + it.message)
            }
    }
    @JvmName("loadDefaultTemplateList")
    fun getDefaultTemplateList() = viewModelScope.launch(Dispatchers.Default) {
        Log.i("res", "getDefaultTemplateList")
        val databaseRef: DatabaseReference = Firebase.database.getReference(Constant.DefaultTemplateList)
        databaseRef.get().addOnSuccessListener {
            val mainList: MutableList<Template> = mutableListOf<Template>()
            for (snapshot in it.children) {
                // templateOrderId must be a whole number. The text fields become "null" when
                // absent.
                val template = Template(
                    templateId = snapshot.child(Constant.templateId).value.toString(),
                    templateName = snapshot.child(Constant.templateName).value.toString(),
                    templateNote = snapshot.child(Constant.templateNote).value.toString(),
                    templateFolderId = snapshot.child(Constant.templateFolderId).value.toString(),
                    templateOrderId = snapshot.child(Constant.templateOrderId).value as Long
                )
                // The exercises node is optional. When it is absent, templateExercises keeps
                // whatever the Template constructor gave it.
                if (snapshot.child(Constant.templateExercises).exists()) {
                    val templateExerciseList: ArrayList<TemplateExercise> = arrayListOf<TemplateExercise>()
                    for (exerciseSnapshot in snapshot.child(Constant.templateExercises).children) {
                        val templateExercise = TemplateExercise(
                            templateExerciseId = exerciseSnapshot.child(Constant.templateExerciseId).value as Long,
                            templateExerciseOrderId = exerciseSnapshot.child(Constant.templateExerciseOrderId).value as Long,
                            templateExerciseName = exerciseSnapshot.child(Constant.templateExerciseName).value.toString(),
                            templateExerciseNote = exerciseSnapshot.child(Constant.templateExerciseNote).value.toString(),
                            templateExerciseCategoryId = exerciseSnapshot.child(Constant.templateExerciseCategoryId).value as Long,
                            templateExerciseCategoryName = exerciseSnapshot.child(Constant.templateExerciseCategoryName).value.toString(),
                            templateExerciseBodypartId = exerciseSnapshot.child(Constant.templateExerciseBodypartId).value as Long,
                            templateExerciseBodypartName = exerciseSnapshot.child(Constant.templateExerciseBodypartName).value.toString()
                        )
                        // Sets are also optional per exercise, and the order of the sets stored in
                        // the list is snapshot key order.
                        if (exerciseSnapshot.child(Constant.templateExerciseSets).exists()) {
                            val setList: ArrayList<TemplateExerciseSet> = arrayListOf<TemplateExerciseSet>()
                            for (setsSnapshot in exerciseSnapshot.child(Constant.templateExerciseSets).children) {
                                val set = TemplateExerciseSet(
                                    templateExerciseSetId = setsSnapshot.child(Constant.templateExerciseSetId).value.toString(),
                                    templateExerciseSetOrderId = setsSnapshot.child(Constant.templateExerciseSetOrderId).value as Long,
                                    templateExerciseWeight = setsSnapshot.child(Constant.templateExerciseWeight).value.toString(),
                                    templateExerciseReps = setsSnapshot.child(Constant.templateExerciseReps).value as Long,
                                    templateExerciseDistance = setsSnapshot.child(Constant.templateExerciseDistance).value.toString(),
                                    templateExerciseTime = setsSnapshot.child(Constant.templateExerciseTime).value as Long,
                                    templateExerciseSetType = setsSnapshot.child(Constant.templateExerciseSetType).value.toString()
                                )
                                if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG) == Constant.LBS) {
                                    if (set.templateExerciseWeight != "0.0") {
                                        set.templateExerciseWeight = set.templateExerciseWeight.toDouble().toLBS.toString()
                                    }
                                }
                                // Same rule for distance. A missing preference reads as KM, only
                                // MILE converts, and only the exact string "0.0" is left
                                // untouched.
                                if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT, Constant.KM) == Constant.MILE) {
                                    if (set.templateExerciseDistance != "0.0") {
                                        set.templateExerciseDistance = set.templateExerciseDistance.toDouble().toMILE.toString()
                                    }
                                }
                                setList.add(set)
                            }
                            templateExercise.templateExerciseSets = setList
                        }
                        templateExerciseList.add(templateExercise)
                    }
                    template.templateExercises = templateExerciseList
                }
                mainList.add(template)
            }
            // Templates are sorted by templateOrderId. Their exercises and sets keep snapshot
            // order.
            mainList.sortBy { sort -> sort.templateOrderId }
            defaultTemplateList.postValue(mainList)
        }.addOnFailureListener {
            Log.i("res", "firebase error: " + it.message)
        }
    }

    @JvmName("loadSessionList")
    fun getSessionList() = viewModelScope.launch(Dispatchers.Default) {
        Log.i("res", "getSessionList")
        val databaseRef: DatabaseReference = Firebase.database.getReference(Constant.SessionList)
            .child(Firebase.auth.currentUser?.uid!!)
        databaseRef.get().addOnSuccessListener {
            val mainList: MutableList<Session> = mutableListOf<Session>()
            for (snapshot in it.children) {
                // Both timestamps and the duration must be whole numbers for the casts to succeed.
                val session = Session(
                    sessionId = snapshot.child(Constant.sessionId).value.toString(),
                    sessionName = snapshot.child(Constant.sessionName).value.toString(),
                    sessionNote = snapshot.child(Constant.sessionNote).value.toString(),
                    sessionTemplateId = snapshot.child(Constant.sessionTemplateId).value.toString(),
                    sessionStartTimestamp = snapshot.child(Constant.sessionStartTimestamp).value as Long,
                    sessionEndTimestamp = snapshot.child(Constant.sessionEndTimestamp).value as Long,
                    sessionDuration = snapshot.child(Constant.sessionDuration).value as Long,
                    sessionWeight = snapshot.child(Constant.sessionWeight).value.toString()
                )
                //convert session start and end timestamp to milliseconds
                session.sessionStartTimestamp = session.sessionStartTimestamp * 1000
                // Only the two timestamps are scaled. A start value of 90 becomes 90000, while
                // sessionDuration is kept as stored.
                session.sessionEndTimestamp = session.sessionEndTimestamp * 1000
                // A session without an exercise list keeps the constructor's default list.
                // Exercises are not sorted by sessionExerciseOrderId.
                if (snapshot.child(Constant.sessionExerciseList).exists()) {
                    val sessionExerciseList: ArrayList<SessionExercise> = arrayListOf<SessionExercise>()
                    for (sessionExercisesSnapshot in snapshot.child(Constant.sessionExerciseList).children) {
                        val sessionExercise = SessionExercise(
                            sessionExerciseId = sessionExercisesSnapshot.child(Constant.sessionExerciseId).value as Long,
                            sessionExerciseName = sessionExercisesSnapshot.child(Constant.sessionExerciseName).value.toString(),
                            sessionExerciseOrderId = sessionExercisesSnapshot.child(Constant.sessionExerciseOrderId).value as Long,
                            sessionExerciseSets = sessionExercisesSnapshot.child(Constant.sessionExerciseSets).value as Long,
                            sessionExerciseBestSet = sessionExercisesSnapshot.child(Constant.sessionExerciseBestSet).value.toString(),
                            sessionExerciseNote = sessionExercisesSnapshot.child(Constant.sessionExerciseNote).value.toString()
                        )
                        sessionExerciseList.add(sessionExercise)
                    }
                    session.sessionExerciseList = sessionExerciseList
                }
                mainList.add(session)
            }
            // Sessions are posted in key order, without sorting by timestamp.
            sessionList.postValue(mainList)
        }.addOnFailureListener {
            Log.i("res", "firebase error: " + it.message)
        }
    }

    /**
     * The new listener is attached before the previous one is removed, so for a short moment both
     * are registered and both may deliver.
     */
    fun listenSessionList() = viewModelScope.launch(Dispatchers.Default) {
        Log.i("res", "ListenSessionList")
        val databaseRef: DatabaseReference = Firebase.database.getReference(Constant.SessionList)
            .child(Firebase.auth.currentUser?.uid!!)
        // `addValueEventListener` stays attached after this coroutine ends and fires on every
        // later change under the user's path. Each call replaces the previous call's listener, and
        // onCleared removes the last one.
        sessionListListener.getAndSet(databaseRef to databaseRef.addValueEventListener(SessionListListener(this@AppViewModel)))
            ?.let { (ref, listener) -> ref.removeEventListener(listener) }
    }

    fun getWorkoutExerciseList(fromHistory: Boolean = false) = viewModelScope.launch(Dispatchers.Default) {
        // The actual loading lives in `WorkoutExerciseListLoader`, and `fromHistory` is passed
        // through unchanged.
        WorkoutExerciseListLoader(fromHistory = fromHistory, model = this@AppViewModel).load()
    }

    fun getUserTemplateList() = viewModelScope.launch(Dispatchers.Default) {
        // Same template mapping and unit conversion as getDefaultTemplateList, but it reads the
        // signed-in user's subtree and posts to getUserTemplateList.
        Log.i("res", "getUserTemplateList")
        val databaseRef: DatabaseReference = Firebase.database.getReference(Constant.UserTemplateList)
            .child(Firebase.auth.currentUser?.uid!!)
        databaseRef.get().addOnSuccessListener {
            val mainList: MutableList<Template> = mutableListOf<Template>()
            for (snapshot in it.children) {
                val template = Template(
                    templateId = snapshot.child(Constant.templateId).value.toString(),
                    templateName = snapshot.child(Constant.templateName).value.toString(),
                    templateNote = snapshot.child(Constant.templateNote).value.toString(),
                    templateFolderId = snapshot.child(Constant.templateFolderId).value.toString(),
                    templateOrderId = snapshot.child(Constant.templateOrderId).value as Long
                )
                if (snapshot.child(Constant.templateExercises).exists()) {
                    val templateExerciseList: ArrayList<TemplateExercise> = arrayListOf<TemplateExercise>()
                    for (exerciseSnapshot in snapshot.child(Constant.templateExercises).children) {
                        val templateExercise = TemplateExercise(
                            templateExerciseId = exerciseSnapshot.child(Constant.templateExerciseId).value as Long,
                            templateExerciseOrderId = exerciseSnapshot.child(Constant.templateExerciseOrderId).value as Long,
                            templateExerciseName = exerciseSnapshot.child(Constant.templateExerciseName).value.toString(),
                            templateExerciseNote = exerciseSnapshot.child(Constant.templateExerciseNote).value.toString(),
                            templateExerciseCategoryId = exerciseSnapshot.child(Constant.templateExerciseCategoryId).value as Long,
                            templateExerciseCategoryName = exerciseSnapshot.child(Constant.templateExerciseCategoryName).value.toString(),
                            templateExerciseBodypartId = exerciseSnapshot.child(Constant.templateExerciseBodypartId).value as Long,
                            templateExerciseBodypartName = exerciseSnapshot.child(Constant.templateExerciseBodypartName).value.toString()
                        )
                        if (exerciseSnapshot.child(Constant.templateExerciseSets).exists()) {
                            val setList: ArrayList<TemplateExerciseSet> = arrayListOf<TemplateExerciseSet>()
                            for (setsSnapshot in exerciseSnapshot.child(Constant.templateExerciseSets).children) {
                                val set = TemplateExerciseSet(
                                    templateExerciseSetId = setsSnapshot.child(Constant.templateExerciseSetId).value.toString(),
                                    templateExerciseSetOrderId = setsSnapshot.child(Constant.templateExerciseSetOrderId).value as Long,
                                    templateExerciseWeight = setsSnapshot.child(Constant.templateExerciseWeight).value.toString(),
                                    templateExerciseReps = setsSnapshot.child(Constant.templateExerciseReps).value as Long,
                                    templateExerciseDistance = setsSnapshot.child(Constant.templateExerciseDistance).value.toString(),
                                    templateExerciseTime = setsSnapshot.child(Constant.templateExerciseTime).value as Long,
                                    templateExerciseSetType = setsSnapshot.child(Constant.templateExerciseSetType).value.toString()
                                )
                                // The conversion rules match the default templates: only exactly
                                // "0.0" is skipped, and the preference is read for each set.
                                if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG) == Constant.LBS) {
                                    if (set.templateExerciseWeight != "0.0") {
                                        set.templateExerciseWeight = set.templateExerciseWeight.toDouble().toLBS.toString()
                                    }
                                }
                                if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT, Constant.KM) == Constant.MILE) {
                                    if (set.templateExerciseDistance != "0.0") {
                                        set.templateExerciseDistance = set.templateExerciseDistance.toDouble().toMILE.toString()
                                    }
                                }
                                setList.add(set)
                            }
                            templateExercise.templateExerciseSets = setList
                        }
                        templateExerciseList.add(templateExercise)
                    }
                    template.templateExercises = templateExerciseList
                }
                mainList.add(template)
            }
            // Sorting by templateOrderId gives user templates the same ordering rule as the
            // defaults.
            mainList.sortBy { sort -> sort.templateOrderId }
            getUserTemplateList.postValue(mainList)
        }.addOnFailureListener {
            Log.i("res", "firebase error: " + it.message)
        }
    }
    /**
     * Requires a signed-in user, like the other user-scoped paths.
     */
    fun listenUserTemplateList() = viewModelScope.launch(Dispatchers.Default) {
        Log.i("res", "listenUserTemplateListList")
        val databaseRef: DatabaseReference = Firebase.database.getReference(Constant.UserTemplateList)
            .child(Firebase.auth.currentUser?.uid!!)
        // The listener stays registered on the user's template path and reports each change until
        // a repeated call replaces it or onCleared removes it.
        userTemplateListListener.getAndSet(databaseRef to databaseRef.addValueEventListener(TemplateListListener(this@AppViewModel)))
            ?.let { (ref, listener) -> ref.removeEventListener(listener) }
    }
    /**
     * Reads the folder path of the signed-in user. How each snapshot is turned into folders is
     * decided by FolderListListener.
     */
    fun listenFolderList() = viewModelScope.launch(Dispatchers.Default) {
        Log.i("res", "listenFolderList")
        val databaseRef: DatabaseReference = Firebase.database.getReference(Constant.FolderList)
            .child(Firebase.auth.currentUser?.uid!!)
        // Folder changes keep arriving through this listener after the first snapshot. Each call
        // replaces the previous call's listener, and onCleared removes the last one.
        folderListListener.getAndSet(databaseRef to databaseRef.addValueEventListener(FolderListListener(this@AppViewModel)))
            ?.let { (ref, listener) -> ref.removeEventListener(listener) }
    }

    @JvmName("loadUser")
    fun getUser() = viewModelScope.launch(Dispatchers.Default) {
        Log.i("res", "getUser")
        val databaseRef: DatabaseReference = Firebase.database.getReference(Constant.UserList)
            .child(Firebase.auth.currentUser?.uid!!)
        databaseRef.get().addOnSuccessListener {
            // Every field uses toString(). If the user node does not exist, the posted User has
            // "null" in each field instead of the read failing.
            val userData = User(
                userId = it.child(Constant.userId).value.toString(),
                userName = it.child(Constant.userName).value.toString(),
                userEmail = it.child(Constant.userEmail).value.toString(),
                userWeight = it.child(Constant.userWeight).value.toString(),
                userHeight = it.child(Constant.userHeight).value.toString(),
                userWeightUnit = it.child(Constant.userWeightUnit).value.toString(),
                userDistanceUnit = it.child(Constant.userDistanceUnit).value.toString(),
                userSizeUnit = it.child(Constant.userSizeUnit).value.toString()
            )
            user.postValue(userData)
        }.addOnFailureListener {
            Log.i("res", "firebase error: " + it.message)
            // Unlike the other loaders, a failure still posts a value, an empty User(), so
            // observers waiting on user always receive something.
            user.postValue(User())
        }
    }

    @JvmName("loadMeasurementBodyList")
    fun getMeasurementBodyList() = viewModelScope.launch(Dispatchers.Default) {
        Log.i("res", "getMeasurementBodyList")
        val databaseRef: DatabaseReference = Firebase.database.getReference(Constant.MeasurementBodyList)
        databaseRef
            .orderByChild(Constant.measureBodyVisible)
            .equalTo(true)
            .get()
            .addOnSuccessListener {
                val mainList: MutableList<MeasureBody> = mutableListOf<MeasureBody>()
                for (snapshot in it.children) {
                    // Mapped by Firebase's class mapping. Query children carry values, so the `!!`
                    // covers only an empty child.
                    val body = snapshot.getValue(MeasureBody::class.java)!!
                    mainList.add(body)
                }
                mainList.sortBy { sort -> sort.measureBodyOrderId }
                measurementBodyList.postValue(mainList)
            }.addOnFailureListener {
                Log.i("res", "firebase error: " + it.message)
            }
    }

    @JvmName("loadMeasurementBodyDataList")
    fun getMeasurementBodyDataList() = viewModelScope.launch(Dispatchers.Default) {
        Log.i("res", "getMeasurementBodyList")
        val databaseRef: DatabaseReference = Firebase.database.getReference(Constant.MeasurementBodyDataList)
            .child(Firebase.auth.currentUser?.uid!!)
        databaseRef.get().addOnSuccessListener {
            val mainList: MutableList<MeasureBodyData> = mutableListOf()
            for (snapshot in it.children) {
                for (innerSnapshot in snapshot.children) {
                    // Entries that map to null are skipped rather than stopping the whole list.
                    val data = innerSnapshot.getValue(MeasureBodyData::class.java)
                    if (data != null) {
                        // Stored seconds become milliseconds, for example 60 becomes 60000.
                        data.measureBodyDataTime = data.measureBodyDataTime * 1000
                        // The outer key is written into each entry, overwriting any stored
                        // measureBodyId, so entries carry their parent measurement. A child
                        // snapshot always has a key, which is what the `!!` relies on.
                        data.measureBodyId = snapshot.key!!
                        mainList.add(data)
                    }
                }
            }
            // Entries from all measurements go into one flat list, grouped by measurement key and
            // not sorted by time.
            measurementBodyDataList.postValue(mainList)
        }.addOnFailureListener {
            Log.i("res", "firebase error: " + it.message)
        }
    }
}
