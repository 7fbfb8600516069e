/*
 * Fills a RecyclerView with exercise rows showing name, body part, session count and an image. The
 * image comes from a local file through Glide. When the file is missing, it is first downloaded,
 * either with a presigned URL fetched on an IO coroutine or with a URL already stored on the
 * exercise. A successful download triggers notifyItemChanged, so the next bind takes the
 * local-file branch. Items in the shared list are changed in place: their image URL is stored and,
 * in selection mode, their selected flag is toggled. Each row click reports the row's position as
 * a string to the callback.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.app.workouttracker.R
import com.app.workouttracker.databinding.ItemExerciseBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.Exercise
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

/**
 * Changes to exercise items (exerciseImageUrl, exerciseSelected) happen on the caller's own list
 * objects, so the caller sees them; selectionOn is fixed for the adapter's lifetime.
 */
class ExerciseAdapter (private val exerciseList : ArrayList<Exercise>,
                       val selectionOn : Boolean,
                       val onRecyclerViewItemClick: OnRecyclerViewItemClick) : RecyclerView.Adapter<ExerciseAdapter.ExerciseViewHolder>(){

    private var exerciseViewHolder : ExerciseViewHolder? = null

    inner class ExerciseViewHolder(val mBinding : ItemExerciseBinding) : RecyclerView.ViewHolder(mBinding.root){
        fun bindData(exercise : Exercise){
            with(mBinding){
                // Each bind shows a fresh spinner, which stays until Glide or the download path
                // replaces it; it also serves as Glide's placeholder.
                val progress = CircularProgressDrawable(root.context)
                progress.strokeWidth = 5f
                progress.centerRadius = 35f
                progress.setColorSchemeColors(ContextCompat.getColor(root.context, R.color.white))
                progress.start()
                imageViewItemExercise.setImageDrawable(progress)
                textViewItemExercise.text = exercise.exerciseName
                textViewItemExerciseBody.text = exercise.exerciseBodypartName.toString()
                // Zero sessions shows an empty label rather than "0".
                if(exercise.exerciseSessions == 0L){
                    textViewItemExerciseSessions.text = ""
                }else{
                    textViewItemExerciseSessions.text = exercise.exerciseSessions.toString()
                }
                // Image branches in order: empty name gives no icon; a file on disk is loaded; no
                // stored URL means presign then download when online, else no icon; a stored URL
                // is downloaded directly.
                if(exercise.exerciseImageName.isNotEmpty()) {
                    if (root.context.isFileAvailable(exercise.exerciseImageName)) {
                        // The no-disk-cache strategy is used because the local file is the only
                        // copy the code keeps.
                        Glide.with(root.context)
                            .load(root.context.getFile(exercise.exerciseImageName))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(progress)
                            .into(imageViewItemExercise)
                    } else if (exercise.exerciseImageUrl.isEmpty()) {
                        if (root.context.isInternetAvailable()) {
                            // No URL yet: request a presigned one, then download the image with it
                            val scope = CoroutineScope(Dispatchers.IO)
                            scope.launch {
                                // The object key is the folder string, a slash and the image name;
                                // for example, folder F and image squat.png give F/squat.png.
                                val key =
                                    root.context.getString(R.string.aws_exercise_folder) + "/" + exercise.exerciseImageName
                                root.context.getPresignedUrl(
                                    key,
                                    root.context.getString(R.string.aws_bucket)
                                ) {
                                    // Storing the URL on the exercise lets later binds skip the
                                    // presign request and go straight to the final else branch.
                                    exercise.exerciseImageUrl = it
                                    saveImageFile(it, exercise.exerciseImageName)
                                }
                            }
                        } else {
                            imageViewItemExercise.setImageResource(R.drawable.img_no_icon)
                        }
                    } else {
                        // The URL is known but the file is absent, for example after a failed
                        // download deleted it, so the image is fetched again.
                        saveImageFile(exercise.exerciseImageUrl, exercise.exerciseImageName)
                    }
                }else{
                    imageViewItemExercise.setImageResource(R.drawable.img_no_icon)
                }

                // Outside selection mode no background is set here, so the layout's own background
                // stays.
                if(selectionOn){
                    if (exercise.exerciseSelected){
                        constraintLayoutItemExercise.setBackgroundResource(R.drawable.background_item_exercise_selected)
                    }else{
                        constraintLayoutItemExercise.setBackgroundResource(R.drawable.background_item_exercise)
                    }
                }

                constraintLayoutItemExercise.setOnClickListener{
                    if(selectionOn) {
                        // adapterPosition is read at click time, not bind time, so the toggle hits
                        // the row's current item. Both modes pass that position as a string.
                        exerciseList[adapterPosition].exerciseSelected = !exerciseList[adapterPosition].exerciseSelected
                        if(exercise.exerciseSelected){
                            constraintLayoutItemExercise.setBackgroundResource(R.drawable.background_item_exercise_selected)
                        }else{
                            constraintLayoutItemExercise.setBackgroundResource(R.drawable.background_item_exercise)
                        }
                        onRecyclerViewItemClick.onItemClick(adapterPosition.toString())
                    }else{
                        onRecyclerViewItemClick.onItemClick(adapterPosition.toString())
                    }
                }
            }
        }

        private fun saveImageFile(url : String, fileName : String){
            val downloader = DownloadService.getDownloadManager(mBinding.root.context)
            // Saving to the path getFile returns is what lets isFileAvailable find the image on
            // the next bind.
            val file = mBinding.root.context.getFile(fileName)
            val downloadInfo = DownloadInfo.Builder().setUrl(url)
                .setPath(file.absolutePath)
                .build()

            downloadInfo.downloadListener = object: DownloadListener{
                override fun onDownloadSuccess() {
                    // Rebinding the exercise's row makes bindData find the saved file and load it
                    // through Glide in place of the spinner.
                    val position = exerciseList.indexOfFirst { it.exerciseImageName == fileName }
                    if (position != -1) notifyItemChanged(position)
                }

                override fun onDownloadFailed(e: DownloadException) {
                    // A failed download can leave a partial file; removing it keeps
                    // isFileAvailable from treating that file as a usable image on the next bind.
                    // A row still showing this exercise gets the no-icon image instead of the spinner.
                    mBinding.root.context.removeFile(fileName)
                    // getOrNull covers a position of -1 or past the end, and the name check keeps
                    // a recycled holder showing another exercise from losing its image.
                    if (exerciseList.getOrNull(adapterPosition)?.exerciseImageName == fileName) mBinding.imageViewItemExercise.setImageResource(R.drawable.img_no_icon)
                }

                // The remaining download callbacks are left empty.
                override fun onWaited() {
                }

                override fun onStart() {
                }

                override fun onPaused() {
                }

                override fun onDownloading(progress: Long, size: Long) {
                }

                override fun onRemoved() {
                }
            }
            downloader.download(downloadInfo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseAdapter.ExerciseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemExerciseBinding.inflate(inflater, parent, false)
        exerciseViewHolder = ExerciseViewHolder(binding)
        return exerciseViewHolder!!
    }

    /**
     * Every bind resets the image to the spinner and can start a new download when the file is
     * still missing.
     */
    override fun onBindViewHolder(holder: ExerciseViewHolder, position: Int) {
        val exercise = exerciseList[position]
        holder.bindData(exercise)
    }

    override fun getItemCount(): Int {
        return exerciseList.size
    }
}
