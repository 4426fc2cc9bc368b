/*
 * Holds the list a RecyclerView shows and leaves the row layout and its filling to subclasses.
 * inflateBinding makes a row's binding once for each view holder, and bindData fills it each time
 * a position is shown. setDataList swaps in a new list and rebinds every row. The callback from
 * setOnClickItem is read only when a row is tapped, so it can be set before or after the data.
 */
package com.lorveto.compass.weathermap.base.base_view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list of T shown through one binding a row; a tap on a row reports its item and position.
 */
abstract class BaseAdapterRecyclerView<T, VB : ViewBinding> :
    RecyclerView.Adapter<BaseAdapterRecyclerView.ViewHolder<VB>>() {

    private var dataList: List<T> = listOf()
    private var onClickItem: ((item: T?, position: Int) -> Unit)? = null

    abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): VB

    abstract fun bindData(binding: VB, item: T, position: Int)

    /**
     * Every row is bound again, as the same list may come back with other contents.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setDataList(dataList: List<T>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    fun setOnClickItem(onClickItem: ((item: T?, position: Int) -> Unit)?) {
        this.onClickItem = onClickItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<VB> {
        return ViewHolder(inflateBinding(LayoutInflater.from(parent.context), parent))
    }

    override fun onBindViewHolder(holder: ViewHolder<VB>, position: Int) {
        val item = dataList[position]
        bindData(holder.binding, item, position)
        // A new listener on each bind captures this row's item and position, and it replaces the
        // listener a recycled holder had before.
        holder.binding.root.setOnClickListener {
            onClickItem?.invoke(item, position)
        }
    }

    override fun getItemCount(): Int = dataList.size

    class ViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
}
