/*
 * Shows workout collections as RecyclerView rows and narrows them by name through a Filter.
 * onBindViewHolder passes each row's WorkoutCollection from workoutCollectionFilterList to
 * bindData. bindData sets a spinner, sizes the image for the popular or regular layout, then picks
 * an image source: the getCollectionImage value, a local file, or a download through
 * saveImageFile. A finished download rebinds the matching row, so bindData then loads the new
 * local file. The filter replaces workoutCollectionFilterList on publish and redraws every row, so
 * positions always index that list rather than the constructor's list.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.app.workouttracker.R
import com.app.workouttracker.databinding.ItemExerciseCollectionBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.WorkoutCollection
import com.app.workouttracker.util.getCollectionImage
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

/*
    ExerciseCollectionAdapter is used to show exercise collection in a RecyclerView.
    It extends RecyclerView.Adapter and Filterable for searching functionality.
 */

class ExerciseCollectionAdapter(
    private val workoutCollectionList: ArrayList<WorkoutCollection>,
    val popularON: Boolean, val onRecyclerViewItemClick: OnRecyclerViewItemClick
) : RecyclerView.Adapter<ExerciseCollectionAdapter.ExerciseCollectionViewHolder>(), Filterable {

    /**
     * These are the rows shown and indexed by position; publishResults replaces this list with
     * each filter result.
     */
    var workoutCollectionFilterList = ArrayList<WorkoutCollection>()

    init {
        // Until a filter publishes, this is the very list passed to the constructor, not a copy,
        // so a change to one shows in the other.
        workoutCollectionFilterList = workoutCollectionList
    }

    /**
     * Holds only the holder made by the latest onCreateViewHolder call, since each call overwrites
     * it.
     */
    private var exerciseCollectionViewHolder: ExerciseCollectionViewHolder? = null

    /**
     * Inner so that each holder can reach popularON, the click callback, the filtered list and
     * notifyItemChanged of the adapter.
     */
    inner class ExerciseCollectionViewHolder(internal val mBinding: ItemExerciseCollectionBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        /**
         * Runs on every bind, including rebinds after a download, and resets the image, its size,
         * both texts and the click listener, so a recycled row keeps nothing from its previous
         * collection.
         */
        fun bindData(workoutCollection: WorkoutCollection) {
            // The spinner is shown at once and is also Glide's placeholder, so it stays until a
            // load finishes; in the popular layout with no local file, nothing replaces it.
            val circularProgressDrawable =
                CircularProgressDrawable(mBinding.root.context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.setColorSchemeColors(
                ContextCompat.getColor(mBinding.root.context, R.color.white)
            )
            circularProgressDrawable.start()
            mBinding.imageViewExerciseCollection.setImageDrawable(circularProgressDrawable)

            // Popular rows only set a 16:9 ratio and keep the layout's own size, while other rows
            // fill the width and take a square 1:1 ratio.
            val layoutParams: ConstraintLayout.LayoutParams =
                mBinding.imageViewExerciseCollection.layoutParams
                        as ConstraintLayout.LayoutParams
            if (popularON) {
                layoutParams.dimensionRatio = "16:9";
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.dimensionRatio = "1:1";
            }
            mBinding.imageViewExerciseCollection.layoutParams = layoutParams

            // Sources are tried in order: a non-zero getCollectionImage value, then a local file
            // named by collectionImageName, then a download for regular rows only; an empty image
            // name goes straight to the no-icon image.
            if (getCollectionImage(workoutCollection.collectionId) != 0) {
                Glide.with(mBinding.root.context)
                    .load(
                        getCollectionImage(
                            workoutCollection.collectionId
                        )
                    )
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(circularProgressDrawable)
                    .into(mBinding.imageViewExerciseCollection)
            } else if (workoutCollection.collectionImageName.isNotEmpty()) {
                if (mBinding.root.context.isFileAvailable(
                        workoutCollection.collectionImageName
                    )
                ) {
                    Glide.with(mBinding.root.context)
                        .load(
                            mBinding.root.context.getFile(workoutCollection.collectionImageName
                            )
                        )
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(circularProgressDrawable)
                        .into(mBinding.imageViewExerciseCollection)
                } else {
                    // Popular rows never start a download, so they show an image only once a file
                    // with this name exists.
                    if (!popularON) {
                        // An empty URL means none has been fetched yet; once fetched it is stored
                        // on the model, so later binds go straight to saveImageFile.
                        if (workoutCollection.collectionImageUrl.isEmpty()) {
                            if (mBinding.root.context.isInternetAvailable()) {
                                // The URL request runs on an IO coroutine. Its object key is the
                                // exercise folder string, a slash, then the image name, in the
                                // bucket string, and its callback stores the URL and starts the
                                // download.
                                CoroutineScope(Dispatchers.IO).launch {
                                    mBinding.root.context.getPresignedUrl(
                                        mBinding.root.context.getString(R.string.aws_exercise_folder) + "/" + workoutCollection.collectionImageName,
                                        mBinding.root.context.getString(R.string.aws_bucket)
                                    ) { preSignedUrl ->
                                        workoutCollection.collectionImageUrl = preSignedUrl
                                        saveImageFile(
                                            preSignedUrl,
                                            workoutCollection.collectionImageName
                                        )
                                    }
                                }
                            } else {
                                // Offline with no URL, the row shows the no-icon image, and a
                                // later bind tries again.
                                mBinding.imageViewExerciseCollection.setImageResource(R.drawable.img_no_icon)
                            }
                        } else {
                            // A known URL is downloaded again whenever the local file is missing,
                            // such as after onDownloadFailed has deleted it.
                            saveImageFile(
                                workoutCollection.collectionImageUrl,
                                workoutCollection.collectionImageName
                            )
                        }
                    }
                }
            } else {
                mBinding.imageViewExerciseCollection.setImageResource(R.drawable.img_no_icon)
            }
            mBinding.textViewExerciseCollectionName.text = workoutCollection.collectionName
            // exerciseList is nullable: a list of 3 gives "3 Exercises", while null makes the
            // count text "null Exercises".
            mBinding.textViewExerciseCollectionNumber.text =
                workoutCollection.exerciseList?.size.toString() + " Exercises"

            // The click reports the collection id as a string, so an id of 12 is sent as "12".
            mBinding.root.setOnClickListener {
                onRecyclerViewItemClick.onItemClick(
                    workoutCollection.collectionId.toString()
                )
            }
        }
        /**
         * Downloads url to the file that getFile gives for fileName, the same file the local-file
         * branch of bindData loads. Of the listener callbacks, only success and failure do
         * anything.
         */
        internal fun saveImageFile(url: String, fileName: String) {
            val downloadManager = DownloadService.getDownloadManager(mBinding.root.context)
            val file = mBinding.root.context.getFile(fileName)
            val requestInfo = DownloadInfo.Builder()
                .setUrl(url)
                .setPath(file.absolutePath)
                .build()
            requestInfo.setDownloadListener(object : DownloadListener {
                override fun onStart() {
                }

                override fun onWaited() {
                }

                override fun onPaused() {
                }

                override fun onDownloading(progress: Long, size: Long) {
                }

                override fun onRemoved() {
                }

                override fun onDownloadSuccess() {
                    // Rebinding the collection's row runs bindData again, which now takes the
                    // local-file branch.
                    val position = workoutCollectionFilterList.indexOfFirst { it.collectionImageName == fileName }
                    // indexOfFirst searches the current filtered list by image name. A collection
                    // that is filtered out gives -1, so no row is redrawn, and when several
                    // collections share a name only the first one is refreshed.
                    if (position != -1) notifyItemChanged(position)
                }

                override fun onDownloadFailed(e: DownloadException?) {
                    // Whatever was written under this name is deleted after a failure, and a row
                    // still showing this collection gets the no-icon image instead of the spinner.
                    mBinding.root.context.removeFile(fileName)
                    // adapterPosition is checked because this holder may have been rebound to
                    // another collection during the download; getOrNull turns a missing position
                    // such as -1 into null, so nothing is changed.
                    if (workoutCollectionFilterList.getOrNull(adapterPosition)?.collectionImageName == fileName) mBinding.imageViewExerciseCollection.setImageResource(R.drawable.img_no_icon)
                }
            })
            // Queues the request with the downloader; bindData returns without waiting for it.
            downloadManager.download(requestInfo)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ExerciseCollectionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: ItemExerciseCollectionBinding =
            ItemExerciseCollectionBinding.inflate(layoutInflater, parent, false)
        exerciseCollectionViewHolder = ExerciseCollectionViewHolder(binding)
        return exerciseCollectionViewHolder!!
    }

    override fun onBindViewHolder(
        holder: ExerciseCollectionViewHolder,
        position: Int
    ) {
        // position indexes the filtered list, matching the count given by getItemCount.
        holder.bindData(workoutCollectionFilterList[position])
    }

    override fun getItemCount(): Int {
        return workoutCollectionFilterList.size
    }

    /**
     * Each call builds a new Filter. Matching happens in performFiltering, and the shown list
     * changes only in publishResults.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android runs this on a worker thread. An empty query restores the full list.
             * Otherwise a row matches when its name contains the query, ignoring case, so "arm"
             * matches "Arms Day". A null query becomes the text "null" through toString(), so it
             * is matched as text rather than treated as empty. The shown list is left to
             * publishResults.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val filteredList =
                    if (charSequence.toString().isEmpty())
                        // An empty query returns the constructor's list object itself, so the
                        // shown list shares that object again.
                        workoutCollectionList
                    else {
                        val resultList = ArrayList<WorkoutCollection>()
                        for (row in workoutCollectionList) {
                            if (row.collectionName.contains(charSequence.toString(), true)) {
                                resultList.add(row)
                            }
                        }
                        resultList
                    }
                val filterResults = FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // The result replaces the shown list whole, so notifyDataSetChanged below redraws
                // every row instead of reporting single changes.
                workoutCollectionFilterList = filterResults?.values as ArrayList<WorkoutCollection>
                notifyDataSetChanged()
            }
        }
    }
}
