/*
 * Registers the app's four native plugins with the Flutter engine ahead of the generated
 * registrant. It then initialises NvModuleManager with the application and its licence asset.
 */
package com.syvavan.video

import com.syvavan.clip.module.NvModuleManager
import com.syvavan.tuiwen.plugin.ChannelPlugin
import com.syvavan.tuiwen.plugin.VideoEditorPlugin
import com.syvavan.tuiwen.plugin.BelroTecPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import unnamed.VideoEditPlugin

class MainActivity : FlutterActivity() {
    private var isInitSdk = false
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val plugin = ChannelPlugin()
        val videoEditPlugin = VideoEditPlugin()
        val belroTecPlugin = BelroTecPlugin()
        val videoEditorPlugin = VideoEditorPlugin()
        flutterEngine.plugins.add(plugin)
        flutterEngine.plugins.add(videoEditPlugin)
        flutterEngine.plugins.add(belroTecPlugin)
        flutterEngine.plugins.add(videoEditorPlugin)
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        // The flag belongs to this Activity instance. It only prevents a repeat when
        // configureFlutterEngine runs again on the same instance; a recreated activity starts with
        // false and initialises again.
        if (!isInitSdk) {
            isInitSdk = true
            NvModuleManager.init(application)
            NvModuleManager.initSdk("assets:/meishe.lic")
        }
    }
}
