/*
 * Binds a caller-owned list of Model.AllSocialMedia to cells inflated from row_social_media. Taps
 * go to the SocialMediaClick passed in. The adapter only reads the list and never changes it, so
 * whoever changes the list must notify the adapter.
 */
package com.valdevan.Adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.common.view.CBTextView
import com.valdevan.Model.Model
import com.valdevan.R

/**
 * One cell a site: its image and name; a tap hands the site to the SocialMediaClick.
 */
class AdapterAllSocialMedia(private val socialMediaClick: SocialMediaClick, private val socialMediaArray: ArrayList<Model.AllSocialMedia>) :
    RecyclerView.Adapter<AdapterAllSocialMedia.ViewHolder>()
{
    interface SocialMediaClick
    {
        // The callback receives the bound item rather than its position, so the owner needs no
        // lookup.
        fun socialMediaClick(item: Model.AllSocialMedia)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        val ivSocialMedia: ImageView = view.findViewById(R.id.ivSocialMedia)
        val tvSocialMediaName: CBTextView = view.findViewById(R.id.tvSocialMediaName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        // attachToRoot is false because the RecyclerView adds the cell itself.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_social_media, parent, false))
    }

    override fun getItemCount(): Int = socialMediaArray.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        val item = socialMediaArray[position]
        holder.ivSocialMedia.setImageResource(item.socialMediaImage)
        holder.tvSocialMediaName.text = item.socialMediaName
        // The item is captured at bind time. A recycled holder gets a new listener on its next
        // bind, so a tap reports the item that cell currently shows.
        holder.itemView.setOnClickListener { socialMediaClick.socialMediaClick(item) }
    }
}
