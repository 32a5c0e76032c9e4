package kz.raldanor.okauto.DI

import android.app.Application
import kz.raldanor.okauto.core.AndroidResourceManager
import kz.raldanor.okauto.core.ResourceManager
import org.koin.android.ext.koin.androidContext
import org.koin.android.logger.AndroidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.dsl.module

val coreModule = module {

    factory<ResourceManager> {
        AndroidResourceManager(
            androidContext().resources
        )
    }
}

/**
 * Koin allows one global start, so a second call throws.
 */
fun readySetStartKoin(application: Application, koinModules: List<Module>) {
    startKoin {
        // Passing the Application lets androidApplication() and androidContext() resolve in these
        // modules.
        androidContext(androidContext = application)
        // Koin 2.1 times module loading at INFO with kotlin.time, whose TimeMark the Kotlin 2 stdlib
        // no longer has as a class: below INFO nothing is timed.
        logger(AndroidLogger(Level.ERROR))
        modules(koinModules)
    }
}
