/*
 * Backs the notifications screen. The constructor takes notification lists, penalty-check results
 * and driver-save results as LiveData from repositories, and the class forwards writes and actions
 * to those repositories and to a NotificationsController. Network calls return nothing, and their
 * outcomes arrive through the SingleLiveEvent fields. The class is its own coroutine scope on the
 * main dispatcher, bound to a job that onCleared cancels.
 */
package kz.raldanor.okauto.Reborn.Screens.Notifications

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kz.raldanor.okauto.DriverCreateMutation
import kz.raldanor.okauto.PenaltyCheckCreateMutation
import kz.raldanor.okauto.R
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.SnackBarHelper
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Notification
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.DriverGQLRepository
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.PenaltyGQLRepository
import kz.raldanor.okauto.Reborn.Repositories.IinRepository
import kz.raldanor.okauto.Reborn.Repositories.NotificationRepository

class NotificationsViewModel(application: Application) : AndroidViewModel(application),
    CoroutineScope {
    private val repository: NotificationRepository = NotificationRepository(application)
    /**
     * Unlike the other repositories, this one comes from getInstance rather than being constructed
     * here.
     */
    private val penaltyGQLRepository: PenaltyGQLRepository = PenaltyGQLRepository.getInstance()
    private val iinRepository: IinRepository = IinRepository(application)
    private val driverGQLRepository: DriverGQLRepository = DriverGQLRepository()
    val allNotifications: LiveData<List<Notification>>
    private val notificationsController: NotificationsController = NotificationsController(application)

    /**
     * This is the parent of every coroutine launched through this scope, and cancelling it stops
     * them all.
     */
    private val coroutineJob: CompletableJob = Job()

    val todaysNotifications: LiveData<List<Notification>>
    val recentNotifications: LiveData<List<Notification>>
    val penaltyCheckCreateError: SingleLiveEvent<ApolloException>
    val penaltyCheckCreateData: SingleLiveEvent<PenaltyCheckCreateMutation.PenaltyCheckCreate>

    val savedDriver: SingleLiveEvent<DriverCreateMutation.CreatedDriver>

    val savedDriverError: SingleLiveEvent<com.apollographql.apollo.api.Error>

    /**
     * Each field is set once from its repository, so observers see the same objects for the whole
     * life of the ViewModel.
     */
    init {
        allNotifications = repository.getAllNotifications()
        todaysNotifications = repository.getTodaysNotifications()
        recentNotifications = repository.getRecentNotifications()
        penaltyCheckCreateError = penaltyGQLRepository.getPenaltyCheckCreateError()
        penaltyCheckCreateData = penaltyGQLRepository.getPenaltyCheckCreateData()
        // These are the repository's own event objects, so results of saveDriver appear here.
        savedDriver = driverGQLRepository.savedDriver
        savedDriverError = driverGQLRepository.savedDriverError
    }

    fun penaltyCheckCreate(iin: String) {
        // The outcome arrives later through penaltyCheckCreateData or penaltyCheckCreateError.
        penaltyGQLRepository.penaltyCheck(iin)
    }

    fun insert(notification: Notification) {
        repository.insert(notification)
    }

    fun update(notification: Notification) {
        repository.update(notification)
    }

    fun delete(notification: Notification) {
        repository.delete(notification)
    }

    fun deleteAllNotifications() {
        repository.deleteAllNotifications()
    }

    fun getNotificationIcon(type: Int): Int {
        // The !! throws if the controller has no icon for this type.
        return notificationsController.getIcon(type)!!
    }

    fun isNotificationNeverGetsUnviewed(type: Int): Boolean? {
        // A null result is passed through unchanged, so the caller must handle it.
        return notificationsController.isForeverUnviewed(type)
    }

    fun bindNotificationAction(context: Context, notification: Notification) {
        notificationsController.handleNotification(context, notification)
    }

    fun showMessage(context: Context, view: View) {
        // The message is fixed, and the view only anchors the snackbar.
        SnackBarHelper(context).showSnackWithEmptyAction(
            view, "Сообщение удалено", context.getString(R.string.agreeActionButtonLable)
        )
    }

    fun getNotificationActionTitle(type: Int): String? {
        return notificationsController.getActionTitle(type)
    }

    fun getByIin(driverIin: String): LiveData<Iin> {
        return iinRepository.getByIin(driverIin)
    }

    fun insertIin(newIin: Iin) {
        // The coroutine starts on Main through coroutineContext, then switches to IO so the insert
        // runs off the main thread.
        launch {
            withContext(Dispatchers.IO) {
                iinRepository.insertAsync(newIin)
            }
        }
    }

    fun updateIin(iinObject: Iin) {
        // Unlike insertIin, this call runs on the caller's thread, and any thread switching is
        // left to the repository.
        iinRepository.update(iinObject)
    }

    fun saveDriver(driverIin: String) {
        // The outcome arrives through savedDriver or savedDriverError.
        driverGQLRepository.driverCreate(driverIin)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any insertIin coroutine still running, and launches after this point start already
        // cancelled.
        coroutineJob.cancel()
    }

    /**
     * coroutineJob is declared above, so it is already set when this initializer runs.
     */
    override val coroutineContext: CoroutineContext = coroutineJob + Dispatchers.Main
}
