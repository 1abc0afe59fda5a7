/*
 * Finds a connection for the chain's call, builds an exchange on it and sends the request down the
 * chain with that exchange attached. The call's flags are checked and then set under the call's
 * lock, so no exchange is opened on a released call or while a request or response body is still
 * open.
 */
package net.alvalix

import ai.taldatec.app.data.remote.api.utils.ApiResponse
import client.AuthorizationHeaderInterceptor
import net.chain.InterceptorChain
import java.io.IOException

/**
 * Opens a connection for the call and proceeds to the next interceptor.
 */
object ConnectInterceptor : AuthorizationHeaderInterceptor {
    override fun intercept(chain: InterceptorChain): ApiResponse {
        val realChain = chain
        val call = realChain.call
        synchronized(call) {
            check(call.expectMoreExchanges) { "released" }
            check(!call.responseBodyOpen)
            check(!call.requestBodyOpen)
        }

        val exchangeFinder = call.exchangeFinder!!
        val client = call.client
        val codec =
            try {
                val connection =
                    exchangeFinder.find(
                        connectTimeout = realChain.connectTimeout,
                        pingIntervalMillis = client.pingIntervalMillis,
                        doExtensiveHealthChecks = realChain.request.method != "GET",
                        readTimeout = realChain.readTimeout,
                        writeTimeout = realChain.writeTimeout,
                    )
                connection.newCodec(client, realChain)
            } catch (e: RouteException) {
                // Failures are recorded on the finder before leaving, and a plain IOException is
                // wrapped, so failures from finding a connection or creating the codec leave as
                // RouteException.
                exchangeFinder.trackFailure(e.lastConnectException)
                throw e
            } catch (e: IOException) {
                exchangeFinder.trackFailure(e)
                throw RouteException(e)
            }

        val exchange = Exchange(call, exchangeFinder, codec)
        call.interceptorScopedExchange = exchange
        call.exchange = exchange
        synchronized(call) {
            call.requestBodyOpen = true
            call.responseBodyOpen = true
        }

        if (call.canceled) throw IOException("Canceled")
        return realChain.copy(exchange = exchange)
            .proceed(realChain.request)
    }
}
