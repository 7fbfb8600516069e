/*
 * Shows the user's workout folders and their templates from Firebase Realtime Database and lets
 * the user add, rename and delete folders and templates. onViewCreated builds the adapter over
 * folderList, registers a chain of AppViewModel LiveData observers, then starts the chain with
 * listenFolderList. The chain fills folderList, templateList and userTemplateList, and the adapter
 * reads folderList directly. Writes go straight to Firebase under the signed-in user's uid and
 * report back through Task completion listeners. Connectivity is checked before each action, and
 * isInternetOf records a missed load so that the next online tap reloads the data instead.
 */
package com.app.workouttracker.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.app.workouttracker.R
import com.app.workouttracker.activity.HomeActivity
import com.app.workouttracker.adapter.FoldersAdapter
import com.app.workouttracker.bottomsheetdialogfragment.CreateTemplateBottomSheet
import com.app.workouttracker.bottomsheetdialogfragment.TemplateDetailBottomSheet
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.databinding.FragmentHomeWorkoutBinding
import com.app.workouttracker.dialogfragment.FolderNameDialog
import com.app.workouttracker.dialogfragment.OptionMenuDialog
import com.app.workouttracker.interfaces.OnRecyclerViewItemFolderClick
import com.app.workouttracker.model.Folder
import com.app.workouttracker.model.Template
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.dialogAlert
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.generateUUID
import com.app.workouttracker.util.isInternetAvailable
import com.app.workouttracker.util.showSnackbar
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeWorkoutFragment : Fragment(), View.OnClickListener {
    lateinit var binding: FragmentHomeWorkoutBinding
    lateinit var progressDialogHelper: ProgressDialogHelper
    lateinit var appViewModel: AppViewModel
    /**
     * Set to true whenever a connectivity check fails; internetAvailable then spends the next
     * successful check on reloading data rather than running the requested action.
     */
    var isInternetOf: Boolean = false
    lateinit var foldersAdapter: FoldersAdapter
    /**
     * The same list instance is handed to FoldersAdapter, so it is only changed in place
     * (clear/addAll); assigning a new list to this var would leave the adapter showing the old
     * one.
     */
    var folderList = ArrayList<Folder>()
    /**
     * User templates followed by the demo templates, in that order, so last() is a demo template
     * whenever any demo templates exist.
     */
    var templateList = ArrayList<Template>()
    /**
     * Only the user's own templates from the latest listenUserTemplateList emission; used for the
     * next template order id.
     */
    var userTemplateList = ArrayList<Template>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.i("res", "workout onCreateView")
        // The binding is created here and read by every later callback, so nothing below may run
        // before onCreateView.
        binding = FragmentHomeWorkoutBinding.inflate(inflater)
        return binding.root
    }

    /**
     * This and the other lifecycle overrides below only log under the "res" tag and set no state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("res", "workout onCreate")
    }

    override fun onStart() {
        super.onStart()
        Log.i("res", "workout onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.i("res", "workout onResume")
    }

    override fun onStop() {
        super.onStop()
        Log.i("res", "workout onStop")
    }

    override fun onPause() {
        super.onPause()
        Log.i("res", "workout onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("res", "workout onDestroy")
    }

    /**
     * Order matters: the progress helper and view model must exist before initData shows the
     * progress bar and requests folders, and the observers are registered before the first request
     * is made.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("res", "workout onViewCreated")
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        // Scoped to the activity, so the view model and its LiveData are shared with the host
        // activity's other fragments and outlive this fragment's view.
        appViewModel = ViewModelProviders.of(requireActivity())[AppViewModel::class.java]
        setFolderRecyclerView()
        setObserver()
        initData()
        setListener()
    }

    private fun setObserver() {
        // The units, folders, default templates, user templates and sessions load as a chain. Each
        // observer triggers the next request, and only the session observer refreshes the adapter
        // and hides the progress bar. These observers are bound to the fragment view's lifecycle,
        // so they go when the view goes.
        appViewModel.weightUnit.observe(viewLifecycleOwner) {
            Log.i("res workout", "observer weightUnit: ${it}")
            appViewModel.listenFolderList()
        }
        appViewModel.distanceUnit.observe(viewLifecycleOwner) {
            Log.i("res workout", "observer distanceUnit: ${it}")
            appViewModel.listenFolderList()
        }
        appViewModel.listenFolderList.observe(viewLifecycleOwner) {
            Log.i("res workout", "observer listenFolderList: ${it.size}")
            // The folder list is rebuilt from scratch on every emission, so templates attached to
            // earlier Folder objects are dropped until the later observers run again.
            folderList.clear()
            folderList.addAll(it)
            // Built-in folders: "1" holds templates without a folder, "0" holds the demo templates
            folderList.add(Folder("1", "Your Templates"))
            // The demo folder must stay the last element: the default-template observer, the
            // user-template observer and dialogSelectFolder all rely on folderList.last() being
            // this folder.
            folderList.add(Folder("0", "Demo Templates"))
            appViewModel.getDefaultTemplateList()
        }
        appViewModel.defaultTemplateList.observe(viewLifecycleOwner) {
            Log.i("res workout", "observer defaultTemplateList: ${it.size}")
            // Attaches a copy of the default templates to the demo folder "0", appended last by
            // the previous observer.
            folderList.last().templateList = ArrayList(it)
            appViewModel.listenUserTemplateList()
        }
        appViewModel.listenUserTemplateList.observe(viewLifecycleOwner) {
            Log.i("res workout", "observer listenUserTemplateList: ${it.size}")
            // Both lists are cleared and refilled on every emission so that removed templates
            // disappear.
            templateList.clear()
            userTemplateList.clear()
            templateList.addAll(it)
            userTemplateList.addAll(it)
            // Adds the demo templates after the user's, so the folder loop below and the session
            // observer see both kinds.
            templateList.addAll(folderList.last().templateList)
            // Every folder except the demo one is emptied, then any folder with matching templates
            // receives them; for example a template with templateFolderId "1" lands in "Your
            // Templates", and one whose folder id matches no folder appears in none.
            for (folder in folderList) {
                if (folder.folderId != "0") {
                    folder.templateList.clear()
                }
                if (templateList.any { it.templateFolderId == folder.folderId }) {
                    folder.templateList =
                        ArrayList(templateList.filter { it.templateFolderId == folder.folderId })
                }
            }
            // The folder lists hold the same Template objects as templateList, so the session
            // observer can update templateList and the adapter shows the change.
            appViewModel.getSessionList()
        }
        appViewModel.sessionList.observe(viewLifecycleOwner) {
            Log.i("res workout", "observer sessionList: ${it.size}")
            // Templates with no sessions keep whatever templateLastPerformed they already had.
            for (template in templateList) {
                if (it.any { it.sessionTemplateId == template.templateId }) {
                    val list = ArrayList(it.filter { it.sessionTemplateId == template.templateId })
                    // Sorted by start time so last() is the most recent session; elapsed time is
                    // now minus that start, e.g. a start at 1000 ms with now at 61000 ms gives
                    // 60000.
                    list.sortBy { it.sessionStartTimestamp }
                    val totalTimeDiff = System.currentTimeMillis() - list.last().sessionStartTimestamp
                    template.templateLastPerformed = totalTimeDiff
                }
            }
            // The adapter is refreshed only here, at the end of the chain, so the list is redrawn
            // once all five steps have run.
            foldersAdapter.notifyDataSetChanged()
            // Hides the progress bar shown by initData or by internetAvailable's reload.
            progressDialogHelper.hideProgressbar()
        }
    }

    private fun initData() {
        // The close icon is hidden from the start; its click branch in onClick does nothing.
        binding.imageViewHomeWorkoutClose.visibility = View.GONE
        if (requireContext().isInternetAvailable()) {
            progressDialogHelper.showProgressbar()
            appViewModel.listenFolderList()
        } else {
            requireContext().dialogNoInternet()
            // No load was started, so the flag makes the next online action in internetAvailable
            // start it instead.
            isInternetOf = true
        }
    }

    /**
     * Three outcomes: online after a missed load reloads and clears the flag without running
     * callback, so the user must tap again; online with nothing pending runs callback; offline
     * shows the dialog and sets the flag.
     */
    private fun internetAvailable(callback: () -> Unit) {
        if (requireContext().isInternetAvailable()) {
            if (isInternetOf) {
                progressDialogHelper.showProgressbar()
                appViewModel.listenFolderList()
                isInternetOf = false
            } else {
                callback()
            }
        } else {
            requireContext().dialogNoInternet()
            isInternetOf = true
        }
    }

    private fun setFolderRecyclerView() {
        foldersAdapter =
            FoldersAdapter(folderList, object : OnRecyclerViewItemFolderClick {
                // Positions index folderList and that folder's templateList as they are at click
                // time.
                override fun onFolderTemplateClick(folderPosition: Int, templatePosition: Int) {
                    val bottomSheetTemplateDetail =
                        TemplateDetailBottomSheet.getBottomSheetTemplateDetail(
                            folderList[folderPosition].templateList[templatePosition]
                        ) {}
                    // The detail sheet receives the listed Template object itself, with an empty
                    // callback.
                    bottomSheetTemplateDetail!!.show(
                        childFragmentManager, "TemplateDetailBottomSheet"
                    )
                }

                override fun onFolderTemplateOptionClick(
                    folderPosition: Int, templatePosition: Int, view: View
                ) {
                    templateOptionMenu(folderPosition, templatePosition)
                }

                override fun onFolderOptionClick(folderPosition: Int, view: View) {
                    folderOptionMenu(folderPosition)
                }
            })
        binding.recyclerViewHomeWorkoutFolders.adapter = foldersAdapter
    }

    /**
     * The option numbers handled in the when match the menu entries in order, starting from 1: add
     * template, rename, delete.
     */
    private fun folderOptionMenu(folderPosition: Int) {
        val list = ArrayList<String>()
        list.add(getString(R.string.add_template))
        // "Your Templates" (id "1") gets only the add entry, since deleting another folder moves
        // its templates into it.
        if (folderList[folderPosition].folderId != "1") {
            list.add(getString(R.string.rename_folder))
            list.add(getString(R.string.delete_folder))
        }
        val dialog = OptionMenuDialog.getOptionMenuDialog(
            list
        ) {
            when (it) {
                1 -> {
                    if (requireContext().isInternetAvailable()) {
                        // One more than the last user template's order id, else one more than the
                        // last entry of templateList (then only demo templates), else 0; for
                        // example user order ids 3 then 4 give 5. last() is list order, not the
                        // maximum.
                        var templateOrderId: Long = 0
                        if (userTemplateList.isNotEmpty()) {
                            templateOrderId = userTemplateList.last().templateOrderId + 1
                        } else {
                            if (templateList.isNotEmpty()) {
                                templateOrderId = templateList.last().templateOrderId + 1
                            }
                        }
                        // The chosen folder's id is passed, so the new template is created inside
                        // this folder.
                        CreateTemplateBottomSheet.getBottomSheetCreateTemplate(
                            folderList[folderPosition].folderId,
                            templateOrderId
                        ) {}!!
                            .show(childFragmentManager, "CreateTemplateBottomSheet")
                    } else {
                        requireContext().dialogNoInternet()
                    }
                }

                2 -> {
                    val dialog =
                        FolderNameDialog.getFolderNameDialog(
                            folderList[folderPosition].folderName
                        ) {
                            // Connectivity is checked again on confirm, since the name dialog may
                            // stay open for a while.
                            if (requireContext().isInternetAvailable()) {
                                // The folder id is read by position only when the user confirms.
                                renameFolder(it, folderList[folderPosition].folderId)
                            } else {
                                requireContext().dialogNoInternet()
                            }
                        }
                    dialog!!.show(childFragmentManager, "FolderNameDialog")
                }

                3 -> {
                    requireContext().dialogAlert(
                        getString(R.string.delete_folder),
                        getString(R.string.are_you_sure_delete_folder),
                        getString(R.string.delete),
                        getString(R.string.cancel),
                    ) {
                        if (requireContext().isInternetAvailable()) {
                            // Templates are moved out first so that none is left pointing at a
                            // removed folder id.
                            if (folderList[folderPosition].templateList.isNotEmpty()) {
                                // Move the folder's templates to "Your Templates" before removing it
                                val folderId = folderList[folderPosition].folderId
                                // Counts outstanding moves; changeTemplateGroup calls back only on
                                // success, so if any move fails the count never reaches zero and
                                // the folder is kept.
                                var movesLeft = folderList[folderPosition].templateList.size
                                folderList[folderPosition].templateList.forEach { template ->
                                    progressDialogHelper.showProgressbar()
                                    changeTemplateGroup(template.templateId) {
                                        // The folder is removed once the last move has completed.
                                        if (--movesLeft == 0) {
                                            // folderId was read before the moves started, so the
                                            // delete does not depend on folderList[folderPosition]
                                            // still being this folder when the last move
                                            // completes.
                                            deleteFolder(folderId)
                                        }
                                    }
                                }
                            } else {
                                progressDialogHelper.showProgressbar()
                                // An empty folder is removed directly; deleteFolder hides the
                                // progress bar when its write completes.
                                deleteFolder(folderList[folderPosition].folderId)
                            }
                        } else {
                            requireContext().dialogNoInternet()
                        }
                    }
                }
            }
        }
        dialog!!.show(childFragmentManager, "OptionMenuDialog")
    }


    /**
     * Replaces only the folderName child of FolderList/<uid>/<folderId>, leaving the folder's
     * other fields as they were. A signed-in user is required, or the !! throws.
     */
    fun renameFolder(folderName: String, folderId: String) {
        val mDatabase = Firebase.database.getReference(Constant.FolderList)
        val auth = Firebase.auth
        val mDatabaseChild = mDatabase.child(auth.currentUser?.uid!!)
        progressDialogHelper.showProgressbar()
        val map = mapOf<String, String>(
            Constant.folderName to folderName
        )
        // The write is only started in the IO coroutine; the completion listener runs on the main
        // thread, which the progress and snackbar calls need.
        lifecycleScope.launch(Dispatchers.IO) {
            mDatabaseChild.child(folderId).updateChildren(
                map
            ).addOnCompleteListener {
                if (it.isSuccessful) {
                    progressDialogHelper.hideProgressbar()
                    Log.i("res", "update folder name success")
                } else {
                    progressDialogHelper.hideProgressbar()
                    binding.root.showSnackbar(getString(R.string.something_went_wrong))
                    Log.i("res", "update folder name failure")
                }
            }
        }
    }

    /**
     * Moves a template into "Your Templates" by setting its templateFolderId to "1". It shows no
     * progress itself; the caller does. mCallback runs only on success, and on failure the
     * progress bar is hidden and a snackbar shown.
     */
    fun changeTemplateGroup(templateId: String, mCallback: () -> Unit) {
        val mDatabase = Firebase.database.getReference(Constant.UserTemplateList)
        val auth = Firebase.auth
        val mDatabaseChild = mDatabase.child(auth.currentUser?.uid!!)
        val map = mapOf<String, String>(
            Constant.templateFolderId to "1"
        )
        lifecycleScope.launch(Dispatchers.IO) {
            mDatabaseChild.child(templateId).updateChildren(
                map
            ).addOnCompleteListener {
                if (it.isSuccessful) {
                    mCallback.invoke()
                    Log.i("res", "update template folderId success")
                } else {
                    progressDialogHelper.hideProgressbar()
                    binding.root.showSnackbar(getString(R.string.something_went_wrong))
                    Log.i("res", "update template folderId failure")
                }
            }
        }
    }

    /**
     * Removes the whole FolderList/<uid>/<folderId> node without touching templates, which is why
     * the delete option moves them first. The progress bar is hidden on both outcomes but never
     * shown here.
     */
    fun deleteFolder(folderId: String) {
        val mDatabase = Firebase.database.getReference(Constant.FolderList)
        val auth = Firebase.auth
        val mDatabaseChild = mDatabase.child(auth.currentUser?.uid!!)
        lifecycleScope.launch(Dispatchers.IO) {
            mDatabaseChild.child(folderId).removeValue().addOnCompleteListener {
                if (it.isSuccessful) {
                    progressDialogHelper.hideProgressbar()
                    Log.i("res", "remove folder success")
                } else {
                    progressDialogHelper.hideProgressbar()
                    binding.root.showSnackbar(getString(R.string.something_went_wrong))
                    Log.i("res", "remove folder failure")
                }
            }
        }
    }

    /**
     * All three entries are always offered; the option numbers 1, 2 and 3 map to delete, rename
     * and edit.
     */
    private fun templateOptionMenu(
        folderPosition: Int,
        templatePosition: Int
    ) {
        val list = arrayListOf(
            getString(R.string.delete),
            getString(R.string.rename),
            getString(R.string.edit)
        )
        val dialog = OptionMenuDialog.getOptionMenuDialog(
            list
        ) {
            when (it) {
                1 -> {
                    requireContext().dialogAlert(
                        getString(R.string.delete_template),
                        getString(R.string.are_you_sure_delete_template),
                        getString(R.string.delete),
                        getString(R.string.cancel),
                    ) {
                        if (requireContext().isInternetAvailable()) {
                            // The template id is read by position when the user confirms the
                            // alert.
                            deleteTemplate(folderList[folderPosition].templateList[templatePosition].templateId)
                        } else {
                            requireContext().dialogNoInternet()
                        }
                    }
                }

                2 -> {
                    val dialog =
                        FolderNameDialog.getFolderNameDialog(
                            folderList[folderPosition].templateList[templatePosition].templateName,
                            mTemplateOn = true
                        ) {
                            if (requireContext().isInternetAvailable()) {
                                // Only the templateName field of the template is changed;
                                // renameTemplate checks no connectivity itself, so it is checked
                                // here.
                                renameTemplate(it, folderList[folderPosition].templateList[templatePosition].templateId)
                            } else {
                                requireContext().dialogNoInternet()
                            }
                        }
                    dialog!!.show(childFragmentManager, "FolderNameDialog")
                }

                3 -> {
                    // Runs through internetAvailable, so after a missed load this tap only reloads
                    // the data and opens no editor.
                    internetAvailable {
                        // Deep copy so that editing does not touch the listed template
                        val template =
                            folderList[folderPosition].templateList[templatePosition].copy()
                        // The exercise list and each exercise's set list are rebuilt from per-item
                        // copy() calls, so the copy shares no list or item with the listed
                        // template.
                        template.templateExercises = arrayListOf()
                        folderList[folderPosition].templateList[templatePosition].templateExercises!!.forEach {
                            template.templateExercises?.add(it.copy())
                        }
                        // Copies were added in the same order as the originals, so index pairs
                        // each copied exercise with its source exercise.
                        template.templateExercises!!.forEachIndexed { index, templateExercise ->
                            templateExercise.templateExerciseSets = arrayListOf()
                            folderList[folderPosition].templateList[templatePosition].templateExercises!![index].templateExerciseSets!!.forEach {
                                templateExercise.templateExerciseSets!!.add(it.copy())
                            }
                        }

                        // The copy goes in as the third argument; folder id and order id are
                        // passed as empty and 0 here, unlike the create paths, which pass real
                        // values.
                        CreateTemplateBottomSheet.getBottomSheetCreateTemplate(
                            "",
                            0,
                            template
                        ) {
                        }!!
                            .show(childFragmentManager, "CreateTemplateBottomSheet")
                    }
                }
            }
        }
        dialog!!.show(childFragmentManager, "OptionMenuDialog")
    }

    /**
     * Removes the UserTemplateList/<uid>/<templateId> node and handles its own progress bar and
     * error snackbar.
     */
    fun deleteTemplate(templateId: String) {
        val mDatabase = Firebase.database.getReference(Constant.UserTemplateList)
        val auth = Firebase.auth
        val mDatabaseChild = mDatabase.child(auth.currentUser?.uid!!)
        progressDialogHelper.showProgressbar()
        lifecycleScope.launch(Dispatchers.IO) {
            mDatabaseChild.child(templateId).removeValue().addOnCompleteListener {
                if (it.isSuccessful) {
                    progressDialogHelper.hideProgressbar()
                    Log.i("res", "remove template success")
                } else {
                    progressDialogHelper.hideProgressbar()
                    binding.root.showSnackbar(getString(R.string.something_went_wrong))
                    Log.i("res", "remove template failure")
                }
            }
        }
    }

    /**
     * Updates only the templateName child, so exercises and folder assignment stay as they were.
     */
    fun renameTemplate(templateName: String, templateId: String) {
        val mDatabase = Firebase.database.getReference(Constant.UserTemplateList)
        val auth = Firebase.auth
        val mDatabaseChild = mDatabase.child(auth.currentUser?.uid!!)
        val map = mapOf<String, String>(
            Constant.templateName to templateName
        )
        progressDialogHelper.showProgressbar()
        lifecycleScope.launch(Dispatchers.IO) {
            mDatabaseChild.child(templateId).updateChildren(
                map
            ).addOnCompleteListener {
                if (it.isSuccessful) {
                    progressDialogHelper.hideProgressbar()
                    Log.i("res", "update template name success")
                } else {
                    progressDialogHelper.hideProgressbar()
                    binding.root.showSnackbar(getString(R.string.something_went_wrong))
                    Log.i("res", "update template name failure")
                }
            }
        }
    }

    fun insertFolder(name: String) {
        val mDatabase = Firebase.database.getReference(Constant.FolderList)
        val auth = Firebase.auth
        val mDatabaseChild = mDatabase.child(auth.currentUser?.uid!!)
        // One more than the highest folderOrderId in folderList, or 1 when the list is empty; for
        // example order ids 2 and 5 give 6.
        val folderOrderId =
            folderList.sortedBy { it.folderOrderId }.run {
                if (isNotEmpty()) {
                    folderList.sortedBy { it.folderOrderId }.last().folderOrderId + 1
                } else {
                    1L
                }
            }
        val folder = Folder(
            generateUUID(),
            name,
            folderOrderId
        )
        progressDialogHelper.showProgressbar()
        lifecycleScope.launch(Dispatchers.IO) {
            // setValue writes the whole Folder object under its generated id; on failure only a
            // log line is written and no snackbar is shown.
            mDatabaseChild.child(folder.folderId).setValue(folder).addOnCompleteListener {
                progressDialogHelper.hideProgressbar()
                if (it.isSuccessful) {
                    Log.i("res", "insert folder success")
                } else {
                    Log.i("res", "insert folder failure " + it.exception?.message)
                }
            }
        }
    }

    /**
     * Offers every folder except the last one (the demo folder) and passes the chosen folder's id
     * to mCallback.
     */
    private fun dialogSelectFolder(mCallback: (String) -> Unit) {
        val folderNameList = ArrayList<String>()
        val selectFolderList = ArrayList<Folder>()
        folderList.forEach {
            folderNameList.add(it.folderName)
            selectFolderList.add(it)
        }
        // removeLast throws on an empty list, so callers must make sure folderList is not empty,
        // as onClick does.
        selectFolderList.removeLast()
        folderNameList.removeLast()
        val dialog = AlertDialog.Builder(requireContext(), R.style.styleDialogAlert)
        dialog.setTitle(getString(R.string.select_folder))
        // Both lists were filled in the same order, so the clicked index i selects the matching
        // folder.
        dialog.setItems(folderNameList.toTypedArray()) { dialogInterface: DialogInterface, i: Int ->
            mCallback.invoke(selectFolderList[i].folderId)
        }
        dialog.create().show()
    }

    /**
     * All four views share this fragment as their listener, and onClick dispatches on the view id.
     */
    private fun setListener() {
        binding.apply {
            imageViewHomeWorkoutClose.setOnClickListener(this@HomeWorkoutFragment)
            buttonHomeWorkoutStartWorkout.setOnClickListener(this@HomeWorkoutFragment)
            imageViewHomeWorkoutAddFolder.setOnClickListener(this@HomeWorkoutFragment)
            imageViewHomeWorkoutAddTemplate.setOnClickListener(this@HomeWorkoutFragment)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageViewHomeWorkoutAddTemplate -> {
                internetAvailable {
                    // Guards dialogSelectFolder, whose removeLast calls need at least one folder.
                    if (folderList.isNotEmpty()) {
                        dialogSelectFolder {
                            // Same order-id rule as the folder menu's add option: last user
                            // template plus one, else last of templateList plus one, else 0.
                            var templateOrderId: Long = 0
                            if (userTemplateList.isNotEmpty()) {
                                templateOrderId = userTemplateList.last().templateOrderId + 1
                            } else {
                                if (templateList.isEmpty()) {
                                    templateOrderId = 0
                                } else {
                                    templateOrderId = templateList.last().templateOrderId + 1
                                }
                            }
                            Log.i("res", "order " + templateOrderId)
                            CreateTemplateBottomSheet.getBottomSheetCreateTemplate(
                                it,
                                templateOrderId
                            ) {}!!
                                .show(childFragmentManager, "CreateTemplateBottomSheet")
                        }
                    }
                }
            }

            R.id.imageViewHomeWorkoutAddFolder -> {
                internetAvailable {
                    val dialog =
                        FolderNameDialog.getFolderNameDialog() {
                            // insertFolder checks no connectivity itself; it relies on the
                            // internetAvailable check that opened this dialog.
                            insertFolder(it)
                        }
                    dialog!!.show(childFragmentManager, "FolderNameDialog")
                }
            }

            R.id.imageViewHomeWorkoutClose -> {
            }

            R.id.buttonHomeWorkoutStartWorkout -> {
                internetAvailable {
                    (requireActivity() as HomeActivity).startEmptyWorkout()
                }
            }
        }
    }
}
