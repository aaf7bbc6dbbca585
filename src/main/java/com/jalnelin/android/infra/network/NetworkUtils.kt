package com.jalnelin.android.infra.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    /** True when there is a connected active network. */
    fun checkInternetConnection(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
