/*
 * Shows a list of messaging apps with when each was last launched from here and how many times,
 * keeping the list as a JSON string in shared preferences. onCreateView inflates the layout,
 * adjusts the host activity's toolbar, then setData loads the stored list into a RecyclerView, or
 * seeds eight default entries if nothing is stored. A tap arrives through statisticClick, which
 * maps the item's id to a package name. launchApps then updates that entry, saves the whole list,
 * rebuilds the adapter and starts the app, and every tap also broadcasts a local IS_FOR_ADS
 * intent.
 */
package com.valdevan.Fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.blood.donor.Global.SharedPreference
import com.common.view.CBTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdevan.Adapter.AdapterStatistics
import com.valdevan.Global.Global
import com.valdevan.Model.Model
import com.valdevan.R

import java.util.ArrayList

class StatisticsFragment : BaseFragment(), AdapterStatistics.StatisticsClick {

    /**
     * Shared by setData and launchApps and replaced on each setData call, so launchApps edits the
     * list the current adapter holds until setData swaps in a new one.
     */
    private lateinit var statisticsArray: ArrayList<Model.Statistics>
    private lateinit var adapterStatistics: AdapterStatistics
    lateinit var rootView: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Must be assigned before setData runs, because setData finds the RecyclerView through it.
        rootView = inflater.inflate(R.layout.fragment_statistics, container, false)
        onCreateActions()
        setData()
        return rootView
    }

    private fun setData() {
        statisticsArray = ArrayList()
        // A non-null stored value is parsed as a JSON array of Model.Statistics; otherwise the
        // defaults below are used.
        if (SharedPreference.GetPreferences(context!!, "sPREFERENCE_NAME", "sStatisticsList") != null) {
            val json = SharedPreference.GetPreferences(context!!, "sPREFERENCE_NAME", "sStatisticsList")
            // The TypeToken keeps the generic element type so Gson builds Model.Statistics objects
            // rather than plain maps.
            statisticsArray = Gson().fromJson<ArrayList<Model.Statistics>>(json,
                    object : TypeToken<ArrayList<Model.Statistics>>() {}.type)
        } else {
            // Nothing stored yet: start every app as never opened
            statisticsArray.add(Model.Statistics(0, "Lite", "Not opened", 0))
            statisticsArray.add(Model.Statistics(1, "WhatsApp", "Not opened", 0))
            statisticsArray.add(Model.Statistics(2, "Hangouts", "Not opened", 0))
            statisticsArray.add(Model.Statistics(3, "Skype", "Not opened", 0))
            statisticsArray.add(Model.Statistics(4, "Instagram", "Not opened", 0))
            statisticsArray.add(Model.Statistics(5, "Messenger", "Not opened", 0))
            statisticsArray.add(Model.Statistics(6, "Hike", "Not opened", 0))
            statisticsArray.add(Model.Statistics(7, "Twitter", "Not opened", 0))
        }
        // A new adapter is built on every call, so after a save the list shown reflects the
        // updated values.
        rootView.findViewById<RecyclerView>(R.id.rvStatistics).layoutManager = LinearLayoutManager(context)
        adapterStatistics = AdapterStatistics(this, statisticsArray)
        rootView.findViewById<RecyclerView>(R.id.rvStatistics).adapter = adapterStatistics
    }

    private fun onCreateActions() {
        // Uses activity!!, so this only works while the fragment is attached.
        activity!!.findViewById<ImageView>(R.id.ivHamburger).visibility = View.VISIBLE
        activity!!.findViewById<CBTextView>(R.id.tvTitle).visibility = View.VISIBLE
        activity!!.findViewById<ImageView>(R.id.ivBack).visibility = View.GONE
        activity!!.findViewById<CBTextView>(R.id.tvTitle).text = "Messenger"
    }

    override fun statisticClick(item: Model.Statistics) {
        // Ids outside 0..7 launch nothing, but the broadcast below is still sent.
        when (item.id) {
            0 -> launchApps(context!!, "com.facebook.lite", "Facebook Lite", item)
            1 -> launchApps(context!!, "com.whatsapp", "WhatsApp", item)
            2 -> launchApps(context!!, "com.google.android.talk", "Hangouts", item)
            3 -> launchApps(context!!, "com.skype.raider", "Skype", item)
            4 -> launchApps(context!!, "com.instagram.android", "Instagram", item)
            5 -> launchApps(context!!, "com.facebook.orca", "Messenger", item)
            6 -> launchApps(context!!, "com.bsb.hike", "Hike", item)
            7 -> launchApps(context!!, "com.twitter.android", "Twitter", item)
        }
        LocalBroadcastManager.getInstance(activity!!).sendBroadcast(Intent("IS_FOR_ADS"))
    }

    private fun launchApps(context: Context, packageName: String, appName: String, item: Model.Statistics) {
        if (Global.isPackageInstalled(packageName, context)) {
            // Matches by id rather than position. For example, a tapped item with id 3 and
            // openCount 2 sets the stored entry to openCount 3 and the current time in dd-MM hh:mm
            // aa format. The new count comes from the tapped item, not from the stored entry.
            for (i in statisticsArray.indices) {
                if (statisticsArray[i].id == item.id) {
                    statisticsArray[i].lastOpenedDate = Global.getCurrentDate("dd-MM hh:mm aa")
                    statisticsArray[i].openCount = item.openCount + 1
                }
            }
            val gson = Gson()
            val json = gson.toJson(statisticsArray)
            // The list is saved before the app is started, so the updated count is already stored
            // when the other app takes over.
            SharedPreference.CreatePreferences(context, "sPREFERENCE_NAME")
            SharedPreference.SavePreferences("sStatisticsList", json)
            setData()
            val i = context.packageManager.getLaunchIntentForPackage(packageName)
            context.startActivity(i)
        } else {
            // Reached when the package is not installed, and nothing is saved in that case.
            Global.shortToast(context, "Please install $appName!")
        }
    }
}
