/*
 * Turns a still image into a moving clip on a video track. applyEffect appends the image for the
 * clip's duration, turns on the clip's property video effect and writes scale or translation
 * keyframes so the picture pans or zooms. All state lives in a singleton whose fields each call
 * overwrites: the track and clip, pan and zoom step sizes derived from speed and duration, the
 * image size that scales pan distances, the background type from PersistStore, and the hold and
 * callback flags. Each of the six motions starts at 1.2 scale or a 10% offset, can hold that value
 * for DURATION_HOLD, then moves by one step per 30 fps frame. When asked, the listener then gets
 * the appended clip's index and scene.
 */
package app.cartoon.effect

import android.graphics.BitmapFactory
import app.util.SceneTable
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.util.PersistStore
import com.meicam.sdk.NvsVideoTrack
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sin

object CartoonEffectApplier {
    /**
     * Frame rate that turns a millisecond duration into a frame count; 1000 ms gives 30 frames.
     */
    private const val PLAY_FRAME = 30
    /**
     * Used both to divide milliseconds into seconds for frame counts and to multiply a millisecond
     * scene duration into keyframe time units.
     */
    private const val MS_TO_SECOND = 1000
    /**
     * Multiplies a millisecond duration into the trim length passed to appendClip; 1250 ms becomes
     * 1,250,000.
     */
    private const val MS_TO_EDITOR = 1000L
    /**
     * Length of one frame at PLAY_FRAME, about 1000 / 30 ms; scene durations are divided by it,
     * rounding up, to count steps.
     */
    private const val EDITOR_DURATION_BETWEEN_FRAME_MS = 33.333332f
    /**
     * Keyframe time for which a held start value repeats before the motion begins.
     */
    private const val DURATION_HOLD = 200000L
    private const val BLUR_RADIUS = 64.0
    /**
     * Parameter names written on the clip's property video effect; scales are factors,
     * translations are offsets computed from imgWidth or imgHeight.
     */
    private const val SCALE_X = "Scale X"
    private const val SCALE_Y = "Scale Y"
    private const val TRANS_X = "Trans X"
    private const val TRANS_Y = "Trans Y"

    /**
     * Shared state of the singleton; each applyEffect call overwrites these before writing
     * keyframes, so they describe the most recent call.
     */
    var track: NvsVideoTrack? = null
    var clip: CartoonImgClip? = null
    var duration = 0
    var imgWidth = 0
    var imgHeight = 0
    var bgType = 0
    var holdRequest = false
    var needPlayCallback = false
    var playCallback: ProgressListener? = null

    /**
     * Pan step per frame as a fraction of the image side: 0.2 spread over the frames of
     * SceneTable.sceneDuration at 30 fps, read when the object is first used; applyEffect
     * recomputes it. Float division, so a zero duration gives infinity rather than an exception.
     */
    var splitTransStep = 0.2f / (PLAY_FRAME * SceneTable.sceneDuration / MS_TO_SECOND)
    /**
     * The zoom step starts equal to the pan step.
     */
    var splitScaleStep = splitTransStep

    val orderForTwo = arrayOf(1, 0)
    val orderForFour = arrayOf(3, 2)
    val orderForSix = arrayOf(5, 4)
    val orderForQuad1 = arrayOf(1, 0, 5, 4)
    val orderForQuad2 = arrayOf(1, 0, 3, 2)

    /**
     * Euclid's algorithm by recursion; gcd(1080, 1920) passes through (1920, 1080), (1080, 840),
     * (840, 240), (240, 120), (120, 0) and returns 120.
     */
    fun gcd(a: Int, b: Int): Int {
        return if (b == 0) a else gcd(b, a % b)
    }

