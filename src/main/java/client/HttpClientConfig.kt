/*
 * Gathers an HTTP client's settings as public fields, each filled with a default when the object
 * is built. The three timeouts are the only fields that can be reassigned. The interceptor lists
 * keep the same objects, but their contents can still change.
 */
package client

import app.database.EventListenerFactory
import backup.BackupCardBinding
import pool.ConnectionPool
import verifier.DefaultHostnameVerifier
import javax.net.SocketFactory

class HttpClientConfig {
    @JvmField
    val dispatcher: BackupCardBinding = BackupCardBinding(14)
    @JvmField
    val connectionPool: ConnectionPool = ConnectionPool(26)
    /**
     * The reference is fixed but the ArrayList is mutable, so interceptors are added to this same
     * instance.
     */
    @JvmField
    val interceptors: ArrayList<Any?> = ArrayList()
    @JvmField
    val networkInterceptors: ArrayList<Any?> = ArrayList()
    @JvmField
    val eventListenerFactory: EventListenerFactory = EventListenerFactory(17)
    @JvmField
    val retryOnConnectionFailure: Boolean = true
    @JvmField
    val authenticator: Authenticator = Authenticator.NONE
    @JvmField
    val followRedirects: Boolean = true
    @JvmField
    val followSslRedirects: Boolean = true
    @JvmField
    val cookieJar: Authenticator = Authenticator.DEFAULT_COOKIES
    @JvmField
    val dns: Authenticator = Authenticator.SYSTEM
    /**
     * Fields are initialized in declaration order, so this copies the value authenticator already
     * holds, Authenticator.NONE.
     */
    @JvmField
    val proxyAuthenticator: Authenticator = authenticator
    @JvmField
    val socketFactory: SocketFactory = SocketFactory.getDefault()
    @JvmField
    val connectionSpecs: List<*> = HttpClient.DEFAULT_CONNECTION_SPECS
    @JvmField
    val protocols: List<*> = HttpClient.DEFAULT_PROTOCOLS
    @JvmField
    val hostnameVerifier: DefaultHostnameVerifier = DefaultHostnameVerifier.INSTANCE
    @JvmField
    val certificatePinner: CertificatePinner = CertificatePinner.DEFAULT
    /**
     * All three timeouts start at 10000 and stay independent, so changing one leaves the others as
     * they were.
     */
    @JvmField
    var connectTimeout: Int = 10000
    @JvmField
    var readTimeout: Int = 10000
    @JvmField
    var writeTimeout: Int = 10000
}
