/*
 * Runs MainActivity with its Flutter engine and plays the Dart side over the engine's messenger.
 * call sends a method on a named channel and turns the plugin's answer into text, while the
 * handlers set up in start answer every callback channel and log each message the plugins send
 * there. Channel messages are delivered on the main looper, so both call and the tests idle it
 * before they read a reply or the log.
 */
package com.syvavan.video

import android.os.Looper
import com.syvavan.clip.module.NvModuleManager
import com.syvavan.clip.module.manager.nvssteam.TestMedia
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The start: MainActivity's plug-ins answer Dart on their channels. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var main: MainActivity
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * One entry per message received on a callback channel, written as "channel method arguments"
     * in arrival order, so tests compare plain strings.
     */
    private val seen = mutableListOf<String>()

    @Before
    fun start() {
        // Bugly, which the module's start begins, ends the process when one of its own threads fails here.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        Thread.setDefaultUncaughtExceptionHandler(handler)
        // Each callback handler replies success(null), so a plugin that waits for Dart's answer
        // gets one.
        AppLauncher.CALLBACK_CHANNELS.forEach { name ->
            dart().setMessageHandler(name) { call, result -> seen.add("$name ${call.method} ${call.arguments}"); result.success(null) }
        }
    }

    @After
    fun stop() {
        controller.destroy()
    }

    private fun dart() = main.flutterEngine.dartExecutor.dartMessenger

    private fun call(channel: String, method: String, args: Any?): String {
        // Stays "none" if no answer came by the time the main looper went idle, since the call and
        // its reply are only delivered on that looper.
        var reply = "none"
        MethodChannel(dart(), channel).invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "success $result" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    @Test
    fun changeUserTokenHandsTheTokenToTheModuleAndNeedsOne() {
        assertEquals("success true", call("channel/method", "changeUserToken", mapOf("token" to "t-1")))
        assertEquals("t-1", NvModuleManager.userToken)
        // A missing token and an empty one both give INVALID_ARGS, and neither replaces the token
        // stored by the first call.
        assertEquals("error INVALID_ARGS", call("channel/method", "changeUserToken", emptyMap<String, Any>()))
        assertEquals("error INVALID_ARGS", call("channel/method", "changeUserToken", mapOf("token" to "")))
        assertEquals("t-1", NvModuleManager.userToken)
        assertEquals("notImplemented", call("channel/method", "other", null))
    }

    @Test
    fun theRechargeResultOfAnEditorGoesToDartAsToRecharge() {
        // Request code 1001 with result code 1005 must turn into one toRecharge message with null
        // arguments on channel/callback.
        shadowOf(main).callOnActivityResult(1001, 1005, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("channel/callback toRecharge null"), seen)
    }

    @Test
    fun exportVideoReportsTheMergedFileOnTheCallbackChannel() {
        val dir = main.cacheDir
        val segments = listOf(mapOf("videoPath" to TestMedia.video(dir, "a.mp4", 2000), "startTime" to 0, "endTime" to 1000, "duration" to 1.0))
        assertEquals("success started", call("video_editor/method", "exportVideo", mapOf("videoSegments" to segments)))
        // The completion entry ends with the output path. single also fails if completion was
        // reported more than once or not at all.
        val done = seen.single { it.startsWith("video_editor/callback onExportCompleted") }.substringAfterLast(' ')
        assertTrue(File(done).length() > 0)
        // With no videoSegments the call still answers started, and the failure comes afterwards
        // as onExportFailed carrying its reason text.
        assertEquals("success started", call("video_editor/method", "exportVideo", emptyMap<String, Any>()))
        assertEquals("video_editor/callback onExportFailed 视频片段为空", seen.last())
    }
}
