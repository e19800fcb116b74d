/*
 * Sets up process-wide services when the app starts. It publishes itself as a static instance,
 * routes Glide image loads through an OkHttp client, configures and starts the stats library,
 * hands a second OkHttp client to DataHolder, registers a notification channel on API 26 and
 * above, and installs a crash handler. Both HTTP clients trust the platform's default certificate
 * store through defaultTrustManager. String constants are stored as hex text and turned into
 * readable values at run time by decodeHexXor.
 */
package com.quavalix.ruanku.application

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.text.TextUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.u16f1u16f1u16f1u16f1u16f5
import com.google.android.material.search.u16f1u16f1u16f1u16f2u16f6_2
import java.io.InputStream
import java.nio.charset.Charset
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import stats.StatConfig
import stats.StatDebug
import stats.StatFlags
import stats.StatImpl
import stats.StatInit
import stats.StatSender
import stats.StatSession
import stats.StatStarter
import stats.StatState
import stats.StatUtils

import network.DataHolder

import okhttp3.OkHttpClient
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import compat.ChannelFactory
import crash.CrashHandler

open class Application : android.app.Application() {
    /**
     * Holds the handler that was installed before onCreate replaced it with CrashHandler, and
     * stays null until then.
     */
    @JvmField
    var defaultExceptionHandler: Thread.UncaughtExceptionHandler? = null

