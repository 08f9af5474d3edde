/*
 * Exercises the plugin behind VideoEditMethodChannel inside a set-up MainActivity. Method calls go
 * in through the engine's Dart messenger, and the activities they start are read back one by one
 * from Robolectric's shadow in launch order. Everything the plugin sends on
 * VideoEditCallbackMethodChannel is logged as method and arguments pairs. The callback handler
 * answers getOriginInfoEmoji with a one-item list and everything else with null, which lets one
 * test follow a blocking request from a background thread through Dart and back. After each call
 * the main looper is idled, so queued work and replies have run before anything is asserted.
 */
package com.syvavan.video

import android.os.Looper
import android.os.Message
import com.syvavan.clip.module.R
import com.syvavan.clip.module.TestModule
import com.syvavan.clip.module.bean.httpbean.ChannelInfo
import com.syvavan.clip.module.manager.nvssteam.TestMedia
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoActivity
import com.syvavan.clip.module.module.fentezo.FenteZoActivity
import com.syvavan.clip.module.module.shortvideo.ShortVideoActivity
import com.syvavan.clip.module.module.subtitlerecognition.SubtitleRecognitionCutOutVideoActivity
import com.syvavan.clip.module.module.videotranslation.VideoTranslationActivity
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.clip.module.ui.deduplicationedit.DeduplicationEditActivity
import com.syvavan.clip.module.ui.secondreation.VideoSecondRationActivity
import com.syvavan.clip.module.ui.subtitleremoval.SubtitleRemoveCutOutVideoActivity
import com.syvavan.clip.module.util.PersistStore
import com.syvavan.libcore.manager.message.MessageManager
import com.syvavan.live.module.live.LiveClipActivity
import com.syvavan.photoedit.PhotoEditorActivity
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The entries on "VideoEditMethodChannel" and what VideoEditPlugin sends back on its callback channel. */
@RunWith(RobolectricTestRunner::class)
class VideoEditPluginTest {
    private lateinit var main: MainActivity
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Method name and arguments of each callback in arrival order; most tests read only the last
     * one.
     */
    private val seen = mutableListOf<Pair<String, Any?>>()

    @Before
    fun start() {
        // Bugly, which the module's start begins, ends the process when one of its own threads fails here.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        Thread.setDefaultUncaughtExceptionHandler(handler)
        dart().setMessageHandler("VideoEditCallbackMethodChannel") { call, result ->
            seen.add(call.method to call.arguments)
            // Only getOriginInfoEmoji gets a value, the list the emoji search in
            // screensReachDartThroughResultsAndMessages must receive back.
            result.success(if (call.method == "getOriginInfoEmoji") listOf("smile.gif") else null)
        }
    }

    @After
    fun stop() {
        controller.destroy()
    }

    private fun dart() = main.flutterEngine.dartExecutor.dartMessenger

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Error replies are reduced to "error" without their code, so tests here can only check that a
     * call failed.
     */
    private fun call(method: String, args: Map<String, Any?>): String {
        var reply = "none"
        MethodChannel(dart(), "VideoEditMethodChannel").invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "success $result" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        idle()
        return reply
    }

    @Test
    fun eachEntryOpensItsScreenWithWhatDartSent() {
        val t = "token" to "t-1"
        // Each triple is the method, its arguments and the activity it must start. EditMethod
        // appears twice because adding generateType "9" and a videoPath moves its target from
        // VideoEditingAct to VideoTranslationActivity. LiveClipEdit opens the same screen as
        // DeduplicationEdit.
        val entries = listOf(
            Triple("FilmRecreateEdit", mapOf(t, "videoPath" to "v.mp4", "options" to "{}", "voiceover" to "1", "videoContent" to "c", "thumbnailPath" to "p"), VideoSecondRationActivity::class.java),
            Triple("FilmSuperEdit", mapOf(t, "videoList" to "[]", "videoContent" to "c", "thumbnailPath" to "p", "options" to "{}"), FenteZoActivity::class.java),
            Triple("FilmOriginalEdit", mapOf(t, "videoPath" to "v.mp4", "options" to "{}", "uid" to "u", "voiceover" to "1", "thumbnailPath" to "p"), ShortVideoActivity::class.java),
            Triple("DeduplicationEdit", mapOf(t, "videoPath" to "v.mp4", "options" to "{}", "videoPaths" to "[]", "isAudit" to false), DeduplicationEditActivity::class.java),
            Triple("SubtitleRecognition", mapOf(t, "videoPath" to "v.mp4"), SubtitleRecognitionCutOutVideoActivity::class.java),
            Triple("EmojiTweets", mapOf(t, "taskId" to "7"), EmojiToVideoActivity::class.java),
            Triple("EditMethod", mapOf(t, "taskId" to "7"), VideoEditingAct::class.java),
            Triple("EditMethod", mapOf(t, "taskId" to "7", "generateType" to "9", "videoPath" to "v.mp4"), VideoTranslationActivity::class.java),
            Triple("LiveClipEdit", mapOf(t, "liveCompileHistoryItem" to "{}"), DeduplicationEditActivity::class.java),
            Triple("LiveVideoEdit", mapOf(t, "uid" to "u", "liveItemStr" to "{}"), LiveClipActivity::class.java),
            Triple("MakeCover", emptyMap(), PhotoEditorActivity::class.java),
            Triple("RemoveSubtitles", mapOf("videoPath" to "v.mp4"), SubtitleRemoveCutOutVideoActivity::class.java))
        for ((method, args, screen) in entries) {
            call(method, args)
            // nextStartedActivity takes the intent off Robolectric's queue, so each pass sees only
            // the activity its own call started.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(method, screen.name, intent.component!!.className)
            // Where a videoPath was sent, it must reach the screen unchanged as the videoPath
            // extra.
            args["videoPath"]?.let { assertEquals(it, intent.getStringExtra("videoPath")) }
        }
        // The EditMethod intent carries the token and the taskId together as a ChannelInfo parcel
        // under channel_info_key.
        assertEquals(ChannelInfo("t-1", "7"), intent("EditMethod", mapOf(t, "taskId" to "7")).getParcelableExtra<ChannelInfo>("channel_info_key"))
        // FilmOriginalEdit always passes cutTime as twenty minutes in milliseconds: 20 * 60 * 1000
        // = 1,200,000, with 0 as the default if the extra is absent.
        assertEquals(20 * 60 * 1000L, intent("FilmOriginalEdit", entries[2].second).getLongExtra("cutTime", 0))
        // Besides going into the intents, the token sent with the entries is persisted.
        assertEquals("t-1", PersistStore.getUserToken())
    }