    /**
     * Records the inputs in the shared fields, derives the step sizes and image size, then appends
     * one clip and keyframes it by data.effect; an effect outside 0 to 5 matches no branch, so
     * nothing is appended and no callback fires.
     */
    fun applyEffect(
        hold: Boolean,
        needPlayCall: Boolean,
        data: CartoonImgClip,
        speed: Double,
        track: NvsVideoTrack,
        mWidth: Int,
        mHeight: Int,
        callback: ProgressListener
    ) {
        this.track = track
        this.clip = data
        duration = data.duration

        // Later readers of SceneTable see this clip's length, and the branches below compare
        // duration with a value just taken from it.
        SceneTable.sceneDuration = duration.toFloat()

        // Pan step: 0.2 over the frames of a speed-dependent span of 500 × (10 × speed − 6) + 4000
        // ms; speed 1.0 gives 6000 ms, 180 frames and 0.2 / 180 ≈ 0.00111.
        splitTransStep = 0.2f / ((500 * (10 * speed - 6) + 4000).toFloat() * PLAY_FRAME / MS_TO_SECOND)
        // Zoom step: 0.2 over this clip's frames; 1250 ms is 37.5 frames, so 0.2 / 37.5 ≈ 0.00533.
        splitScaleStep = 0.2f / (PLAY_FRAME * duration.toFloat() / MS_TO_SECOND)
        // Both steps become the smaller one, so pan and zoom advance at the same rate; with the
        // numbers above each is about 0.00111.
        splitTransStep = min(splitTransStep, splitScaleStep)
        splitScaleStep = min(splitTransStep, splitScaleStep)

        // The !! throws when path is null, after track, clip, duration and SceneTable are already
        // updated but before any clip is appended.
        data.path!!.let {
            val options = BitmapFactory.Options()
            // Decodes only the header, filling outWidth and outHeight without allocating pixels;
            // on a decode error BitmapFactory reports -1 for them.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(it, options)
            val imageSize = Pair(options.outWidth, options.outHeight)
            // An image at least as wide as the canvas is measured as mWidth × mHeight; a narrower
            // one keeps its own size, and pan distances are 10% of whichever is chosen.
            if (imageSize.first >= mWidth) {
                imgWidth = mWidth
                imgHeight = mHeight
            } else {
                imgWidth = imageSize.first
                imgHeight = imageSize.second
            }
        }

        // Read once per call; only the value 1 changes the output, switching the effect to fill
        // mode with a blurred background.
        bgType = PersistStore.cartoonBgType

        // The hold flag adds the still interval in each branch; the callback fields gate the
        // progress report at each branch's end.
        holdRequest = hold
        needPlayCallback = needPlayCall
        playCallback = callback

        // With both sides zero gcd returns 0 and the divisions below would throw; this guard skips
        // that case.
        if (mWidth != 0 && mHeight != 0) {
            val currentGcd = gcd(mWidth, mHeight)
            // Reduces the canvas to lowest terms; 1080 × 1920 gives gcd 120 and "9:16".
            val currentRatio = "${mWidth / currentGcd}:${mHeight / currentGcd}"
            // The ratio is only matched against the presets; nothing depends on the result
            when (currentRatio) {
                "4:3", "1:1", "9:16", "3:4", "16:9" -> Unit
            }
        }

        when (data.effect) {
            0 -> { // pan along Y from +10% of the height, then sine-weighted keyframes
                // Takes the shorter of duration and the SceneTable value, which was set from
                // duration above, so normally the clip's own length.
                val actualSceneDuration = if (duration >= SceneTable.sceneDuration) SceneTable.sceneDuration else duration.toFloat()
                // Frames in the scene, rounded up: 1250 ms / 33.333332 is 37.5, giving 37 plus 1
                // for the remainder, so 38.
                val sceneCount = (actualSceneDuration / EDITOR_DURATION_BETWEEN_FRAME_MS).toInt() + if (actualSceneDuration % EDITOR_DURATION_BETWEEN_FRAME_MS > 0) 1 else 0

                // Appends the image for the whole duration and turns on its property effect, whose
                // parameters the keyframes below animate.
                val clipObject = this.track?.appendClip(data.path, 0, MS_TO_EDITOR * duration)
                clipObject?.enablePropertyVideoFx(true)
                val cartoonVideoFx = clipObject?.propertyVideoFx

                // Scale stays 1.2 for the whole clip; only the translation is keyframed in this
                // branch.
                cartoonVideoFx?.setFloatVal(SCALE_X, 1.2)
                cartoonVideoFx?.setFloatVal(SCALE_Y, 1.2)

                var currentTime: Long = 0
                cartoonVideoFx?.setFloatValAtTime(TRANS_Y, imgHeight * 0.1, currentTime)
                // With a hold, the start value repeats at DURATION_HOLD, so the picture stays
                // still until then and every later keyframe moves 200000 later.
                if (holdRequest) {
                    currentTime = DURATION_HOLD
                    cartoonVideoFx?.setFloatValAtTime(TRANS_Y, imgHeight * 0.1, currentTime)
                }
                // Value after n − 1 frame steps: with imgHeight 1000, step 0.00111 and 38 frames,
                // 100 − 0.00111 × 37 × 1000 ≈ 58.9.
                val endTransY = imgHeight * 0.1 - splitTransStep * (sceneCount - 1) * imgHeight
                // Scene milliseconds times 1000, the unit the keyframe times use; 1250 ms gives
                // 1,250,000.
                val sceneDurationUs = (actualSceneDuration * MS_TO_SECOND).toLong()
                val endTime = currentTime + sceneDurationUs
                cartoonVideoFx?.setFloatValAtTime(TRANS_Y, endTransY, endTime)

                // Spread the same shift again over sine-weighted keyframes, one per 50 ms, starting at the end time
                val totalShift = -(splitTransStep * (sceneCount - 1) * imgHeight).toDouble()
                // One step per 50000 time units; 1,250,000 gives 25 steps, and a scene under 50 ms
                // gives none, so the loops below don't run.
                val stepCount = (sceneDurationUs / 50000).toInt()
                val weights = DoubleArray(stepCount)
                var weightSum = 0.0
                for (i in 0 until stepCount) {
                    // Half a sine wave: weights rise from 0 at i = 0 to a peak mid-way and fall
                    // again, so the middle steps move most.
                    weights[i] = sin(i * PI / stepCount)
                    weightSum += weights[i]
                }
                for (i in 0 until stepCount) {
                    // Dividing by the sum scales the weights to add up to totalShift; with 38
                    // frames at 1000 high that is about −41.1 over 25 steps.
                    weights[i] = weights[i] / weightSum * totalShift
                }
                var shift = 0.0
                for (i in 0 until stepCount) {
                    shift += weights[i]
                    // Keyframe i lands i slices after endTime; the first weight is sin 0 = 0, so
                    // it rewrites endTransY at endTime, and the running sum reaches endTransY +
                    // totalShift at the last one.
                    cartoonVideoFx?.setFloatValAtTime(TRANS_Y, endTransY + shift, sceneDurationUs / stepCount * i + endTime)
                }

                // Fill mode with a 64 radius background blur, only for background type 1; any
                // other value leaves the effect's own settings.
                if (bgType == 1) {
                    cartoonVideoFx?.setMenuVal("Fill Mode", "Fill")
                    cartoonVideoFx?.setFloatVal("Background Blur Radius", BLUR_RADIUS)
                }

                // clipCount − 1 is the index of the clip just appended at the end of the track,
                // reported with the clip's scene.
                if (needPlayCallback) playCallback?.onProgress(this.track!!.clipCount - 1, data.scene)
            }

            1 -> { // pan along Y from -10% of the height
                val actualSceneDuration = if (duration >= SceneTable.sceneDuration) SceneTable.sceneDuration else duration.toFloat()
                val sceneCount = (actualSceneDuration / EDITOR_DURATION_BETWEEN_FRAME_MS).toInt() + if (actualSceneDuration % EDITOR_DURATION_BETWEEN_FRAME_MS > 0) 1 else 0

                val clipObject = this.track?.appendClip(data.path, 0, MS_TO_EDITOR * duration)
                clipObject?.enablePropertyVideoFx(true)
                val cartoonVideoFx = clipObject?.propertyVideoFx

                cartoonVideoFx?.setFloatVal(SCALE_X, 1.2)
                cartoonVideoFx?.setFloatVal(SCALE_Y, 1.2)

                var currentTime: Long = 0
                cartoonVideoFx?.setFloatValAtTime(TRANS_Y, imgHeight * -0.1, currentTime)
                if (holdRequest) {
                    currentTime = DURATION_HOLD
                    cartoonVideoFx?.setFloatValAtTime(TRANS_Y, imgHeight * -0.1, currentTime)
                }
                // Start plus n − 1 steps of the height, so this moves the opposite way to effect 0
                // and stops without eased keyframes; 38 frames at 1000 high go from −100 to about
                // −58.9.
                cartoonVideoFx?.setFloatValAtTime(
                    TRANS_Y,
                    imgHeight * -0.1 + splitTransStep * (sceneCount - 1) * imgHeight,
                    currentTime + (actualSceneDuration * MS_TO_SECOND).toLong()
                )

                if (bgType == 1) {
                    cartoonVideoFx?.setMenuVal("Fill Mode", "Fill")
                    cartoonVideoFx?.setFloatVal("Background Blur Radius", BLUR_RADIUS)
                }

                if (needPlayCallback) playCallback?.onProgress(this.track!!.clipCount - 1, data.scene)
            }

            2 -> { // pan along X from -10% of the width
                val actualSceneDuration = if (duration >= SceneTable.sceneDuration) SceneTable.sceneDuration else duration.toFloat()
                val sceneCount = (actualSceneDuration / EDITOR_DURATION_BETWEEN_FRAME_MS).toInt() + if (actualSceneDuration % EDITOR_DURATION_BETWEEN_FRAME_MS > 0) 1 else 0

                val clipObject = this.track?.appendClip(data.path, 0, MS_TO_EDITOR * duration)
                clipObject?.enablePropertyVideoFx(true)
                val cartoonVideoFx = clipObject?.propertyVideoFx

                cartoonVideoFx?.setFloatVal(SCALE_X, 1.2)
                cartoonVideoFx?.setFloatVal(SCALE_Y, 1.2)

                var currentTime: Long = 0
                cartoonVideoFx?.setFloatValAtTime(TRANS_X, imgWidth * -0.1, currentTime)
                if (holdRequest) {
                    currentTime = DURATION_HOLD
                    cartoonVideoFx?.setFloatValAtTime(TRANS_X, imgWidth * -0.1, currentTime)
                }
                // The width offset rises by n − 1 steps of imgWidth; with width 1000 and 38
                // frames, −100 to about −58.9.
                cartoonVideoFx?.setFloatValAtTime(
                    TRANS_X,
                    imgWidth * -0.1 + splitTransStep * (sceneCount - 1) * imgWidth,
                    currentTime + (actualSceneDuration * MS_TO_SECOND).toLong()
                )

                if (bgType == 1) {
                    cartoonVideoFx?.setMenuVal("Fill Mode", "Fill")
                    cartoonVideoFx?.setFloatVal("Background Blur Radius", BLUR_RADIUS)
                }

                if (needPlayCallback) playCallback?.onProgress(this.track!!.clipCount - 1, data.scene)
            }

            3 -> { // pan along X from +10% of the width
                val actualSceneDuration = if (duration >= SceneTable.sceneDuration) SceneTable.sceneDuration else duration.toFloat()
                val sceneCount = (actualSceneDuration / EDITOR_DURATION_BETWEEN_FRAME_MS).toInt() + if (actualSceneDuration % EDITOR_DURATION_BETWEEN_FRAME_MS > 0) 1 else 0

                val clipObject = this.track?.appendClip(data.path, 0, MS_TO_EDITOR * duration)
                clipObject?.enablePropertyVideoFx(true)
                val cartoonVideoFx = clipObject?.propertyVideoFx

                cartoonVideoFx?.setFloatVal(SCALE_X, 1.2)
                cartoonVideoFx?.setFloatVal(SCALE_Y, 1.2)

                var currentTime: Long = 0
                cartoonVideoFx?.setFloatValAtTime(TRANS_X, imgWidth * 0.1, currentTime)
                if (holdRequest) {
                    currentTime = DURATION_HOLD
                    cartoonVideoFx?.setFloatValAtTime(TRANS_X, imgWidth * 0.1, currentTime)
                }
                // Mirror of effect 2: the width offset falls from +10% by the same amount.
                cartoonVideoFx?.setFloatValAtTime(
                    TRANS_X,
                    imgWidth * 0.1 - splitTransStep * (sceneCount - 1) * imgWidth,
                    currentTime + (actualSceneDuration * MS_TO_SECOND).toLong()
                )

                if (bgType == 1) {
                    cartoonVideoFx?.setMenuVal("Fill Mode", "Fill")
                    cartoonVideoFx?.setFloatVal("Background Blur Radius", BLUR_RADIUS)
                }

                if (needPlayCallback) playCallback?.onProgress(this.track!!.clipCount - 1, data.scene)
            }

            4 -> { // zoom in from 1.2
                val actualSceneDuration = if (duration >= SceneTable.sceneDuration) SceneTable.sceneDuration else duration.toFloat()
                val sceneCount = (actualSceneDuration / EDITOR_DURATION_BETWEEN_FRAME_MS).toInt() + if (actualSceneDuration % EDITOR_DURATION_BETWEEN_FRAME_MS > 0) 1 else 0

                val clipObject = this.track?.appendClip(data.path, 0, MS_TO_EDITOR * duration)
                clipObject?.enablePropertyVideoFx(true)
                val cartoonVideoFx = clipObject?.propertyVideoFx

                var currentTime: Long = 0

                // Scale is keyframed here rather than set once, starting at 1.2 on both axes at
                // time 0.
                if (clipObject != null && cartoonVideoFx != null) {
                    cartoonVideoFx.setFloatValAtTime(SCALE_X, 1.2, 0)
                }
                cartoonVideoFx?.setFloatValAtTime(SCALE_Y, 1.2, 0)

                // A hold pins both scales at 1.2 until DURATION_HOLD, delaying the end keyframes
                // by the same amount.
                if (holdRequest) {
                    currentTime = DURATION_HOLD
                    cartoonVideoFx?.setFloatValAtTime(SCALE_X, 1.2, currentTime)
                    cartoonVideoFx?.setFloatValAtTime(SCALE_Y, 1.2, currentTime)
                }

                // Both axes reach 1.2 plus n − 1 zoom steps at the scene's end; 38 frames at
                // 0.00111 give about 1.241.
                cartoonVideoFx?.setFloatValAtTime(
                    SCALE_X,
                    1.2 + splitScaleStep * (sceneCount - 1),
                    currentTime + (actualSceneDuration * MS_TO_SECOND).toLong()
                )
                cartoonVideoFx?.setFloatValAtTime(
                    SCALE_Y,
                    1.2 + splitScaleStep * (sceneCount - 1),
                    currentTime + (actualSceneDuration * MS_TO_SECOND).toLong()
                )

                if (bgType == 1) {
                    cartoonVideoFx?.setMenuVal("Fill Mode", "Fill")
                    cartoonVideoFx?.setFloatVal("Background Blur Radius", BLUR_RADIUS)
                }

                if (needPlayCallback) playCallback?.onProgress(this.track!!.clipCount - 1, data.scene)
            }

            5 -> { // zoom out from 1.2
                val actualSceneDuration = if (duration >= SceneTable.sceneDuration) SceneTable.sceneDuration else duration.toFloat()
                val sceneCount = (actualSceneDuration / EDITOR_DURATION_BETWEEN_FRAME_MS).toInt() + if (actualSceneDuration % EDITOR_DURATION_BETWEEN_FRAME_MS > 0) 1 else 0

                val clipObject = this.track?.appendClip(data.path, 0, MS_TO_EDITOR * duration)
                clipObject?.enablePropertyVideoFx(true)
                val cartoonVideoFx = clipObject?.propertyVideoFx

                var currentTime: Long = 0

                if (clipObject != null && cartoonVideoFx != null) {
                    cartoonVideoFx.setFloatValAtTime(SCALE_X, 1.2, 0)
                }
                cartoonVideoFx?.setFloatValAtTime(SCALE_Y, 1.2, 0)

                if (holdRequest) {
                    currentTime = DURATION_HOLD
                    cartoonVideoFx?.setFloatValAtTime(SCALE_X, 1.2, currentTime)
                    cartoonVideoFx?.setFloatValAtTime(SCALE_Y, 1.2, currentTime)
                }

                // Same timing as effect 4, but the scale falls, to about 1.159 for 38 frames at
                // 0.00111.
                cartoonVideoFx?.setFloatValAtTime(
                    SCALE_X,
                    1.2 - splitScaleStep * (sceneCount - 1),
                    currentTime + (actualSceneDuration * MS_TO_SECOND).toLong()
                )
                cartoonVideoFx?.setFloatValAtTime(
                    SCALE_Y,
                    1.2 - splitScaleStep * (sceneCount - 1),
                    currentTime + (actualSceneDuration * MS_TO_SECOND).toLong()
                )

                if (bgType == 1) {
                    cartoonVideoFx?.setMenuVal("Fill Mode", "Fill")
                    cartoonVideoFx?.setFloatVal("Background Blur Radius", BLUR_RADIUS)
                }

                // Every branch ends with this same optional progress report.
                if (needPlayCallback) playCallback?.onProgress(this.track!!.clipCount - 1, data.scene)
            }
        }
    }
}
