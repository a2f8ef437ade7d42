/*
 * Builds Retrofit services for the main API and the face-authentication API. Each make call
 * creates a new OkHttpClient from the given settings. That client may pin certificates and may log
 * full bodies, and it always sends Connection: close. The shared Moshi instance parses responses.
 * The base URL is read from a system property on every build, so a change to the property affects
 * only services built afterwards.
 */
package com.gallaza.gallazaSdk.networking.domain.utils.factories

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaSDKLoggingSettings
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService

import retrofit2.Retrofit

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

import retrofit2.converter.moshi.MoshiConverterFactory

import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.CertificatePinner
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object RetrofitFactoryKotlin {

    /**
     * The API address. The system property gallaza.api.url points every service built here at
     * another server, such as one on this machine.
     */
    val baseUrl: String
        get() = System.getProperty("gallaza.api.url") ?: "https://api.service.example/"

    /**
     * The reflective Kotlin adapter lets Moshi bind Kotlin classes without generated adapters.
     */
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * Logs headers and bodies of every request and response, but only clients built with FULL
     * logging get it.
     */
    val interceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    /**
     * A pinned host completes TLS only when its certificate chain matches one of these four
     * SHA-256 public-key hashes.
     */
    private fun makeCertificatePinner(hostName: String): CertificatePinner {
        return CertificatePinner.Builder()
            .add(hostName, "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=")
            .add(hostName, "sha256/w2PRYGJs74IAVywp76tgqTzBJQuAR4F4Z5hY8Ln9zS8=")
            .add(hostName, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
            .add(hostName, "sha256/KwccWaCgrnaw6tsrrSO61FgLacNgG2MMLq8GE6+oP5I=")
            .build()
    }

    private fun makeOkHttpClient(gallazaSettings: GallazaSettingsV2): OkHttpClient {
        // A pool of zero idle connections, evicted after one nanosecond, means no connection is
        // reused. The client speaks only HTTP/1.1 and has 300-second connect, read and write
        // timeouts.
        val builder = OkHttpClient.Builder()
            .connectionPool(ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
            .protocols(listOf(Protocol.HTTP_1_1))
            .connectTimeout(300, TimeUnit.SECONDS)
            .readTimeout(300, TimeUnit.SECONDS)
            .writeTimeout(300, TimeUnit.SECONDS)

        // Pins apply to this host name only, so if gallaza.api.url points at another host,
        // requests to it go unpinned.
        if (gallazaSettings.sslPinning) {
            builder.certificatePinner(makeCertificatePinner("api.service.example"))
        }
        if (gallazaSettings.gallazaSDKLoggingEnum == GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.FULL) {
            builder.addInterceptor(interceptor)
        }

        // This interceptor is added after the logging interceptor, so the logged request does not
        // yet show the Connection header.
        return builder
            .addInterceptor { chain -> interceptWithConnectionClose(chain) }
            .build()
    }

    fun makeRetrofitService(gallazaSettings: GallazaSettingsV2): APIService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(makeOkHttpClient(gallazaSettings))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build().create(APIService::class.java)
    }

    // Asks the server to close the connection after every request.
    private fun interceptWithConnectionClose(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val requestBuilder: Request.Builder = originalRequest.newBuilder()
        // header() replaces any Connection value already on the request rather than adding a
        // second one.
        requestBuilder.header("Connection", "close")
        return chain.proceed(requestBuilder.build())
    }

    /** The face-authentication API on the same base URL and client settings. */
    fun makeFaceAuthService(gallazaSettings: GallazaSettingsV2): api.ApiService {
        // Like makeRetrofitService, this builds a new client and Retrofit instance on every call,
        // and nothing is cached.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(makeOkHttpClient(gallazaSettings))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .build().create(api.ApiService::class.java)
    }
}
