/*
 * Bridges a Flutter method call to a native video splitter. A "splitVideo" call is parsed into
 * SceneInfo time ranges and handed to NvsSteamManager with three callbacks. Each callback is
 * posted to the main thread and reported to Dart on the separate callback channel as
 * onSegmentFinished, onAllFinished or onSegmentFailed. The call itself answers "start" once the
 * split has been handed off, so completion is signalled only through those callback events.
 */
package com.syvavan.tuiwen.plugin

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.syvavan.clip.module.bean.SceneInfo
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray

class BelroTecPlugin : FlutterPlugin {
    private lateinit var methodChannel: MethodChannel
    private lateinit var callbackChannel: MethodChannel
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel = MethodChannel(binding.binaryMessenger, "video_split/method")
        callbackChannel =
            MethodChannel(binding.binaryMessenger, "video_split/callback")
        methodChannel.setMethodCallHandler { call, result ->
            if (call.method == "splitVideo") {
                Log.i("BelroTecPlugin", "splitVideo called with arguments: ${call.arguments}")
                // A missing inputPath becomes an empty string and missing scenes an empty list, so
                // the split is started rather than rejected.
                val inputPath = call.argument<String>("inputPath") ?: ""
                val scenes = call.argument<List<Map<String, Any>>>("scenes") ?: emptyList()
                Log.i("BelroTecPlugin", "Input path: $inputPath, Scenes: $scenes")
                val sceneInfos = scenes.map {
                    // Each scene map must hold numeric startTimeMs and endTimeMs. A missing key or
                    // a non-number throws inside the handler. Going through Number accepts either
                    // Integer or Long from Dart before converting to Long.
                    SceneInfo(
                        (it["startTimeMs"] as Number).toLong(),
                        (it["endTimeMs"] as Number).toLong()
                    )
                }.toList()
                Log.i("BelroTecPlugin", "Parsed scenes: $sceneInfos")

                NvsSteamManager.getInstance().splitVideoIntoScenes(
                    inputPath,
                    sceneInfos,
                    { index, outputPath ->
                        mainHandler.post {
                            callbackChannel.invokeMethod(
                                "onSegmentFinished",
                                mapOf("index" to index, "outputPath" to outputPath)
                            )
                        }
                    },
                    { allPaths ->
                        mainHandler.post {
                            callbackChannel.invokeMethod("onAllFinished", allPaths)
                        }
                    },
                    { index ->
                        mainHandler.post {
                            callbackChannel.invokeMethod("onSegmentFailed", index)
                        }
                    }
                )
                Log.i(
                    "BelroTecPlugin",
                    "splitVideo called with inputPath: $inputPath and scenes: ${JSONArray(scenes)}"
                )
                result.success("start")
            } else {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
        callbackChannel.setMethodCallHandler(null)
    }
}