    final override fun onCreate() {
        // This is set first, so code run later in this method and anything reading the companion
        // field see this instance.
        instance = this
        getSharedPreferences(decodeHexXor("156d60696e6f"), 0)
        val helper = Glide.get(this).registry
        // This client is for image loads and has 20-second connect and read timeouts. Any failure
        // while building it aborts startup with a RuntimeException.
        val okHttpClient: OkHttpClient = try {
            val trustManager: X509TrustManager = defaultTrustManager()
            val trustCerts: Array<TrustManager> = arrayOf(trustManager)
            val sslContext: SSLContext = SSLContext.getInstance(u16f1u16f1u16f1u16f1u16f5.ᛱᛱᛱᛴᛳ())
            sslContext.init(null, trustCerts, SecureRandom())
            val sSLSocketFactory: SSLSocketFactory = sslContext.socketFactory
            val builder_baidu: OkHttpClient.Builder = OkHttpClient.Builder()
            builder_baidu.sslSocketFactory(sSLSocketFactory, trustCerts[0] as X509TrustManager)
            val unit: TimeUnit = TimeUnit.SECONDS
            builder_baidu.connectTimeout(20L, unit)
            builder_baidu.readTimeout(20L, unit)
            builder_baidu.build()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
        // From here on, every GlideUrl that Glide fetches as an InputStream goes through
        // okHttpClient.
        helper.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
        if (!StatConfig.getInstance().disabled) {
            StatDebug.getInstance().javaClass
            StatDebug.enabled = true
        }
        if (!StatConfig.getInstance().disabled) {
            val qdid: String? = StatUtils.getIdentifier(this)
            // Configuration runs only when the identifier is empty or lacks the "helios"
            // substring.
            if (TextUtils.isEmpty(qdid) || !qdid!!.contains("helios")) {
                val temp: StatImpl = StatConfig.getInstance().impl as StatImpl

                // The manifest meta-data value is a fallback, used only when no key was set
                // earlier.
                if (temp.appKey == null) {
                    temp.appKey = StatUtils.getMetaData(this, "BaiduMobAd_STAT_ID")
                }
                val statid: String? = temp.appKey
                // Nothing is configured or started when no key is found.
                if (!TextUtils.isEmpty(statid)) {
                    StatFlags.configured = true
                    StatSession.instance.appKey = statid
                    // The initialized flag makes this one-time setup, and sender mode 1 is chosen
                    // only if the stats state has not started yet.
                    if (!StatInit.initialized && !StatConfig.getInstance().disabled) {
                        if (!StatState.instance.started) {
                            StatSender.instance.mode =
                                1
                        }
                        StatInit.initialized = true
                    }
                    StatStarter.getInstance().start(this)
                }
            }
        }
        // This runs after the start block above and overwrites whatever key that block set on the
        // impl.
        val baidu: String = decodeHexXor("1765376062676e3f3464")
        if (!StatConfig.getInstance().disabled) {
            val baiduinstance: StatImpl = StatConfig.getInstance().impl as StatImpl
            baiduinstance.appKey = baidu
        }
        // This second client, for DataHolder, uses the same default trust and OkHttp's default
        // timeouts. Only the three checked security exceptions are caught, and each is rethrown as
        // an AssertionError.
        val okHttpClient2: OkHttpClient = try {
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            val trustManager: X509TrustManager = defaultTrustManager()
            sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
            val sSLSocketFactory: SSLSocketFactory = sslContext.socketFactory
            val baidu_builder: OkHttpClient.Builder = OkHttpClient.Builder()
            baidu_builder.sslSocketFactory(sSLSocketFactory, trustManager)
            baidu_builder.build()
        } catch (e: NoSuchAlgorithmException) {
            throw AssertionError(e)
        } catch (e: KeyManagementException) {
            throw AssertionError(e)
        } catch (e: KeyStoreException) {
            throw AssertionError(e)
        }
        DataHolder.setClient(okHttpClient2)
        val notificationManager: NotificationManager? =
            getSystemService(decodeHexXor("18607a7c6e6e6b63747c6760")) as NotificationManager?
        if (Build.VERSION.SDK_INT >= 26) {
            val id: String = decodeHexXor("3b79677b6b7d70607a7c6e6e6b63747c676070776c")
            val description: String = decodeHexXor("9f174d363c4817155e2a134b")
            u16f1u16f1u16f1u16f2u16f6_2.ᛱᛱᛱᛱᲇ()
            val mChannel: NotificationChannel = ChannelFactory.create(
                id,
                description
            )
            // Replaces whatever description the factory set.
            mChannel.description = decodeHexXor("9f086304125d2d3f5506174d363c4817155e2a134b3a2e5917384f")
            notificationManager!!.createNotificationChannel(mChannel)
        }
        // The previous handler is saved before the swap, so it stays reachable through the field.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            CrashHandler(
                this
            )
        )
        // Called last, after all the setup above.
        super.onCreate()
    }

    /**
     * Initialising the factory with a null KeyStore makes it use the platform's default trust
     * store. If no X509TrustManager is returned, first throws NoSuchElementException.
     */
    private fun defaultTrustManager(): X509TrustManager {
        val factory: TrustManagerFactory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    companion object {
        /**
         * Only lowercase digits are listed, so an uppercase or other character gets index -1.
         */
        private const val DIGITS_LOWER = "0123456789abcdef"

        @JvmField
        var instance: Application? = null

        // Turns a hex string into bytes, then undoes a chained XOR over them
        @JvmStatic
        fun decodeHexXor(s: String): String {
            try {
                // An odd-length input drops its last character. An empty input fails at result[0];
                // the exception is caught and "" is returned.
                val len: Int = s.length / 2
                val chars: CharArray = s.toCharArray()
                val result = ByteArray(len)
                var i = 0
                while (i < len) {
                    val pos: Int = i * 2
                    // Two hex characters form one byte, high nibble first. A -1 index does not
                    // throw but sets the high bits; for example, an invalid second character gives
                    // byte 0xFF.
                    result[i] = ((DIGITS_LOWER.indexOf(chars[pos]) shl 4) or DIGITS_LOWER.indexOf(
                        chars[pos + 1]
                    )).toByte()
                    i++
                }
                val key: Int = 'a'.code
                // Worked example: for "0000" the bytes are [0x00, 0x00]. The first becomes 0x00
                // xor 'v' (0x76) = 0x76, and the second becomes 0x76 xor 0x00 xor 'a' (0x61) =
                // 0x17. Each output byte depends on the one before it.
                var last: Byte = (result[0].toInt() xor 'v'.code).toByte()
                result[0] = last
                i = 1
                while (i < len) {
                    last = (last.toInt() xor result[i].toInt() xor key).toByte()
                    result[i] = last
                    i += 1
                }
                // Invalid UTF-8 sequences become replacement characters rather than raising an
                // error.
                return String(result, Charset.forName("UTF-8"))
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }
    }
}
