/*
 * Subclasses ShortVideoViewModel without adding or overriding anything.
 */
package com.syvavan.clip.module.ui.subtitleremoval

import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel

class SubtitleRemovalViewModel : ShortVideoViewModel(){

}
