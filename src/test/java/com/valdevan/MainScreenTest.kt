/*
 * Drives MainScreen through Robolectric. Each test builds a fresh resumed activity, taps views,
 * runs the main looper, and then checks titles, list rows, started intents, toasts, stored
 * preferences and log entries. Helpers wrap the repeated steps: idle advances the paused main
 * looper, item scrolls a list so the wanted row is bound, and openMessenger swaps in the
 * statistics list. Ad requests are counted through the log lines InterstitialAds writes.
 */
package com.valdevan

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.blood.donor.Global.SharedPreference
import com.valdevan.Acticity.MainScreen
import com.valdevan.Acticity.WebSocialMediaScreen
import com.valdevan.Fragment.BaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * setup runs create, start and resume, so the first fragment is already shown when a test
     * begins. JUnit makes a new instance per test, so every test gets its own activity.
     */
    private val controller = Robolectric.buildActivity(MainScreen::class.java).setup()
    private val activity = controller.get()

    // LocalBroadcastManager outlives a test: the receiver of each test's MainScreen goes with it.
    @After
    fun destroy() {
        controller.destroy()
    }

    /**
     * The paused main looper runs queued and delayed work only when told to. One second covers
     * fragment commits and posted tasks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    private fun title() = activity.findViewById<TextView>(R.id.tvTitle).text.toString()
    private fun grid() = activity.findViewById<RecyclerView>(R.id.rvAllSocialMedia)
    /**
     * Rows that are off screen have no view holder, so the list is scrolled and laid out first.
     * The !! fails the test if the position is still unbound.
     */
    private fun item(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
    private fun cell(position: Int) = item(grid(), position)
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    private fun openMessenger(): RecyclerView {
        activity.findViewById<View>(R.id.tvMessenger).performClick()
        idle()
        return activity.findViewById(R.id.rvStatistics)
    }
    /**
     * Reads the raw JSON string under the store name and key the app uses; it is null while
     * nothing was saved.
     */
    private fun stored() = SharedPreference.GetPreferences(activity, "sPREFERENCE_NAME", "sStatisticsList")
    /**
     * Each requestInterstitial call writes one log line under this tag, so the size equals the
     * number of requests.
     */
    private fun adsRequests() = ShadowLog.getLogsForTag("InterstitialAds").size

    @Test
    fun drawerSwitchesBetweenGridAndMessengerList() {
        assertEquals("All in one Social Media", title())
        assertNotNull(grid())
        activity.findViewById<View>(R.id.ivHamburger).performClick()
        // The drawer slides in as the window draws.
        repeat(2) {
            idle()
            // Drawing the window lets the drawer's slide advance between idles. After two rounds
            // it reports open.
            activity.window.decorView.draw(Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)))
        }
        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(Gravity.START))
        activity.findViewById<View>(R.id.tvMessenger).performClick()
        idle()
        assertEquals("Messenger", title())
        assertNotNull(activity.findViewById(R.id.rvStatistics))
        // replace removed the grid together with FreeFragment.
        assertNull(grid())
    }

    @Test
    fun gridShowsTheSitesInThreeColumns() {
        // 41 sites means positions 0 to 40; the last position is checked below.
        assertEquals(41, grid().adapter!!.itemCount)
        assertEquals(3, (grid().layoutManager as GridLayoutManager).spanCount)
        assertEquals("Facebook", text(cell(0), R.id.tvSocialMediaName))
        // Position 40 starts off screen, so item scrolls to it before reading.
        assertEquals("Medium", text(cell(40), R.id.tvSocialMediaName))
    }

    @Test
    fun onlineTapOpensTheSiteAndAsksForAnAd() {
        // Position 1 is Twitter, as the extras checked below show.
        cell(1).performClick()
        idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebSocialMediaScreen::class.java.name, started.component!!.className)
        assertEquals("https://twitter.com", started.getStringExtra("appUrl"))
        assertEquals("Twitter", started.getStringExtra("appName"))
        // The enter animation shows the tap also set a fade_in transition.
        assertEquals(android.R.anim.fade_in, shadowOf(activity).pendingTransitionEnterAnimationResourceId)
        assertEquals(1, adsRequests())

        // Building the web screen from the captured intent checks that the extras are read on the
        // receiving side.
        val web = Robolectric.buildActivity(WebSocialMediaScreen::class.java, started).setup().get()
        assertEquals("Twitter", web.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.GONE, web.findViewById<View>(R.id.ivHamburger).visibility)
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.ivBack).visibility)
        // The shadow records the URL instead of loading it.
        assertEquals("https://twitter.com", shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        web.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun offlineTapOnlyShowsAToast() {
        // A null active network makes isInternetConnected return false.
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        cell(1).performClick()
        idle()
        assertEquals("Please check your Internet connection..!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // Offline, no ad is requested. The missing-app test below still counts one request.
        assertEquals(0, adsRequests())
    }

    @Test
    fun messengerListShowsTheDefaultsThenTheStoredList() {
        val list = openMessenger()
        // With nothing stored, the list shows eight built-in entries, each not opened and counted
        // 0.
        assertEquals(8, list.adapter!!.itemCount)
        assertEquals("Lite", text(item(list, 0), R.id.tvName))
        for (position in 0 until 8) {
            assertEquals("Not opened", text(item(list, position), R.id.tvLastOpenedDate))
            assertEquals("0", text(item(list, position), R.id.tvOpenCount))
        }
        SharedPreference.CreatePreferences(activity, "sPREFERENCE_NAME")
        // Saving under the name and key the app reads makes the next openMessenger show this
        // one-entry list instead of the defaults.
        SharedPreference.SavePreferences("sStatisticsList",
            "[{\"id\":3,\"socialMediaName\":\"Skype\",\"lastOpenedDate\":\"01-02 03:04 PM\",\"openCount\":5}]")
        // Each tap creates a new fragment, which rereads the store.
        val storedList = openMessenger()
        assertEquals(1, storedList.adapter!!.itemCount)
        assertEquals("01-02 03:04 PM", text(item(storedList, 0), R.id.tvLastOpenedDate))
        assertEquals("5", text(item(storedList, 0), R.id.tvOpenCount))
    }

    @Test
    fun installedAppIsCountedStoredAndStarted() {
        val launcher = ComponentName("com.whatsapp", "com.whatsapp.Main")
        // A launcher activity registered for com.whatsapp makes the package count as installed and
        // gives it a launch intent.
        shadowOf(activity.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(activity.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val list = openMessenger()
        item(list, 1).performClick()
        idle()
        // Position 1 is the app registered above; its row shows 1 after the tap.
        assertEquals("1", text(item(list, 1), R.id.tvOpenCount))
        // The date is two-digit pairs and a 12-hour time, like 01-02 03:04 PM.
        assertTrue(text(item(list, 1), R.id.tvLastOpenedDate).matches(Regex("\\d\\d-\\d\\d \\d\\d:\\d\\d [AP]M")))
        // The raised count is saved as JSON under sStatisticsList.
        assertTrue(stored()!!.contains("\"openCount\":1"))
        assertEquals(launcher, shadowOf(activity).nextStartedActivity.component)
        item(list, 1).performClick()
        idle()
        // A second tap goes from the stored 1 to 2.
        assertEquals("2", text(item(list, 1), R.id.tvOpenCount))
    }

    @Test
    fun missingAppOnlyAsksToInstallIt() {
        // Position 3 is Skype, which the test package manager does not know.
        item(openMessenger(), 3).performClick()
        idle()
        assertEquals("Please install Skype!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // Nothing is stored when the app can't be opened, yet one ad request is still made.
        assertNull(stored())
        assertEquals(1, adsRequests())
    }

    @Test
    fun progressDialogShowsOnceAndHides() {
        // The first fragment extends BaseFragment, so its dialog helpers can be called directly.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.flContainer) as BaseFragment
        fragment.showProgressDialog()
        // The dialog's own thread posts the show to the main looper.
        for (wait in 0 until 200) {
            // Polls up to 200 times with 10 ms sleeps, about two seconds, before reading the
            // dialog.
            if (ShadowDialog.getLatestDialog() != null) break
            Thread.sleep(10)
            idle()
        }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val content = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertTrue(content.getChildAt(0) is ProgressBar)
        // The dialog's content is as tall as the screen in pixels.
        assertEquals(activity.resources.displayMetrics.heightPixels, content.layoutParams.height)
        val shown = fragment.progressDialog
        fragment.showProgressDialog()
        // A second call while the dialog shows keeps the same worker thread instead of starting
        // another.
        assertSame(shown, fragment.progressDialog)
        fragment.dismissDialog()
        idle()
        assertFalse(dialog.isShowing)
        // The dialog's worker thread ends once the dialog is gone.
        shown!!.join(2000)
        assertFalse(shown.isAlive)
    }
}
