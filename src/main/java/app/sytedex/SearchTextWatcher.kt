/*
 * Swaps the search icon to its unsubmitted image as soon as the text is edited away from the
 * submitted keyword.
 */
package app.sytedex

import android.text.Editable
import android.text.TextWatcher
import com.syvavan.clip.module.R

class SearchTextWatcher(private val fragment: StickerSearchFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // keyword is null until a search runs, so before then any text counts as different.
        if (fragment.keyword != s.toString()) {
            fragment.binding!!.ivSearch.setImageResource(R.mipmap.ic_search_n)
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }


}
