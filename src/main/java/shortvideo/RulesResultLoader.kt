package shortvideo

import app.net.RetrofitApiFactory

// Requests the rules configuration from the lazily created API service
class RulesResultLoader {
    suspend fun load() = RetrofitApiFactory.instance.apiService.value.getRulesConfig()
}
