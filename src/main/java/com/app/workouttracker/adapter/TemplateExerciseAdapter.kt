/*
 * Binds template exercises to list rows, each showing a set count with a name, a body part and an
 * exercise image. getItemCount first copies image names from the matching entries in exerciseList
 * onto the template exercises, so bindData works from those names. bindData shows a spinner, then
 * loads a stored image file or starts fetching one, through a presigned URL or the stored URL.
 * saveImageFile downloads into the file for that name, and on success it calls notifyItemChanged,
 * which binds the row again so the newly stored file is loaded. Taps on the info icon report the
 * row position to the click callback.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.app.workouttracker.R
import com.app.workouttracker.databinding.ItemTemplateExerciseBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.Exercise
import com.app.workouttracker.model.TemplateExercise
import com.app.workouttracker.util.getFile
import com.app.workouttracker.util.getPresignedUrl
import com.app.workouttracker.util.isFileAvailable
import com.app.workouttracker.util.isInternetAvailable
import com.app.workouttracker.util.removeFile
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixuea.android.downloader.DownloadService
import com.ixuea.android.downloader.callback.DownloadListener
import com.ixuea.android.downloader.domain.DownloadInfo
import com.ixuea.android.downloader.exception.DownloadException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TemplateExerciseAdapter(
    private val templateExerciseList: ArrayList<TemplateExercise>,
    val exerciseList: ArrayList<Exercise>,
    val onRecyclerViewItemClick: OnRecyclerViewItemClick
) :
    RecyclerView.Adapter<TemplateExerciseAdapter.TemplateExerciseViewHolder>() {

    /**
     * Set again in each onCreateViewHolder call, so it holds the most recently created holder;
     * reading it before any holder is created throws UninitializedPropertyAccessException.
     */
    lateinit var templateExerciseViewHolder: TemplateExerciseViewHolder

    inner class TemplateExerciseViewHolder(val mBinding: ItemTemplateExerciseBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        fun bindData(templateExercise: TemplateExercise) {

            // The spinner is set before any branch runs, so it stays visible while a download is
            // pending, until Glide replaces it or a rebind happens after the download.
            val circularProgressDrawable = CircularProgressDrawable(mBinding.root.context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.setColorSchemeColors(ContextCompat.getColor(mBinding.root.context, R.color.white))
            circularProgressDrawable.start()
            mBinding.imageViewItemTemplateExercise.setImageDrawable(circularProgressDrawable)
            // An empty image name skips all loading and shows the no-icon drawable.
            if (templateExercise.templateExerciseImageName.isNotEmpty()) {
                val context = mBinding.root.context
                if (context.isFileAvailable(templateExercise.templateExerciseImageName)) {
                    // Glide reads the stored file without a disk cache, so each bind decodes the
                    // file as it is now.
                    Glide.with(mBinding.root.context)
                        .load(mBinding.root.context.getFile(templateExercise.templateExerciseImageName))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(circularProgressDrawable)
                        .into(mBinding.imageViewItemTemplateExercise)
                } else if (templateExercise.templateExerciseImageUrl.isEmpty()) {
                    //if image is not available and there is no image url then we have to check internet is connected or not
                    //if internet is connected then call getpresigned url api
                    //if presigned url is there then download and save file
                    if (context.isInternetAvailable()) {
                        // The presigned URL is requested on the IO dispatcher so the network call
                        // runs off the main thread.
                        CoroutineScope(Dispatchers.IO).launch {
                            // The key is the exercise folder string, a slash and the image name,
                            // and the bucket comes from resources; the callback receives the
                            // resulting URL.
                            context.getPresignedUrl(
                                context.getString(R.string.aws_exercise_folder) + "/" + templateExercise.templateExerciseImageName,
                                context.getString(R.string.aws_bucket)
                            ) {    //get the url if not available
                                saveImageFile(it, templateExercise.templateExerciseImageName)   //download image
                            }
                        }
                    } else mBinding.imageViewItemTemplateExercise.setImageResource(R.drawable.img_no_icon)
                } else {
                    // A URL already stored on the template exercise is downloaded straight away,
                    // with no presign request.
                    saveImageFile(
                        templateExercise.templateExerciseImageUrl,  //pass image url exist already
                        templateExercise.templateExerciseImageName
                    )
                }
            } else mBinding.imageViewItemTemplateExercise.setImageResource(R.drawable.img_no_icon)

            // Three sets of "Squat" shows "3 x Squat"; a null set list is interpolated as "null x
            // Squat".
            mBinding.textViewItemTemplateExerciseName.text = "${templateExercise.templateExerciseSets?.size} x ${templateExercise.templateExerciseName}"
            mBinding.textViewItemTemplateExerciseBody.text = templateExercise.templateExerciseBodypartName

            mBinding.imageViewInfoItemTemplateExercise.setOnClickListener {
                // The position is sent as text, so the third row reports "2".
                onRecyclerViewItemClick.onItemClick(adapterPosition.toString())
            }
        }

        /**
         * Downloads url into the file that getFile returns for fileName, which is the same file
         * bindData loads. Completion is handled only through the listener below.
         */
        fun saveImageFile(url: String, fileName: String) {
            val downloadManager = DownloadService.getDownloadManager(mBinding.root.context)
            val context = mBinding.root.context
            val file = context.getFile(fileName)

            val downloadInfo = DownloadInfo.Builder()
                .setUrl(url)
                .setPath(file.absolutePath)
                .build()
                .apply {
                    downloadListener = object : DownloadListener {
                        override fun onWaited() {
                        }

                        override fun onPaused() {
                        }

                        override fun onDownloading(progress: Long, size: Long) {
                        }

                        override fun onRemoved() {
                        }

                        override fun onDownloadSuccess() {
                            // Rebinding this row makes bindData find the stored file and load it
                            // with Glide.
                            notifyItemChanged(adapterPosition)
                        }

                        override fun onDownloadFailed(e: DownloadException) {
                            // A failed download removes the file under that name.
                            mBinding.root.context.removeFile(fileName)
                        }

                        override fun onStart() {
                        }
                    }
                }
            downloadManager.download(downloadInfo)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateExerciseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemTemplateExerciseBinding.inflate(inflater, parent, false)
        templateExerciseViewHolder = TemplateExerciseViewHolder(binding)
        return templateExerciseViewHolder
    }

    override fun onBindViewHolder(holder: TemplateExerciseViewHolder, position: Int) {

        holder.bindData(templateExerciseList[position])

    }

    /**
     * Runs every time RecyclerView asks for the count. Before returning the size, it overwrites
     * each template exercise's image name with the name from the exercise that has the same id.
     * For example, template id 7 with exercise 7 named "squat.png" gets "squat.png". Template
     * exercises with no matching id keep their own name.
     */
    override fun getItemCount(): Int {
        templateExerciseList.forEach { templateExercise ->
            if (exerciseList.any { it.exerciseId == templateExercise.templateExerciseId }) {
                // When several exercises share the id, the first match wins.
                val exercise = exerciseList.first { it.exerciseId == templateExercise.templateExerciseId }
                templateExercise.templateExerciseImageName = exercise.exerciseImageName
            }
        }
        return templateExerciseList.size

    }
}
