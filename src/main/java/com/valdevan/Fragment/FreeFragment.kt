/*
 * Shows a three-column grid of fixed web services and starts a web screen for the one tapped, if
 * the device is online. onCreateView inflates the layout, adjusts the host activity's toolbar
 * views, then builds the list and attaches an adapter that gets this fragment as its click
 * listener. socialMediaClick receives the tapped item, checks connectivity, starts
 * WebSocialMediaScreen with the item's URL and name as extras, and sends a local "IS_FOR_ADS"
 * broadcast. rootView must be assigned before setData runs, because setData looks up the
 * RecyclerView inside it.
 */
package com.valdevan.Fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.common.view.CBTextView
import com.valdevan.Acticity.WebSocialMediaScreen
import com.valdevan.Adapter.AdapterAllSocialMedia
import com.valdevan.Global.Global
import com.valdevan.Model.Model
import com.valdevan.R

class FreeFragment : BaseFragment(), AdapterAllSocialMedia.SocialMediaClick
{
    // Implements the adapter's SocialMediaClick callback; the fragment registers itself as that
    // listener in setData.
    override fun socialMediaClick(item: Model.AllSocialMedia)
    {
        // The non-null assertion throws if the fragment is not attached to a context when the
        // callback arrives.
        val context = context!!

        if (Global.isInternetConnected(context))
        {
            val i = Intent(context, WebSocialMediaScreen::class.java)

            // The extra keys "appUrl" and "appName" must match the keys the started screen reads,
            // or it receives null values.
            i.putExtra("appUrl", item.appUrl)
            i.putExtra("appName", item.socialMediaName)

            startNewActivity(i)

            // Sent only after the start request, and only on the connected path. Only receivers
            // registered with LocalBroadcastManager in this process for the "IS_FOR_ADS" action
            // see it.
            LocalBroadcastManager.getInstance(activity!!).sendBroadcast(Intent("IS_FOR_ADS"))
        }
        else
            Global.shortToast(context, "Please check your Internet connection..!")
    }

    // Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
    lateinit var rootView: View

    private lateinit var adapterAllSocialMedia: AdapterAllSocialMedia
    // Owned by this fragment and rebuilt from scratch on every setData call.
    private lateinit var socialMediaArray: ArrayList<Model.AllSocialMedia>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        rootView = inflater.inflate(R.layout.fragment_free, container, false)

        onCreateActions()
        setData()

