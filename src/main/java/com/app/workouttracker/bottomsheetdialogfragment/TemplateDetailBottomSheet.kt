/*
 * Shows one workout template in a bottom sheet: its name, when it was last performed and its
 * exercises. From here the user can open one exercise's details, edit the template or start a
 * workout from it. Callers build the sheet through the companion factory, which sets the template
 * and callback before it is shown. onViewCreated then creates the view model, registers two
 * LiveData observers, fills the views and wires the clicks, in that order. Editing and starting a
 * workout each check for internet and pass a deep copy of the template, so the other screen works
 * on its own objects.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.app.workouttracker.R
import com.app.workouttracker.activity.ExerciseDetailActivity
import com.app.workouttracker.activity.HomeActivity
import com.app.workouttracker.adapter.TemplateExerciseAdapter
import com.app.workouttracker.base.BaseBottomSheetDialogFragment
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.databinding.BottomsheetTemplateDetailBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.Exercise
import com.app.workouttracker.model.Template
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.TimeTools
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.isInternetAvailable
import com.google.gson.Gson

/**
 * The sheet is its own click listener, so setListener points all three buttons at the single
 * onClick below.
 */
class TemplateDetailBottomSheet : BaseBottomSheetDialogFragment(
    true,
    false
), View.OnClickListener {

    /**
     * Called only after an edit is saved, so the caller can refresh. It stays null when the sheet
     * is not built through the factory.
     */
    private var myCallback: (() -> Unit)? = null

    companion object {

        /**
         * Holds only the most recently built sheet, because each factory call overwrites it.
         */
        private var templateDetailBottomSheet: TemplateDetailBottomSheet? = null

        fun getBottomSheetTemplateDetail(
            mTemplate: Template, mCallback: () -> Unit
        ): TemplateDetailBottomSheet? {
            // Each call builds a fresh sheet; template is lateinit and read in onViewCreated, so
            // it must be set before the sheet is shown. A sheet the system recreates has none and
            // closes itself.
            templateDetailBottomSheet=TemplateDetailBottomSheet()
            templateDetailBottomSheet?.myCallback = mCallback
            templateDetailBottomSheet?.template=mTemplate
            return templateDetailBottomSheet
        }
    }

    lateinit var binding: BottomsheetTemplateDetailBinding

    lateinit var template: Template
    lateinit var templateExerciseAdapter: TemplateExerciseAdapter
    lateinit var appViewModel: AppViewModel

    /**
     * This same list is handed to the adapter, so rows change only when the getExerciseList
     * observer appends to it and then calls notifyDataSetChanged.
     */
    var exerciseList: ArrayList<Exercise> = ArrayList()


    /**
     * Registered as a property initializer so the launcher exists before the fragment starts,
     * which registerForActivityResult requires. The returned result code is only logged.
     */
    private val exerciseDetailLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            Log.i("res", "exerciseDetailLauncher  "+result.resultCode)
            when (result.resultCode) {
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the bottom sheet theme takes effect.
        setStyle(STYLE_NORMAL, R.style.styleBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BottomsheetTemplateDetailBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns before the view model is created or any view is filled, because every later step
        // reads template.
        if (!::template.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        // getting the view model
        appViewModel = ViewModelProvider.AndroidViewModelFactory(
            requireActivity().application
        ).create(AppViewModel::class.java)
        setObserver()
        initData()
        setListener()
    }

    private fun setObserver() {
        // Fires after a row tap requests an exercise by id. first() needs at least one row, and
        // the nullable database fields are asserted non-null. For example, instructions "Warm
        // up$Lift" become the two-item list ["Warm up", "Lift"].
        appViewModel.getExercise.observe(viewLifecycleOwner) { exerciseList ->
            Log.i("res template detail","observer getExercise: "+exerciseList.size)
            var exercise = Exercise()
            val exerciseDB = exerciseList.first()
            val exerciseInstruction = ArrayList<String>()
            // instructions are stored as one string separated by "$"
            if (exerciseDB.exerciseInstructions!!.isNotEmpty()) {
                exerciseDB.exerciseInstructions?.split("$")?.let { list ->
                    list.forEach { item ->
                        exerciseInstruction.add(item)
                    }
                }
            }
            exercise = Exercise(
                exerciseDB.exerciseId,
                exerciseDB.exerciseOrderId,
                exerciseDB.exerciseShow,
                exerciseDB.exercisePaid,
                exerciseDB.exerciseName!!,
                exerciseDB.exerciseBodypartId,
                exerciseDB.exerciseCategoryId,
                exerciseDB.exerciseBodypartName!!,
                exerciseDB.exerciseCategoryName!!,
                exerciseDB.exerciseVideoUrl!!,
                exerciseDB.exerciseImageName!!,
                exerciseInstruction,
            )

            // The exercise travels to ExerciseDetailActivity as a JSON string, with
            // Exercise_Only_Info set to true.
            exerciseDetailLauncher.launch(
                Intent(requireContext(), ExerciseDetailActivity::class.java).putExtra(
                    Constant.Exercise_Model, Gson().toJson(exercise)
                ).putExtra(Constant.Exercise_Only_Info, true)
            )
        }
        // Adds one partial Exercise per row, holding only the id and image name, which is all the
        // rows receive from here.
        appViewModel.getExerciseList.observe(viewLifecycleOwner){list->
            Log.i("res template detail","observer getExerciseList: "+list.size)
            list.forEach {exerciseDB->
                exerciseList.add(
                    Exercise(
                        exerciseId = exerciseDB.exerciseId,
                        exerciseImageName = exerciseDB.exerciseImageName!!
                    )
                )
            }
            templateExerciseAdapter.notifyDataSetChanged()
        }
    }

    private fun initData() {
        binding.textViewTemplateDetailTitle.text = template.templateName
        // A value of 0 hides the "Last Performed" label.
        if (template.templateLastPerformed != 0L) {
            binding.textViewTemplateDetailLastPerformed.text = "Last Performed: " + TimeTools.getTimeDifference(template.templateLastPerformed!!)
        } else {
            binding.textViewTemplateDetailLastPerformed.isVisible=false
        }

        // Templates whose folder id is "0" get no edit icon.
        if(template.templateFolderId=="0"){
            binding.imageViewEditTemplateDetail.isVisible=false
        }
        setRecyclerView()
    }


    private fun setRecyclerView() {
        // The click passes the row position as a string. For example, "2" selects the third
        // template exercise, and its templateExerciseId is requested; the answer arrives in the
        // getExercise observer.
        templateExerciseAdapter = TemplateExerciseAdapter(
            template.templateExercises!!, exerciseList, object : OnRecyclerViewItemClick {
                override fun onItemClick(name: String) {
                    appViewModel.getExercise(template.templateExercises!![name.toInt()].templateExerciseId)
                }
            })
        binding.recyclerViewTemplateDetail.adapter = templateExerciseAdapter
    }



    /**
     * Data class copy() is shallow. The exercise and set lists are therefore replaced with new
     * ArrayLists holding copied elements, so edits to the copy leave the displayed template
     * untouched.
     */
    private fun generateTemplateCopy(): Template {
        val templateCopy = this.template.copy()
        templateCopy.templateExercises = ArrayList()
        this.template.templateExercises!!.forEach {
            templateCopy.templateExercises?.add(it.copy())
        }
        // Pairs each copied exercise with the original at the same index, which relies on the
        // first pass keeping the order. A template of 2 exercises with 3 sets each yields 2 new
        // exercise objects and 6 new set objects.
        templateCopy.templateExercises!!.forEachIndexed { index, workoutExercise ->
            workoutExercise.templateExerciseSets = ArrayList()
            this.template.templateExercises!![index].templateExerciseSets!!.forEach {
                workoutExercise.templateExerciseSets!!.add(it.copy())
            }
        }
        return templateCopy
    }

    private fun setListener() {
        binding.apply {
            imageViewBackTemplateDetail.setOnClickListener(this@TemplateDetailBottomSheet)
            imageViewEditTemplateDetail.setOnClickListener(this@TemplateDetailBottomSheet)
            buttonTemplateStartWorkout.setOnClickListener(this@TemplateDetailBottomSheet)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageViewBackTemplateDetail -> {
                this.dismiss()
            }

            R.id.imageViewEditTemplateDetail -> {
                requireContext().isInternetAvailable().let { isInternetAvailable ->
                    if (isInternetAvailable) {

                        // The edit sheet opens as a child of this one. Its callback stores the
                        // saved template, reruns initData to rebuild the title, labels and
                        // adapter, then notifies this sheet's caller.
                        val bottomSheetCreateTemplate =
                            CreateTemplateBottomSheet.getBottomSheetCreateTemplate("",0L,
                                generateTemplateCopy()){template ->
                                this.template=template
                                initData()
                                myCallback?.invoke()
                            }
                        bottomSheetCreateTemplate!!.show(
                            childFragmentManager, "CreateTemplateBottomSheet"
                        )

                    } else {
                        requireContext().dialogNoInternet()
                    }
                }
            }

            // Assumes the host activity is HomeActivity; the cast throws otherwise. The sheet
            // closes itself from the callback that startTemplateWorkout receives.
            R.id.buttonTemplateStartWorkout -> {
                requireContext().isInternetAvailable().let { isInternetAvailable ->
                    if (isInternetAvailable) {
                        (requireActivity() as HomeActivity).startTemplateWorkout(
                            generateTemplateCopy()
                        ) {
                            this@TemplateDetailBottomSheet.dismiss()
                        }
                    } else {
                        requireContext().dialogNoInternet()
                    }
                }
            }
        }
    }
}
