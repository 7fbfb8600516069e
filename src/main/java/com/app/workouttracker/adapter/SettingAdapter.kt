/*
 * Renders the settings menu as rows showing an icon and a name, with a divider under every row
 * except the last. Each bind fills the row from the Setting at that position and sets its divider
 * and click listener. A tap reports the row's adapter position as a decimal string to the
 * callback.
 */
package com.app.workouttracker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.workouttracker.databinding.ItemSettingBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.Setting

class SettingAdapter(
    private val settingList: ArrayList<Setting>,
    val onRecyclerViewItemClick: OnRecyclerViewItemClick
) : RecyclerView.Adapter<SettingAdapter.SettingViewHolder>() {

    /**
     * Replaced on each onCreateViewHolder call, so it holds only the latest holder.
     */
    private lateinit var settingViewHolder: SettingViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        val mBinding = ItemSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        settingViewHolder = SettingViewHolder(mBinding)
        return settingViewHolder
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        holder.bindData(settingList[position])
    }

    override fun getItemCount(): Int {
        return settingList.size
    }

    inner class SettingViewHolder(private val mBinding: ItemSettingBinding) : RecyclerView.ViewHolder(mBinding.root){
        fun bindData(setting: Setting) {
            mBinding.apply {
                imageViewItemSetting.setImageResource(setting.settingImg)
                textViewItemSetting.text = setting.settingName

                // With 5 settings, only the row at position 4 hides its divider. Both branches set
                // visibility explicitly because a recycled holder that was once the last row can
                // be rebound to an earlier position.
                if (adapterPosition==settingList.size-1){
                    viewSettingDivider.visibility  = View.GONE
                }else{
                    viewSettingDivider.visibility  = View.VISIBLE
                }

                // The position is read at click time and sent as text, for example "0" for the
                // first setting.
                root.setOnClickListener {
                    onRecyclerViewItemClick.onItemClick(
                        this@SettingViewHolder.adapterPosition.toString()
                    )
                }
            }
        }
    }
}
