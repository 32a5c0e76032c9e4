/*
 * Connects the local Room table of IIN records with a backend service that manages the same
 * numbers. Local reads come back as LiveData from the DAO. Local writes leave the main thread in
 * one of three ways: suspend functions switch to the IO dispatcher, small AsyncTask subclasses run
 * the DAO call, or methods annotated WorkerThread run on whatever thread the caller is already on.
 * The three network methods each enqueue a Retrofit call and report the result only by posting to
 * a pair of SingleLiveEvent fields, one for errors and one for success. Callers read those fields
 * through the matching getters.
 */
package kz.raldanor.okauto.Reborn.Repositories

import android.app.Application
import android.os.AsyncTask
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import java.net.UnknownHostException
import java.util.Date
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.raldanor.okauto.Reborn.API.BaseClasses.Error
import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce
import kz.raldanor.okauto.Reborn.API.Interfaces.IinsAPI
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.BackendUrl
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.DefaultQueryParameters
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.IinDAO
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin
import kz.raldanor.okauto.Reborn.Database.RoomDatabases.AppDatabase
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The application is used only to reach AppDatabase and take its IIN DAO. Apart from the DAO, the
 * class state is the event fields that the network and delete methods post to.
 */
class IinRepository(application: Application) {

    private val iinDAO: IinDAO = AppDatabase.getInstance(application).iinDAO()
    /**
     * Fetched once when the repository is built, so every call to getAllIins returns this same
     * LiveData instance.
     */
    private val allIins: LiveData<List<Iin>> = iinDAO.getAllIins()
    /**
     * Receives the record passed to delete before the background deletion is queued, so observers
     * see it whether or not the row is gone yet.
     */
    private val lastDeletedIin = SingleLiveEvent<Iin>()
    /**
     * Each error event below gets either the Error object sent by the backend or one built locally
     * for a transport or HTTP failure.
     */
    private val iinDeleteError = SingleLiveEvent<Error>()
    private val iinDeleteResponse = SingleLiveEvent<String>()
    private val setOwnIinError = SingleLiveEvent<Error>()
    private val setOwnIinResponse = SingleLiveEvent<String>()
    private val validateIinError = SingleLiveEvent<Error>()
    private val validateIinResponse = SingleLiveEvent<JSONResponce>()

    @Deprecated("Async task would create race conditions", ReplaceWith("insertIin"))
    @WorkerThread
    fun insertAsync(iin: Iin) {
        // Stamps the creation time here, which the suspend insert does not do.
        iin.createdAt = Date()
        val ownIinCount: Int? = iinDAO.getOwnIin()
        // The record becomes the user's own only when the DAO reports exactly zero own records.
        // For example, a count of 0 gives true, while a count of 1 or null gives false.
        iin.own = ownIinCount != null && ownIinCount == 0
        iinDAO.insert(iin)
    }

    @WorkerThread
    fun isIinExistsAsync(iin: String): Boolean {
        // Turns the DAO's match count into a flag, so 0 gives false and any positive count gives
        // true.
        return iinDAO.isIinExists(iin) > 0
    }

    fun getByIin(iin: String): LiveData<Iin> = iinDAO.getByIin(iin)

    /**
     * Writes the record as given, leaving createdAt and own to the caller, unlike insertAsync.
     */
    suspend fun insert(iin: Iin): Unit = withContext(Dispatchers.IO) { iinDAO.insert(iin) }

    suspend fun removeOwnIin(): Unit = withContext(Dispatchers.IO) { iinDAO.removeOwnIin() }

    fun getAllIins(): LiveData<List<Iin>> = allIins

    fun delete(iin: Iin) {
        // Posted before the task is queued, so the event can arrive before the row is actually
        // deleted.
        lastDeletedIin.postValue(iin)
        DeleteIinAsyncTask(iinDAO).execute(iin)
    }

    fun getLastDeletedIin(): SingleLiveEvent<Iin> = lastDeletedIin

    suspend fun isIinExists(iin: String): Boolean = withContext(Dispatchers.IO) {
        iinDAO.isIinExists(iin) > 0
    }

    fun update(iin: Iin) {
        UpdateIinAsyncTask(iinDAO).execute(iin)
    }

    fun deleteAllIins() {
        DeleteAllIinsAsyncTask(iinDAO).execute()
    }

    fun removeOwnIinAsync() {
        RemoveOwnFromIinsAsyncTask(iinDAO).execute()
    }

    /**
     * Builds a new Retrofit client on each call and sends the number under the key "number". The
     * result arrives only through iinDeleteError or iinDeleteResponse.
     */
    fun deleteIin(iin: String) {
        val retrofit = Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.company.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        val iinsAPI = retrofit.create(IinsAPI::class.java)
        val body: MutableMap<String, String> = HashMap()
        body["number"] = iin
        val call: Call<JSONResponce> = iinsAPI.deleteIin(DefaultQueryParameters().get(), body)
        call.enqueue(object : Callback<JSONResponce> {
            override fun onFailure(call: Call<JSONResponce>, t: Throwable) {
                // A host that cannot be resolved is reported as a no-connection error, and every
                // other transport failure is reported as the default error.
                if (t is UnknownHostException) iinDeleteError.postValue(Error().getNoInternetConnectionError()) else iinDeleteError.postValue(Error().getDefaultError())
            }

            override fun onResponse(call: Call<JSONResponce>, response: Response<JSONResponce>) {
                // A successful HTTP response can still carry an error from the backend, which is
                // checked first. Only when that error is absent is the status posted as the
                // success value.
                if (response.isSuccessful) {
                    val jsonResponce = response.body()!!
                    if (jsonResponce.error != null) {
                        iinDeleteError.postValue(jsonResponce.error)
                        return
                    }
                    iinDeleteResponse.postValue(jsonResponce.status.toString())
                    return
                }
                // Reached only for non-2xx responses, which are all reported with the default
                // error.
                iinDeleteError.postValue(Error().getDefaultError())
            }
        })
    }

