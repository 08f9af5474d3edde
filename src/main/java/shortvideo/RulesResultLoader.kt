package shortvideo

import app.net.RetrofitApiFactory

// Requests the rules configuration from the lazily created API service
class RulesResultLoader {
    /**
     * Returns Any?, so callers must cast the result themselves.
     */
    suspend fun load(): Any? = RetrofitApiFactory.instance.apiService.value.getRulesConfig()
}
