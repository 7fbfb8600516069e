/*
 * Shows one exercise's image, its instruction lines and an optional video link, all taken from the
 * fragment arguments. onViewCreated fetches the preference singleton and then runs initData, which
 * picks the image source: a cached file, a download started through saveImageFile with a presigned
 * URL, or a fallback icon. The downloadManager field is state shared by saveImageFile and
 * onDestroy: while it is set, no second download starts, and onDestroy releases it. Instructions
 * go to a RecyclerView adapter, and the preview icon stays hidden when there is no video URL or a
 * stored setting turns previews off.
 */
package com.app.workouttracker.fragment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.app.workouttracker.R
import com.app.workouttracker.adapter.ExerciseInfoAdapter
import com.app.workouttracker.databinding.FragmentExerciseInfoBinding
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.getFile
import com.app.workouttracker.util.getPresignedUrl
import com.app.workouttracker.util.isFileAvailable
import com.app.workouttracker.util.isInternetAvailable
import com.app.workouttracker.util.removeFile
import com.app.workouttracker.util.showSnackbar
import com.bumptech.glide.Glide
import com.ixuea.android.downloader.DownloadService
import com.ixuea.android.downloader.callback.DownloadListener
import com.ixuea.android.downloader.callback.DownloadManager
import com.ixuea.android.downloader.domain.DownloadInfo
import com.ixuea.android.downloader.exception.DownloadException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExerciseInfoFragment : Fragment() {

    lateinit var binding: FragmentExerciseInfoBinding

    /**
     * Stays null until saveImageFile starts a download, goes back to null when a download fails,
     * and is destroyed in onDestroy.
     */
    var downloadManager: DownloadManager? = null

    /**
     * Lazy, so the argument is read once, on first access; initData requires a non-null value
     * because it applies !! to it.
     */
    private val exerciseImage: String? by lazy {
        arguments?.getString(Constant.Exercise_Image)
    }

    private val exerciseVideo: String? by lazy {
        arguments?.getString(Constant.Exercise_Video)
    }

    lateinit var exerciseInfoAdapter: ExerciseInfoAdapter

    lateinit var appPreference: AppPreference

    /**
     * Starts empty and is replaced by the argument list only when that argument exists, so the
     * adapter always gets a non-null list.
     */
    private var exerciseInfoList: ArrayList<String> = ArrayList()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        Log.i("res", "exerciseInfo onCreateView")
        binding = FragmentExerciseInfoBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("res", "exerciseInfo onCreate")
    }

    override fun onStart() {
        super.onStart()
        Log.i("res", "exerciseInfo onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.i("res", "exerciseInfo onResume")
    }

    override fun onStop() {
        super.onStop()
        Log.i("res", "exerciseInfo onStop")
    }

    override fun onPause() {
        super.onPause()
        Log.i("res", "exerciseInfo onPause")
    }

    override fun onDestroy() {
        // Releases the manager that saveImageFile created; the field is null if no download ever
        // started or the last one failed.
        downloadManager?.let {
            it.destroy()
        }
        super.onDestroy()
        Log.i("res", "exerciseInfo onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("res", "exerciseInfo onViewCreated")

        // This must run before initData, which reads the video preview setting from appPreference;
        // the !! throws if getInstance returns null.
        appPreference = AppPreference.getInstance(requireContext())!!


        initData()

    }


    private fun initData() {

        /** Loading placeholder **/
        val placeHolder = CircularProgressDrawable(requireContext())
        // This spinner stays on screen until Glide replaces it with the loaded image, or a failed
        // download with the fallback icon.
        placeHolder.strokeWidth = 5f
        placeHolder.centerRadius = 30f
        placeHolder.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.white))
        placeHolder.start()
        binding.imageViewExerciseInfo.setImageDrawable(placeHolder)

        /** exercise Image **/
        if (exerciseImage!!.isNotEmpty()) {
            val fileName = exerciseImage.toString()

            //Use the local file if it is already there, otherwise download it
            if (requireContext().isFileAvailable(fileName)) {
                Glide.with(this)
                    .load(requireContext().getFile(fileName))
                    .placeholder(placeHolder)
                    .into(binding.imageViewExerciseInfo)
            } else {
                if (requireContext().isInternetAvailable()) {
                    // The presigned URL request runs on the IO dispatcher inside lifecycleScope,
                    // so it is tied to the fragment's lifecycle; the callback receives the URL and
                    // hands it to saveImageFile together with the local file name.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // The object key is the folder resource, a slash and the file name, so a
                        // file named a.png is requested as "<folder>/a.png" in the bucket from
                        // resources.
                        requireContext().getPresignedUrl(
                            getString(R.string.aws_exercise_folder) + "/" + fileName,
                            getString(R.string.aws_bucket)
                        ) { imageURL ->
                            saveImageFile(imageURL, fileName, placeHolder)
                        }
                    }
                } else {
                    // Offline with no cached copy, the fallback icon is shown and nothing retries
                    // until initData runs again.
                    binding.imageViewExerciseInfo.setImageResource(R.drawable.img_no_icon)
                }
            }
        } else {
            binding.imageViewExerciseInfo.setImageResource(R.drawable.img_no_icon)
        }

        /** Make ExerciseInfo List **/
        if (arguments?.getStringArrayList(Constant.Exercise_Info) != null) {
            exerciseInfoList = arguments?.getStringArrayList(Constant.Exercise_Info)!!
        }

        // Only the instructions heading is hidden here; the RecyclerView is still set up below
        // with the empty list.
        if (exerciseInfoList.isEmpty()) {
            binding.textViewExerciseInfoInstructions.visibility = View.GONE
        }

        /** exerciseInfo RecyclerView **/
        setExerciseInfoRecyclerView()

        /** Video preview setting **/
        val isPreviewOn = appPreference.readInt(
            Constant.SHAREDPREFERENCE_CONFIG_VIDEO_PREVIEW_ON,
            1
        ) == 1

        // Either condition alone hides the icon: an empty video URL with previews on, or a real
        // URL with previews off.
        if (exerciseVideo!!.isEmpty() || !isPreviewOn) {
            binding.imageViewExerciseInfoPreview.visibility = View.GONE
        }

        /** Click Handler **/
        binding.imageViewExerciseInfoPreview.setOnClickListener {
            if (exerciseVideo!!.isNotEmpty()) {
                try {
                    // ACTION_VIEW passes the URL to whatever app is registered for it; any
                    // exception from startActivity is caught below, and its localized message is
                    // shown in a snackbar.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(exerciseVideo)
                        )
                    )
                } catch (ex: Exception) {
                    // No app can open the video, so warn the user
                    binding.root.showSnackbar(
                        ex.localizedMessage
                    )
                }
            }
        }
    }

    /**
     * Only the first call creates the manager and starts a download; later calls are ignored while
     * it exists, and a failed download drops it. The file is written to the same path that
     * isFileAvailable checks, so the next visit uses the cached copy.
     */
    private fun saveImageFile(url: String, fileName: String, placeHolder: Drawable) {

        if (downloadManager == null) {
            downloadManager = DownloadService.getDownloadManager(requireContext())
            val file = requireContext().getFile(fileName)
            // The download target is the absolute path of the File that getFile returns for this
            // name, the same File later loaded into Glide.
            val downloadInfo = DownloadInfo.Builder().setUrl(url).setPath(file.absolutePath).build()

            downloadInfo.setDownloadListener(object : DownloadListener {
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

                // The placeholder spinner stays in place until Glide has decoded the finished
                // file; after a success, downloadManager stays set, so later calls in this
                // fragment do not download again.
                override fun onDownloadSuccess() {
                    Glide.with(this@ExerciseInfoFragment)
                        .load(file)
                        .placeholder(placeHolder)
                        .into(binding.imageViewExerciseInfo)
                }

                override fun onDownloadFailed(e: DownloadException?) {
                    // Deletes the partial file so a later visit does not treat it as a cached
                    // image, shows the fallback icon, and drops the manager so a new view retries.
                    requireContext().removeFile(fileName)
                    binding.imageViewExerciseInfo.setImageResource(R.drawable.img_no_icon)
                    downloadManager = null
                }
            })

            downloadManager?.let {
                it.download(downloadInfo)
            }
        }
    }

    private fun setExerciseInfoRecyclerView() {

        // The adapter is built from whatever list reference exerciseInfoList holds at this point,
        // after initData has replaced it.
        exerciseInfoAdapter = ExerciseInfoAdapter(exerciseInfoList)

        binding.recyclerViewExerciseInfo.adapter = exerciseInfoAdapter
    }
}
