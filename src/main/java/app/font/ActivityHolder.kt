/*
 * Wraps a FragmentActivity so saveSetting can reach its application context.
 */
package app.font

import androidx.fragment.app.FragmentActivity

class ActivityHolder(val act: FragmentActivity)
