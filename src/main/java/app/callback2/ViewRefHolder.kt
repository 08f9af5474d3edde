/*
 * Bundles three adapter refs into one constructor argument for FontStyleAdapter.
 */
package app.callback2

import kotlin.jvm.internal.Ref

class ViewRefHolder(
    val leftRef: Ref.ObjectRef<*>,
    val middleRef: Ref.ObjectRef<*>,
    val rightRef: Ref.ObjectRef<*>
)
