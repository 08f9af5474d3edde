package app.caption

import app.callback2.MarkerInterface
import kotlin.jvm.internal.Ref

// Placeholder callback; the captured arguments are not used.
internal class CaptionDelayedTask(holder: Ref.ObjectRef<String>, configIndex: Float, controller: CaptionEditor) :
        MarkerInterface