        return rootView
    }

    private fun setData()
    {
        // A fresh list on each call, so a recreated view never shows duplicated entries.
        socialMediaArray = ArrayList()

        // Arguments are id, icon drawable, display name and URL. Ids run 0 to 40 in insertion
        // order, so each id equals the item's list position; for example, Gmail is id 8 at index
        // 8.
        socialMediaArray.add(Model.AllSocialMedia(0, R.drawable.facebook, "Facebook", "https://www.facebook.com/"))
        socialMediaArray.add(Model.AllSocialMedia(1, R.drawable.fp_twitter, "Twitter", "https://twitter.com"))
        socialMediaArray.add(Model.AllSocialMedia(2, R.drawable.fp_instagram, "Instagram", "https://www.instagram.com"))
        socialMediaArray.add(Model.AllSocialMedia(3, R.drawable.fp_snapchat, "Snapchat", "https://www.snapchat.com"))
        socialMediaArray.add(Model.AllSocialMedia(4, R.drawable.fp_dailymotion, "Dailymotion", "https://www.dailymotion.com"))
        socialMediaArray.add(Model.AllSocialMedia(5, R.drawable.fp_vk, "VK", "https://vk.com/"))
        socialMediaArray.add(Model.AllSocialMedia(6, R.drawable.fp_pinterest, "Pinterest", "https://www.pinterest.com/"))
        socialMediaArray.add(Model.AllSocialMedia(7, R.drawable.fp_outlook, "Outlook", "https://outlook.live.com/owa/"))
        socialMediaArray.add(Model.AllSocialMedia(8, R.drawable.fp_google_mail, "Gmail", "https://mail.google.com"))
        socialMediaArray.add(Model.AllSocialMedia(9, R.drawable.fp_quora, "Quora", "https://www.quora.com/"))
        socialMediaArray.add(Model.AllSocialMedia(10, R.drawable.fp_badoo, "Badoo", "https://badoo.com/"))
        socialMediaArray.add(Model.AllSocialMedia(11, R.drawable.fp_flickr, "Flickr", "https://www.flickr.com/"))
        socialMediaArray.add(Model.AllSocialMedia(12, R.drawable.fp_9gag, "9gag", "https://9gag.com/"))
        socialMediaArray.add(Model.AllSocialMedia(13, R.drawable.fp_yandex, "Yandex mail", "https://mail.yandex.com/"))
        socialMediaArray.add(Model.AllSocialMedia(14, R.drawable.fp_vine, "Vine", "https://vine.co/"))
        socialMediaArray.add(Model.AllSocialMedia(15, R.drawable.fp_google_plus, "Google+", "https://plus.google.com"))
        socialMediaArray.add(Model.AllSocialMedia(16, R.drawable.fp_zoosk, "Zoosk", "https://www.zoosk.com/"))
        socialMediaArray.add(Model.AllSocialMedia(17, R.drawable.fp_topface, "Topface", "https://topface.com/"))
        socialMediaArray.add(Model.AllSocialMedia(18, R.drawable.fp_moco_space, "Mocospace", "https://www.mocospace.com/"))

        socialMediaArray.add(Model.AllSocialMedia(19, R.drawable.fp_vimeo, "Vimeo", "https://vimeo.com"))
        socialMediaArray.add(Model.AllSocialMedia(20, R.drawable.fp_linkedin, "Linkedin", "https://in.linkedin.com/"))
        socialMediaArray.add(Model.AllSocialMedia(21, R.drawable.fp_flipboard, "Flipboard", "https://flipboard.com/"))
        socialMediaArray.add(Model.AllSocialMedia(22, R.drawable.fp_tumblr, "Tumblr", "https://www.tumblr.com/"))
        socialMediaArray.add(Model.AllSocialMedia(23, R.drawable.fp_mailru, "Mail.ru", "https://mail.ru/"))
        socialMediaArray.add(Model.AllSocialMedia(24, R.drawable.fp_pof, "Plenty of fish", "https://www.pof.com/"))
        socialMediaArray.add(Model.AllSocialMedia(25, R.drawable.fp_buzzfeed, "Buzzfeed", "https://www.buzzfeed.com/"))
        socialMediaArray.add(Model.AllSocialMedia(26, R.drawable.fp_weheartit, "weheartit", "https://weheartit.com/"))
        socialMediaArray.add(Model.AllSocialMedia(27, R.drawable.fp_yelp, "Yelp", "https://www.yelp.com/"))
        socialMediaArray.add(Model.AllSocialMedia(28, R.drawable.fp_sound_cloud, "Soundcloud", "https://soundcloud.com/"))
        socialMediaArray.add(Model.AllSocialMedia(29, R.drawable.fp_fandango, "Fandango", "https://www.fandango.com/"))
        socialMediaArray.add(Model.AllSocialMedia(30, R.drawable.fp_digg, "Digg", "http://digg.com/"))
        socialMediaArray.add(Model.AllSocialMedia(31, R.drawable.fp_classmates_media, "Classmates", "https://www.classmates.com/"))
        socialMediaArray.add(Model.AllSocialMedia(32, R.drawable.fp_match_dental, "Matchandtal", "https://www.matchandtalk.com/"))
        socialMediaArray.add(Model.AllSocialMedia(33, R.drawable.fp_meet_me, "Meetme", "https://www.meetme.com/"))
        socialMediaArray.add(Model.AllSocialMedia(34, R.drawable.fp_lastfm, "Last.fm", "https://www.last.fm/"))
        socialMediaArray.add(Model.AllSocialMedia(35, R.drawable.fp_twoo, "Twoo", "https://www.twoo.com/"))
        socialMediaArray.add(Model.AllSocialMedia(36, R.drawable.fp_boxlogo, "Box", "https://www.box.com"))
        socialMediaArray.add(Model.AllSocialMedia(37, R.drawable.fp_ok_go, "Ok", "http://okgo.net/"))
        socialMediaArray.add(Model.AllSocialMedia(38, R.drawable.fp_wayn, "Wayn", "https://www.wayn.com/"))
        socialMediaArray.add(Model.AllSocialMedia(39, R.drawable.fp_slack, "Slack", "https://slack.com/"))
        socialMediaArray.add(Model.AllSocialMedia(40, R.drawable.fp_medium, "Medium", "https://medium.com/"))

        // With a span count of 3, the 41 entries fill 13 full rows (39 items) plus a last row of
        // 2.
        rootView.findViewById<RecyclerView>(R.id.rvAllSocialMedia).layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        // Passing this makes socialMediaClick the handler for taps on grid items.
        adapterAllSocialMedia = AdapterAllSocialMedia(this, socialMediaArray)
        // Looks up the same RecyclerView again; the layout manager set above must already be in
        // place.
        rootView.findViewById<RecyclerView>(R.id.rvAllSocialMedia).adapter = adapterAllSocialMedia
    }

    private fun onCreateActions()
    {
        // Changes views owned by the host activity, so its layout must contain ivHamburger,
        // tvTitle and ivBack. Otherwise the lookup yields null and the property access throws.
        activity!!.findViewById<ImageView>(R.id.ivHamburger).visibility = View.VISIBLE
        activity!!.findViewById<CBTextView>(R.id.tvTitle).visibility = View.VISIBLE
        activity!!.findViewById<ImageView>(R.id.ivBack).visibility = View.GONE

        // Runs each time the view is created, so returning to this fragment restores its title.
        activity!!.findViewById<CBTextView>(R.id.tvTitle).text = "All in one Social Media"
    }
}
