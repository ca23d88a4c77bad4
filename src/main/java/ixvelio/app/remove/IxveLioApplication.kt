package ixvelio.app.remove

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class IxveLioApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        startKoin {
            androidContext(this@IxveLioApplication)
            modules(appModule)
        }
    }

    companion object {
        @JvmStatic
        lateinit var instance: IxveLioApplication

        /** The services the view models resolve, and a definition for each view model. */
        val appModule = module {
        }
    }
}
