/*
 * Calls disWorkData with null for its three leading arguments and false for both flags.
 */
package app.fentezo

import com.syvavan.clip.module.module.fentezo.FenteZoViewModel

suspend fun FenteZoViewModel.disWorkDataDefault() {
    disWorkData(null, null, null, false, false)
}
