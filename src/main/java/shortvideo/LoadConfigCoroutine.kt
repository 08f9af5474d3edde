/*
 * Suspending callable returning whatever the view model's loadAllConfig returns.
 */
package shortvideo

import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel

class LoadConfigCoroutine(private val viewModel: ShortVideoViewModel) {

    suspend operator fun invoke() = viewModel.loadAllConfig()
}
