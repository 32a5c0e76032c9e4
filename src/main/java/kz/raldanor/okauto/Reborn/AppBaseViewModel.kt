package kz.raldanor.okauto.Reborn

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.ViewerGQLRepository
import kz.raldanor.okauto.Reborn.Repositories.NotificationRepository

/**
 * What the main shell needs app-wide: the viewer, fetched once at start into the shared
 * ViewerGQLRepository (the insurance screen reads it from there), and the count of unviewed
 * notifications for the badge.
 */
class AppBaseViewModel(application: Application) : AndroidViewModel(application) {

    private val notificationRepository = NotificationRepository(application)

    val unviewedNotificationsCount: LiveData<Int> = notificationRepository.unviewedNotificationCount

    fun requestViewerOnStart() {
        ViewerGQLRepository.instance.getViewer()
    }
}
