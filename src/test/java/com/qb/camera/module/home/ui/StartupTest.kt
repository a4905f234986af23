/*
 * Covers start-up: SplashActivity's consent dialog, routing once the user loads, GuideActivity and
 * MainActivity. setUp clears the user, consent and update info in AppState. agreed() writes the
 * stored consent directly for tests that skip the dialog. Without online() the active network has
 * no internet capability, and Agree is refused with the offline toast. Routing depends on the
 * guide flag and the server's VIP state: no GUIDE_KEY leads to the guide, an active VIP to
 * MainActivity and an expired one to BuyVipActivity.
 */
package com.qb.camera.module.home.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.support.TrackingManager
import app.util.AppGlobals
import com.jinshu.qb.android.R
import com.qb.camera.databinding.ActivityGuideBinding
import com.qb.camera.databinding.ActivityMainBinding
import com.qb.camera.module.mine.ui.HtmlWebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import state.AppState
import java.time.Duration

/** The launcher's consent dialog, the routing after the user loads, the guide and the main shell. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /**
     * The application whose started-activity queue every routing check reads.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        AppState.user = null
        AppState.privacyAgreed = false
        AppState.updateInfo = null
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Marks the shadow ConnectivityManager's active network as having internet, which the splash
     * and main screens require before loading.
     */
    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Runs the main looper until the server's answer has arrived and [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // At most 500 rounds, about 10 seconds of sleeping, each idling the main looper before
        // testing the condition.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** The next screen the app starts, once the user has loaded. */
    private fun nextScreen(): Intent {
        // Peeking first keeps the wait from consuming the intent; only the final call pops it.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun launchSplash(): Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Casts the newest dialog, so any other dialog type shown last would throw a
     * ClassCastException.
     */
    private fun privacyDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Writes the same status 1 and agree flag that tapping Agree stores in the second test.
     */
    private fun agreed() {
        AppGlobals.encode("PROTOCOL_STATUS_FLAG", 1)
        AppGlobals.encode("AGREE_PRIVATE_FLAG", true)
    }

    @Test
    fun firstLaunchShowsTheDialogWithBothLinksAndAgreeOfflineIsRefused() {
        launchSplash()
        val dialog = privacyDialog()
        assertTrue(dialog.isShowing)
        val content = dialog.findViewById<TextView>(R.id.tvPolicyContent)!!
        // The policy text holds two clickable spans; the second opens the privacy-policy page with
        // its title.
        val links = (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        links[1].onClick(content)
        val page = shadowOf(app).nextStartedActivity
        assertEquals(HtmlWebActivity::class.java.name, page.component!!.className)
        assertEquals("隐私政策", page.getStringExtra("title"))

        dialog.findViewById<TextView>(R.id.tvAgree)!!.performClick()
        // Idling lets the offline check post its toast before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.common_network_offline), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertFalse(AppGlobals.decodeBool("AGREE_PRIVATE_FLAG"))
        // Nothing was started, so the refusal also blocks routing.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun agreeOnlineSavesConsentStartsTheSdksAndLoadsTheUserOnceToTheGuide() {
        online()
        launchSplash()
        val dialog = privacyDialog()
        dialog.findViewById<TextView>(R.id.tvAgree)!!.performClick()

        assertFalse(dialog.isShowing)
        assertTrue(AppGlobals.decodeBool("AGREE_PRIVATE_FLAG"))
        assertEquals(1, AppGlobals.mmkv.decodeInt("PROTOCOL_STATUS_FLAG", 0))
        assertTrue(AppState.privacyAgreed)
        // Agreeing starts tracking, which records the agree-click event.
        assertTrue(TrackingManager.sdk.events.any { it.getString("#event_name") == "start_privacy_policy_agree_click" })
        assertEquals("official", AppGlobals.mmkv.decodeString("UMENG_CHANNEL"))
        // no guide flag yet: the loaded user goes to the guide
        assertEquals(GuideActivity::class.java.name, nextScreen().component!!.className)
        // No VIP was granted on the server, so the loaded user is expired; the missing guide flag
        // still routes to the guide.
        assertTrue(AppState.user!!.isExpired)
        // the 3 s fallback was dropped when the device id came: nothing loads or routes a second time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun disagreeStoresStatusZeroAndStillGoesOn() {
        online()
        launchSplash()
        val dialog = privacyDialog()
        dialog.findViewById<TextView>(R.id.tvNotAgree)!!.performClick()

        assertFalse(dialog.isShowing)
        // containsKey together with the default of 1 proves the 0 was actually stored rather than
        // missing.
        assertTrue(AppGlobals.mmkv.containsKey("PROTOCOL_STATUS_FLAG"))
        assertEquals(0, AppGlobals.mmkv.decodeInt("PROTOCOL_STATUS_FLAG", 1))
        assertFalse(AppGlobals.decodeBool("AGREE_PRIVATE_FLAG"))
        assertEquals(GuideActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun secondLaunchSkipsTheDialogAndAnActiveVipGoesToMain() {
        agreed()
        AppGlobals.encode("GUIDE_KEY", true)
        server.grantVip(30)
        online()
        val splash = launchSplash()

        // Stored consent means the splash never builds the dialog.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, nextScreen().component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun anExpiredVipGoesToBuyVip() {
        agreed()
        AppGlobals.encode("GUIDE_KEY", true)
        server.expireVip()
        online()
        launchSplash()

        assertEquals(BuyVipActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun guideHasThreePagesSavesItsFlagAndNextRoutesLikeTheSplash() {
        agreed()
        server.grantVip(30)
        online()
        launchSplash()
        // Built from the intent the splash started, so the guide gets the same extras.
        val guide = Robolectric.buildActivity(GuideActivity::class.java, nextScreen()).setup().get()
        val binding = guide.getBinding() as ActivityGuideBinding

        // The guide stores its flag as soon as it opens, so the next launch skips it.
        assertTrue(AppGlobals.decodeBool("GUIDE_KEY"))
        assertEquals(3, binding.guideVp.adapter!!.itemCount)
        assertTrue(guide.findViewById<ImageView>(R.id.guideTopIv)!!.drawable != null)
        // Item 2 is the third page, which should tint indicator3 with the selected color and leave
        // indicator1 in another color.
        binding.guideVp.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        val selected = app.getColor(R.color.color_51a2ff)
        assertEquals(selected, (binding.indicator3.background as GradientDrawable).color!!.defaultColor)
        assertTrue((binding.indicator1.background as GradientDrawable).color!!.defaultColor != selected)
        // Back is swallowed on the guide, so the screen stays open.
        guide.onBackPressed()
        assertFalse(guide.isFinishing)

        // The user is an active VIP, so Next routes to MainActivity exactly as the splash would.
        binding.guideNextCl.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun mainSwitchesTabsChecksForAnUpdateAndExitsOnASecondBack() {
        online()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val binding = main.getBinding() as ActivityMainBinding

        // the silent update check reaches the update manager with the server's newer release
        waitFor { AppState.updateInfo != null }
        assertEquals("1.1.0", AppState.updateInfo!!.version)

        assertTrue(binding.homeTab.isSelected)
        binding.mineTab.performClick()
        // The mine tab is page 1 and the home tab page 0 of mainVp, and selection moves with the
        // page.
        assertEquals(1, binding.mainVp.currentItem)
        assertTrue(binding.mineTab.isSelected && !binding.homeTab.isSelected)
        binding.homeTab.performClick()
        assertEquals(0, binding.mainVp.currentItem)

        // the home grid's pictures have loaded before the user leaves
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        waitFor {
            home.binding.homeRv.findViewHolderForAdapterPosition(1)
                ?.itemView?.findViewById<ImageView>(R.id.behind_img)?.drawable != null
        }

        // The first back press only shows the hint; the second finishes the screen.
        main.onBackPressed()
        assertEquals(app.getString(R.string.main_back_hint_text), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        // leaving clears the grid's picture loads without asking Glide for the destroyed screen
        controller.pause().stop().destroy()
    }

    @Test
    fun cameraTabAsksForThePermissionsAndADenialOffersTheSettings() {
        // No online() call is needed here, because the camera tab's permission request needs no
        // network.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.getBinding() as ActivityMainBinding).cameraTab.performClick()

        val request = shadowOf(main).lastRequestedPermission
        // 1025 is the request code the camera tab is expected to use.
        assertEquals(1025, request.requestCode)
        assertTrue(request.requestedPermissions.contains(android.Manifest.permission.CAMERA))
        // the system's answer reaches EasyPermissions, which offers the app settings
        main.onRequestPermissionsResult(1025, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        // The settings screen is matched by its class name suffix.
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className.endsWith("AppSettingsDialogHolderActivity"))
    }
}
