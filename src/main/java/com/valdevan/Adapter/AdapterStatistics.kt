/*
 * Binds a caller-owned list of Model.Statistics to rows inflated from row_statistics and sends
 * taps to the StatisticsClick passed in. The adapter never changes the list. Whoever updates a
 * count or date must change the item and then notify the adapter, and only then does the row show
 * the new values.
 */
package com.valdevan.Adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.common.view.CBTextView
import com.valdevan.Model.Model
import com.valdevan.R

/**
 * One row an app: its name, last opened date and open count; a tap hands the app to the
 * StatisticsClick.
 */
class AdapterStatistics(private val statisticsClick: StatisticsClick, private val statisticsArray: ArrayList<Model.Statistics>) :
    RecyclerView.Adapter<AdapterStatistics.ViewHolder>() {

    interface StatisticsClick {
        /**
         * Receives the tapped Model.Statistics itself, so the owner can update that object
         * directly.
         */
        fun statisticClick(item: Model.Statistics)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: CBTextView = view.findViewById(R.id.tvName)
        val tvLastOpenedDate: CBTextView = view.findViewById(R.id.tvLastOpenedDate)
        val tvOpenCount: CBTextView = view.findViewById(R.id.tvOpenCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_statistics, parent, false))
    }

    override fun getItemCount(): Int = statisticsArray.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = statisticsArray[position]
        holder.tvName.text = item.socialMediaName
        holder.tvLastOpenedDate.text = item.lastOpenedDate
        // The count is turned into text, so a fresh app shows "0".
        holder.tvOpenCount.text = item.openCount.toString()
        // The listener is reset on every bind, so a reused row reports the item it shows now.
        holder.itemView.setOnClickListener { statisticsClick.statisticClick(item) }
    }
}
