/*
 * Logs an app-close event when the user removes the app's task. Binding is refused, and
 * START_NOT_STICKY means the system does not recreate the service after killing it. onTaskRemoved
 * logs the close, then stops the service.
 */
package com.jalnelin.android.service.close_app

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.jalnelin.android.application.JalneLinApplication
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory
import com.jalnelin.android.logger.EventFactory

class CloseAppService : Service() {

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        logCloseApp()
        stopSelf()
    }

    fun logCloseApp() {
        // Skips logging entirely when no application context is available.
        if (JalneLinApplication.getAppContext() != null) {
            val eventLogger = EventFactory.createEventLogger(JalneLinApplication.getAppContext())
            val uuid = DeviceUuidFactory(JalneLinApplication.getAppContext()).deviceUuid.toString()
            eventLogger.logCloseApp(uuid)
        }
    }
}
