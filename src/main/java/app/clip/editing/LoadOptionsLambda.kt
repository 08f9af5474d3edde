/*
 * Fetches the filter configuration from the shared Retrofit API service.
 */
package app.clip.editing

import app.net.RetrofitApiFactory

class LoadOptionsLambda {
    suspend operator fun invoke() = RetrofitApiFactory.instance.apiService.value.getFilterConfig()
}