    fun getIinDeleteError(): SingleLiveEvent<Error> = iinDeleteError

    fun getIinDeleteResponse(): SingleLiveEvent<String> = iinDeleteResponse

    /**
     * Runs in the background and gives the caller no result or completion signal.
     */
    fun dropIdNumberAuth(iin: String): Unit {
        DropIdNumberAuthAsyncTask(iinDAO).execute(iin)
    }

    /**
     * Follows the same flow as deleteIin, but reports through setOwnIinError and
     * setOwnIinResponse.
     */
    fun setOwnIin(iin: String) {
        val retrofit = Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.company.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        val iinsAPI = retrofit.create(IinsAPI::class.java)
        val body: MutableMap<String, Any> = HashMap()
        body["number"] = iin
        // The flag is sent as the string "true", not a boolean, which is why this body map is
        // typed with Any values.
        body["isMine"] = "true"
        val call: Call<JSONResponce> = iinsAPI.setOwnIin(DefaultQueryParameters().get(), body)
        call.enqueue(object : Callback<JSONResponce> {
            override fun onFailure(call: Call<JSONResponce>, t: Throwable) {
                if (t is UnknownHostException) setOwnIinError.postValue(Error().getNoInternetConnectionError()) else setOwnIinError.postValue(Error().getDefaultError())
            }

            override fun onResponse(call: Call<JSONResponce>, response: Response<JSONResponce>) {
                if (response.isSuccessful) {
                    val jsonResponce = response.body()!!
                    if (jsonResponce.error != null) {
                        setOwnIinError.postValue(jsonResponce.error)
                        return
                    }
                    setOwnIinResponse.postValue(jsonResponce.status.toString())
                    return
                }
                setOwnIinError.postValue(Error().getDefaultError())
            }
        })
    }

    fun getSetOwnIinError(): SingleLiveEvent<Error> = setOwnIinError

    fun getSetOwnIinResponse(): SingleLiveEvent<String> = setOwnIinResponse

    /**
     * Follows the same flow as the other network methods, but this one uses the key "iin" rather
     * than "number".
     */
    fun validateIin(iin: String) {
        val retrofit = Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://api.company.example/legacy/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        val iinsAPI = retrofit.create(IinsAPI::class.java)
        val body: MutableMap<String, Any> = HashMap()
        body["iin"] = iin
        val call: Call<JSONResponce> = iinsAPI.validateIin(DefaultQueryParameters().get(), body)
        call.enqueue(object : Callback<JSONResponce> {
            override fun onFailure(call: Call<JSONResponce>, t: Throwable) {
                if (t is UnknownHostException) validateIinError.postValue(Error().getNoInternetConnectionError()) else validateIinError.postValue(Error().getDefaultError())
            }

            override fun onResponse(call: Call<JSONResponce>, response: Response<JSONResponce>) {
                if (response.isSuccessful) {
                    val jsonResponce = response.body()!!
                    if (jsonResponce.error != null) {
                        validateIinError.postValue(jsonResponce.error)
                        return
                    }
                    // Posts the whole response object rather than just its status string as the
                    // other two methods do, so observers can read any field of it.
                    validateIinResponse.postValue(response.body())
                    return
                }
                validateIinError.postValue(Error().getDefaultError())
            }
        })
    }

    fun getValidateIinError(): SingleLiveEvent<Error> = validateIinError

    fun getValidateIinResponse(): SingleLiveEvent<JSONResponce> = validateIinResponse

    /**
     * Like the task classes below, it acts only on the first argument passed to execute and
     * ignores any further ones.
     */
    private class DeleteIinAsyncTask(private val iinDAO: IinDAO) : AsyncTask<Iin, Void, Void>() {
        protected override fun doInBackground(vararg iins: Iin): Void? {
            iinDAO.delete(iins[0])
            return null
        }
    }

    private class UpdateIinAsyncTask(private val iinDAO: IinDAO) : AsyncTask<Iin, Void, Void>() {
        protected override fun doInBackground(vararg iins: Iin): Void? {
            iinDAO.update(iins[0])
            return null
        }
    }

    /**
     * Declared to take Iin arguments, but deleteAllIins starts it with none, and it never reads
     * them.
     */
    private class DeleteAllIinsAsyncTask(private val iinDAO: IinDAO) : AsyncTask<Iin, Void, Void>() {
        protected override fun doInBackground(vararg iins: Iin): Void? {
            iinDAO.deleteAllIins()
            return null
        }
    }

    private class RemoveOwnFromIinsAsyncTask(private val iinDAO: IinDAO) : AsyncTask<Iin, Void, Void>() {
        protected override fun doInBackground(vararg iins: Iin): Void? {
            iinDAO.removeOwnIin()
            return null
        }
    }

    /**
     * The result type is Iin, yet no record is produced, because the DAO call's outcome is not
     * returned.
     */
    private class DropIdNumberAuthAsyncTask(private val iinDAO: IinDAO) : AsyncTask<String, Void, Iin>() {
        protected override fun doInBackground(vararg iin: String): Iin? {
            iinDAO.dropIdNumberAuth(iin[0])
            return null
        }

        // doInBackground always yields null, so the result must be nullable here
        override fun onPostExecute(iin: Iin?) {
            super.onPostExecute(iin)
        }
    }
}
