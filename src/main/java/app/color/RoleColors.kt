/*
 * Loads the role color string array from app resources once, on first access.
 */
package app.color

import com.syvavan.clip.module.R
import com.cynevel.lib.Global

object RoleColors {
    val colors = Global.getResources().getStringArray(R.array.role_color_list)

}
