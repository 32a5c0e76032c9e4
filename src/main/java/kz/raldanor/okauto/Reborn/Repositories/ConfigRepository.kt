/*
 * getConfig sends one GraphQL config query per call. A successful answer is split three ways:
 * client settings parsed from JSON, the notices list, and the whole data object. Every failure
 * goes to configError instead. The instance is created lazily through a holder object, and its
 * constructor resolves its Apollo dependencies from Koin, so Koin must be started before instance
 * is first read.
 */
package kz.raldanor.okauto.Reborn.Repositories

import androidx.lifecycle.MutableLiveData

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.google.gson.Gson

import kz.raldanor.okauto.GetConfigQuery
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionCallback
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionProvider
import kz.raldanor.okauto.Reborn.API.AppClasses.Config.ClientSettings
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent

import org.koin.java.KoinJavaComponent

/**
 * Process-wide singleton, so every screen observes the same config, notices and client settings.
 */
class ConfigRepository private constructor() {

    /**
     * The JVM initialises this object on first access, under class-initialisation locking, so only
     * one instance is ever built.
     */
    private object HOLDER {
        val INSTANCE = ConfigRepository()
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads all get the same
         * object.
         */
        val instance: ConfigRepository by lazy { HOLDER.INSTANCE }
    }

    /**
     * KoinJavaComponent.get throws if Koin is not started or has no ApolloClient definition.
     */
    private val apolloClient: ApolloClient = KoinJavaComponent.get(ApolloClient::class.java)
    private val sessionProvider: ApolloActionProvider = KoinJavaComponent.get(ApolloActionProvider::class.java)

    /**
     * Every value is set with postValue, which is callable from any thread. Several posts before
     * the main thread runs keep only the last.
     */
    val configData = MutableLiveData<GetConfigQuery.Data>()
    val configError = SingleLiveEvent<ApolloException>()
    val notices = MutableLiveData<List<GetConfigQuery.Notice>>()
    val settingsData = MutableLiveData<ClientSettings>()

    /**
     * Starts loading config; the result arrives through the LiveData above.
     */
    fun getConfig() {
        val query = GetConfigQuery.builder().build()
        sessionProvider.proceedAction(apolloClient.query(query), object : ApolloActionCallback<GetConfigQuery.Data> {
            override fun onSuccess(response: Response<GetConfigQuery.Data>) {
                // Any GraphQL error wins over data, even partial data, and only the first error's
                // message is passed on.
                if (response.errors().size > 0) {
                    configError.postValue(ApolloException(response.errors()[0].message()))
                    return
                }
                val data = response.data()
                if (data == null) {
                    // Used when the server sends neither errors nor data: a fixed, user-facing
                    // fallback text.
                    configError.postValue(ApolloException("Что-то пошло не так, попробуйте позднее"))
                    return
                }
                // clientSettings is a JSON string.
                settingsData.postValue(Gson().fromJson(data.config().clientSettings(), ClientSettings::class.java))
                // These two posts follow the settings parse, so they happen only if Gson returned
                // without throwing.
                notices.postValue(data.config().notices())
                configData.postValue(data)
            }

            override fun onError(exception: ApolloException) {
                // Reached when the request itself fails, as opposed to the server answering with
                // errors.
                configError.postValue(exception)
            }
        })
    }
}
