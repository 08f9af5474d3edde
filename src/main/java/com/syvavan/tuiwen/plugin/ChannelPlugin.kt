package com.syvavan.tuiwen.plugin

import com.syvavan.clip.module.NvModuleManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import android.content.Intent

/**
 * Calls arrive on "channel/method"; what Dart must act on goes back on "channel/callback".
 * changeUserToken hands the signed-in user's token to the module, and the recharge result (1005)
 * that InsufficientPointsDialog sets on its screen is passed on to Dart as "toRecharge".
 */
class ChannelPlugin : FlutterPlugin, ActivityAware, PluginRegistry.ActivityResultListener {
    private lateinit var methodChannel: MethodChannel
    private lateinit var callbackChannel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel = MethodChannel(binding.binaryMessenger, "channel/method")
        callbackChannel = MethodChannel(binding.binaryMessenger, "channel/callback")
        methodChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "changeUserToken" -> {
                    val token = call.argument<String>("token")
                    // An empty token is none: HeaderTokenCallback then sends no authorization header.
                    if (token.isNullOrEmpty()) {
                        result.error("INVALID_ARGS", "token is required", null)
                    } else {
                        NvModuleManager.changeUserToken(token)
                        result.success(true)
                    }
                }
                else -> result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        binding.addActivityResultListener(this)
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (resultCode != RECHARGE_RESULT) return false
        callbackChannel.invokeMethod("toRecharge", null)
        return true
    }

    companion object {
        /** InsufficientPointsDialog's "去充值" result. */
        private const val RECHARGE_RESULT = 1005
    }
}
