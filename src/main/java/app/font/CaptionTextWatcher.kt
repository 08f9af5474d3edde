/*
 * Keeps the selected caption's text in step with the dialog's edit field. After every change it
 * writes the new text to both the caption and its caption data. It then seeks the timeline to its
 * current position and refreshes the drawing rectangle so the shown frame carries the new text.
 * Only afterTextChanged does any work.
 */
package app.font

import android.text.Editable
import android.text.TextWatcher

class CaptionTextWatcher(val dialog: TextWaterMarkStyleDialog) : TextWatcher {
        public override fun afterTextChanged(editable: Editable?) {
            val inputListener = dialog.inputListener
            if (inputListener != null) {
                val content = editable.toString()
                val activity = inputListener.activity
                if (activity!!.selectedCaption != null) {
                    activity!!.selectedCaption!!.setText(content)
                    val captionData = activity!!.getSelectedCaptionData()
                    if (captionData != null) {
                        captionData.text = content
                    }
                    activity!!.seekTimelineTo(activity!!.streamingContext.getTimelineCurrentPosition(activity!!.timeline))
                    activity.refreshDrawRect()
                }
            }
        }

        public override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        public override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