    /**
     * Makes the call and takes the intent it started off the queue; the result is null when
     * nothing was started.
     */
    private fun intent(method: String, args: Map<String, Any?>) = call(method, args).let { shadowOf(main).nextStartedActivity }

    /** It opens with its export and play buttons, undo/redo, the timelines and several menu items inside the window. */
    @Test
    fun theTextToFilmEditorOpensFromEditMethodsIntent() {
        // The intent comes from a real EditMethod call, so the editor is built with exactly the
        // extras the plugin produces.
        val editor = Robolectric.buildActivity(VideoEditingAct::class.java, intent("EditMethod", mapOf("token" to "t", "taskId" to "7"))).setup()
        idle()
        assertTrue(!editor.get().isFinishing)
        for (id in listOf(R.id.btn_export, R.id.iv_play, R.id.img_cancel_pre, R.id.img_cancel_next, R.id.rv_imgtimeline, R.id.rv_strtimeline, R.id.rv_audiotimeline)) {
            // The resource entry name is the failure message, so a failing check names the view
            // that is not in the window.
            assertTrue(editor.get().resources.getResourceEntryName(id), TestModule.inWindow(editor.get().findViewById(id)))
        }
        assertTrue(TestModule.itemsInWindow(editor.get().findViewById(R.id.rv_bottom_menu)) >= 4)
        editor.destroy()
    }

    @Test
    fun aMissingRequiredArgumentFailsTheCallAndOpensNothing() {
        // FilmRecreateEdit with only a token lacks videoPath and its other fields, so it must
        // answer an error and start nothing.
        assertEquals("error", call("FilmRecreateEdit", mapOf("token" to "t")))
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals("notImplemented", call("Unknown", emptyMap()))
    }

    @Test
    fun videosToAudioAnswersWithTheJoinedFileOrTheFailure() {
        val videos = listOf(TestMedia.video(main.cacheDir, "a.mp4", 1000), TestMedia.video(main.cacheDir, "b.mp4", 1500))
        // videoList is a JSON array string built by quoting each path and joining them, e.g.
        // ["p1","p2"].
        call("videosToAudio", mapOf("videoList" to videos.joinToString(",", "[", "]") { "\"$it\"" }))
        // The outcome arrives as a callback message, not as the call's reply. On success the
        // joined audio's path is under audioPath.
        val (method, args) = seen.last()
        assertEquals("videosToAudioSuccess", method)
        assertTrue(File((args as Map<*, *>)["audioPath"] as String).length() > 0)
        // An empty list must end in videosToAudioFail, again as a callback.
        call("videosToAudio", mapOf("videoList" to "[]"))
        assertEquals("videosToAudioFail", seen.last().first)
    }

    @Test
    fun screensReachDartThroughResultsAndMessages() {
        // On this channel request code 1001 with result code 1004 reaches Dart as refreshWorkList.
        shadowOf(main).callOnActivityResult(1001, 1004, null)
        idle()
        assertEquals("refreshWorkList", seen.last().first)

        // A message with what 1011 forwards its obj, the clip path, unchanged as
        // saveLiveClipRecode's argument.
        MessageManager.getInstance().sendMessage(Message.obtain().apply { what = 1011; obj = "clip.mp4" })
        idle()
        assertEquals("saveLiveClipRecode" to "clip.mp4", seen.last())

        // An emoji search blocks its sender until Dart answers on the main thread.
        var answer: Any? = null
        // The search must run off the main thread: Dart's reply is delivered on the main looper,
        // so a blocking call made from there would wait on itself.
        val sender = Thread {
            answer = MessageManager.getInstance().sendMessage(Message.obtain().apply { what = 1001; obj = mapOf("keyword" to "cat") })?.obj
        }.apply { start() }
        // The looper is idled again and again while the sender lives, because the sender may post
        // its call to Dart only after an earlier idle has already returned.
        while (sender.isAlive) { idle(); Thread.sleep(10) }
        assertEquals(listOf("smile.gif"), answer)
        // Before asking Dart, the search adds paging fields start 0 and size 100 and a fixed
        // origin to the keyword.
        assertEquals(mapOf("keyword" to "cat", "start" to 0, "size" to 100, "origin" to "baidu"), seen.last().second)
    }
}
