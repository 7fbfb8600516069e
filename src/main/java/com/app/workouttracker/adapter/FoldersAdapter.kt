/*
 * Lists template folders, each row showing the folder name with its template count, an option icon
 * and a nested list of the folder's templates. Clicks in the nested TemplateAdapter and on the
 * icon all go to the single OnRecyclerViewItemFolderClick given to the constructor. Each is tagged
 * with the folder's row position, so the receiver can find both the folder and the template.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.databinding.ItemFolderBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemFolderClick
import com.app.workouttracker.interfaces.OnRecyclerViewItemTemplateClick
import com.app.workouttracker.model.Folder

class FoldersAdapter(private val folderList:ArrayList<Folder>,val onRecyclerViewItemFolderClick: OnRecyclerViewItemFolderClick):RecyclerView.Adapter<FoldersAdapter.FolderViewHolder>() {

    private var folderViewHolder: FolderViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val binding = ItemFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FolderViewHolder(binding).also { folderViewHolder = it }
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val folder = folderList[position]
        holder.bindData(folder)
    }

    override fun getItemCount(): Int {
        return folderList.size
    }

    inner class FolderViewHolder(private val mBinding: ItemFolderBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
          fun bindData(folder: Folder) {
              // A folder named Legs holding three templates reads "Legs (3)".
              mBinding.textViewItemFolderName.text = folder.folderName + " (${folder.templateList.size})"
              // A folder whose id is the string "0" gets no option icon, and every other id shows
              // it. Both branches set visibility, so a recycled row does not keep the previous
              // folder's setting.
              if (folder.folderId =="0") {
                  mBinding.imageViewOptionItemFolder.visibility = View.GONE
              } else {
                  mBinding.imageViewOptionItemFolder.visibility = View.VISIBLE
              }
              val templateAdapter = TemplateAdapter(folder.templateList,object :OnRecyclerViewItemTemplateClick{
                  override fun onTemplateClick(position: Int) {
                      // adapterPosition is read when the click happens, not at bind time, so the
                      // folder index reflects the row's current place.
                      onRecyclerViewItemFolderClick.onFolderTemplateClick(adapterPosition, position)
                  }

                  override fun onTemplateOptionClick(position: Int, view: View) {
                      onRecyclerViewItemFolderClick.onFolderTemplateOptionClick(adapterPosition, position,view)
                  }

              })
              mBinding.recyclerViewItemFolderTemplateList.adapter = templateAdapter


              mBinding.imageViewOptionItemFolder.setOnClickListener{
                  onRecyclerViewItemFolderClick.onFolderOptionClick(adapterPosition, mBinding.imageViewOptionItemFolder)
              }


          }
        }


}
