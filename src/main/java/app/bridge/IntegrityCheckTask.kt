/*
 * Gathers several unrelated callback interfaces into one class. Each method casts the stored
 * receiver and arg to the types it needs, and itemCount picks the branch when one interface serves
 * more than one call site. accept, onIterationFinished, onIterationComplete and onComplete only
 * pass the stored objects and the callback arguments to static helpers. reply turns a channel
 * reply into a Result for a stored callback. run, when itemCount is 4, checks the app's signing
 * certificate, package name and install source and returns the outcome as a three-flag
 * ResultRecord.
 */
package app.bridge

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.ParcelFileDescriptor
import android.util.Base64
import app.security.ConfigHolder
import app.security.HashException
import app.security.ReportingCheck
import app.security.ResultRecord
import app.security.SignatureCheck
import app.strings.FreeRaspException
import app.strings.StringCipher
import auth.AuthUser
import checks.SecurityCheck
import com.aheaditec.talsec_security.security.Natives
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import common.StringMatcher
import dispatch.EventFlagSet
import dispatch.ListenerRegistry
import events.ScaleEvent
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import io.sentry.android.core.AnrV2Integration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.cache.AndroidEnvelopeCache
import java.io.File
import java.io.FileInputStream
import java.nio.charset.StandardCharsets
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.zip.ZipInputStream
import media.EventFlags
import media.PlaybackSettings
import media.PlayerHandle
import player.PlayerController
import tracking.TrackingCollector
import tracking.TrackingListener

/**
 * An instance only works with the methods whose casts match the receiver and arg it was built
 * with. Any other method fails with a ClassCastException at its first cast, and no state changes
 * between calls.
 */
class IntegrityCheckTask(
    val receiver: Any?,
    val arg: Any?,
    val itemCount: Int
) : ScaleEvent.Listener<Any?>, ScaleEvent.IterationListener<Any?>, BasicMessageChannel.Reply<Any?>,
    SecurityCheck.Runner, ListenerRegistry.IterationEvent<Any?>, ListenerRegistry.Event<Any?>,
    OnCompleteListener<Any?>, io.sentry.util.f_2.a_2<Any?> {

    override fun accept(t: Any?) {
        // A value of 10 selects the helper that takes a File. Every other value sends the stored
        // options and the ANR hint to AndroidEnvelopeCache.m.
        if (itemCount == 10) {
            io.sentry.m_2.g(receiver as io.sentry.m_2, arg as File, t as io.sentry.hints.k_2)
        } else {
            AndroidEnvelopeCache.m(receiver as AndroidEnvelopeCache, arg as SentryAndroidOptions, t as AnrV2Integration.AnrV2Hint)
        }
    }

    override fun onIterationFinished(p0: Any?, p1: EventFlags) {
        // Passes the stored collector and player handle through unchanged, together with the
        // listener and flags from the callback.
        PlaybackEventCollector.notifyIterationFinished(receiver as PlaybackEventCollector, arg as PlayerHandle, p0 as PlaybackListener, p1)
    }

    override fun onIterationComplete(p0: Any?, p1: EventFlagSet) {
        // Same forwarding pattern as onIterationFinished, but with the tracking collector and
        // controller.
        TrackingCollector.notifyIterationComplete(receiver as TrackingCollector, arg as PlayerController, p0 as TrackingListener, p1)
    }

    override fun invoke(p0: Any?) {
        // For 0, and for any value other than 2, p0 is only cast, so a listener of the wrong type
        // fails right away. Only 2 delivers the stored settings to the listener.
        if (itemCount == 0) {
            (p0 as PlaybackListener).javaClass
        } else if (itemCount == 2) {
            val settings = arg as PlaybackSettings
            (p0 as PlaybackListener).onSettingsChanged(settings)
            val value = settings.value
        } else {
            (p0 as TrackingListener).javaClass
        }
    }

    override fun onComplete(p0: Task<Any?>) {
        // A value of 8 sends the task to the auth user helper with its pigeon result. Any other
        // value sends it to the messaging plugin with its method-channel result.
        if (itemCount == 8) {
            FlutterFirebaseAuthUser.y(receiver as AuthUser, arg as GeneratedAndroidFirebaseAuth.Result<*>, p0)
        } else {
            FlutterFirebaseMessagingPlugin.c(receiver as FlutterFirebaseMessagingPlugin, arg as MethodChannel.Result, p0)
        }
    }

    override fun reply(p0: Any?) {
        val callback = receiver as (Result<Unit>) -> Unit
        val channelName = arg as String
        // The reply is read positionally. A list of two or more elements is an error made of code,
        // message and optional details. A list of zero or one element is success. Anything else,
        // null included, means the channel was unreachable.
        if (p0 is List<*>) {
            if (p0.size > 1) {
                callback.invoke(Result.failure(
                    FreeRaspException(
                        code = p0[0] as String,
                        message = p0[1] as String,
                        details = p0.getOrNull(2) as String?,)
                    ))
            } else {
                callback.invoke(Result.success(Unit))
            }
        } else {
            callback.invoke(
                Result.failure(
                    FreeRaspException(
                        code = "channel-error",
                        message = "Unable to establish connection on channel: '" + channelName + "'.",
                        details = "",
                    )
                )
            )
        }
    }

    /**
     * Only itemCount 4 runs the full check. Every other value takes the short reporting path at
     * the end.
     */
    override fun run(): ResultRecord {
        if (itemCount == 4) {
            val instance = receiver as SignatureCheck
            val context = arg as Context
            var installVerified = false
            val bitStore = instance.bitStore
            bitStore.setBit(ConfigHolder.Flag.FLAG_CERTS_INIT, false)
            // A missing package becomes an empty array instead of an escaping exception, and the
            // branch below treats an empty array as tampering.
            val signatures: Array<Signature> = try {
                val packageName = context.packageName
                context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            } catch (e: PackageManager.NameNotFoundException) {
                arrayOf()
            }
            val config = instance.config
            val signatureTampered: Boolean
            // The signature passes only when there is exactly one signature and its hash appears
            // in config.signingCertHashes. Zero signatures, several signatures, or one hash that
            // is not allowed all count as tampering.
            if (signatures.isEmpty()) {
                instance.report(
                    StringCipher.decrypt(StringCipher.hexToBytes("DA04EADBB5D7DC838C5FA26A827FF0DD616DAC1751DB")),
                    StringCipher.decrypt(StringCipher.hexToBytes("EE1AFBF0B7C699909116A476B565FCDB7C4DFE1657CE9CD2CBA95C04C9"))
                )
                signatureTampered = true
            } else if (signatures.size == 1) {
                var hashAllowed = false
                try {
                    val hash = SignatureCheck.hashSignature(signatures[0])
                    for (allowedHash in config.signingCertHashes) {
                        if (allowedHash == hash) {
                            hashAllowed = true
                            break
                        }
                    }
                } catch (e: HashException) {
                    instance.report(
                        StringCipher.decrypt(StringCipher.hexToBytes("DA04EADBB5D7DC838C5FA26A827FF0DD616DAC1751DB")),
                        e.message
                    )
                }
                if (hashAllowed) {
                    signatureTampered = false
                } else {
                    try {
                        instance.report(
                            StringCipher.decrypt(StringCipher.hexToBytes("D315E9DBB5D5D8889752857AA679F4CA7F5ABB2157CE97C0CB")),
                            SignatureCheck.hashSignature(signatures[0])
                        )
                        instance.reportDetail(
                            StringCipher.decrypt(StringCipher.hexToBytes("D811E8E6B2C5D0879F42B35AAF71FA")),
                            SignatureCheck.toCertificate(signatures[0])
                        )
                    } catch (e: Exception) {
                        instance.report(
                            StringCipher.decrypt(StringCipher.hexToBytes("DA04EADBB5D7DC838C5FA26A827FF0DD616DAC1751DB")),
                            e.message
                        )
                    }
                    signatureTampered = true
                }
            } else {
                instance.report(
                    StringCipher.decrypt(StringCipher.hexToBytes("D315E9DFAECFCD8D8E5AB340A870FBDF7E5DAC004D")),
                    StringCipher.decrypt(StringCipher.hexToBytes("CF06EFF7"))
                )
                signatureTampered = true
            }
            // Stores the signature verdict in the bit store before the package-name and native
            // checks run.
            bitStore.setBit(ConfigHolder.Flag.FLAG_CERTS_BAD_TAMPERING, signatureTampered)

            val packageName = context.packageName
            // The flag starts as modified and is cleared only by an exact match. An empty
            // config.packageNames therefore always flags the package.
            var packageNameModified = true
            for (allowedName in config.packageNames) {
                if (allowedName == packageName) {
                    packageNameModified = false
                    break
                }
            }
            if (packageNameModified) {
                instance.report(
                    StringCipher.decrypt(StringCipher.hexToBytes("D21AF9FDA9D1DC878A66B770AA76F2DB4449B300")),
                    context.packageName
                )
            }
            // This value is negated to form the first field of the returned record.
            val tamperingDetected = signatureTampered or packageNameModified

            val nativePackageName = Natives.a.f(context, config.packageNames)
            val nativePackageModified: Boolean
            // A null result from the native package check means nothing was found. Any non-null
            // value is reported and counts as modified.
            if (nativePackageName != null) {
                instance.report(
                    StringCipher.decrypt(StringCipher.hexToBytes("D21AF9FDA9D1DC878A66B770AA76F2DB4449B30070C886DAC9B9")),
                    nativePackageName
                )
                nativePackageModified = true
            } else {
                nativePackageModified = false
            }
            val nativeSignature = Natives.a.b(context, config.signingCertHashes)
            val nativeSignatureModified: Boolean
            // A non-null pair counts as modified even when its first element is null. The first
            // element is reported only when it is present.
            if (nativeSignature != null) {
                if (nativeSignature.first != null) {
                    instance.report(
                        StringCipher.decrypt(StringCipher.hexToBytes("D315E9DBB5D5D8889752857AA679F4CA7F5ABB2157CE97C0CB924F158E2AE0")),
                        nativeSignature.first as String
                    )
                }
                nativeSignatureModified = true
            } else {
                nativeSignatureModified = false
            }
            val nativeDetected = nativeSignatureModified or nativePackageModified
            instance.deviceCheck.javaClass
            val integrityDetected = nativeDetected or false

            // The APK scan and the installer check run only when StringMatcher.matches returns
            // true for these two arguments. Otherwise installVerified stays false.
            if (StringMatcher.matches("D915E9FBB8", StringCipher.decrypt(StringCipher.hexToBytes("D915E9FBB8")))) {
                // Look through the APK entries for a signing certificate whose hash is allowed
                try {
                    val packageResourcePath = context.packageResourcePath
                    // adoptFd takes ownership of the integer descriptor, so the outer use closes
                    // it once the zip stream has finished.
                    val descriptor = ParcelFileDescriptor.adoptFd(Natives.a.a(packageResourcePath))
                    val certificateMatched = descriptor.use {
                        ZipInputStream(FileInputStream(descriptor.fileDescriptor)).use { stream ->
                            StringCipher.decrypt(StringCipher.hexToBytes("9339DFC69A8EF0AAB819F839E84BBB96587B9F197AFAB3CFFA9F07"))
                            var matched = false
                            // The loop ends at the first entry that yields an allowed certificate
                            // hash, or at the end of the archive. Entries whose names do not fit
                            // the pattern are skipped.
                            while (!matched) {
                                val nextEntry = stream.nextEntry ?: break
                                if (nextEntry.name.matches(
                                        StringCipher.decrypt(StringCipher.hexToBytes("9339DFC69A8EF0AAB819F839E84BBB96587B9F197AFAB3CFFA9F07")).toRegex()
                                    )
                                ) {
                                    // generateCertificate reads only the bytes of the current zip
                                    // entry, because ZipInputStream limits reads to that entry.
                                    val certificate = CertificateFactory.getInstance(StringCipher.decrypt(StringCipher.hexToBytes("E341AAAB")))
                                        .generateCertificate(stream) as X509Certificate
                                    // The digest is Base64-encoded without line wrapping, so the
                                    // resulting string can exactly equal an entry of
                                    // config.signingCertHashes.
                                    val encoded = Base64.encode(SignatureCheck.digest(certificate.encoded), Base64.NO_WRAP)
                                    val hash = String(encoded, StandardCharsets.UTF_8)
                                    for (allowedHash in config.signingCertHashes) {
                                        if (allowedHash == hash) {
                                            matched = true
                                            break
                                        }
                                    }
                                }
                            }
                            matched
                        }
                    }
                    if (certificateMatched) {
                        installVerified = true
                    } else {
                        instance.reportCheck(
                            StringCipher.decrypt(StringCipher.hexToBytes("D81CFFF1B0F0CF87AD5FB17DA063E0CC6F")),
                            StringCipher.decrypt(StringCipher.hexToBytes("DD15F6E1BE"))
                        )
                    }
                } catch (e: Exception) {
                    instance.reportCheck(
                        StringCipher.decrypt(StringCipher.hexToBytes("D81CFFF1B0F0CF87AD5FB17DA063E0CC6F6DAC1751DB")),
                        e.message
                    )
                }
                // Either a matching certificate in the APK or a positive installer check marks the
                // install as verified. A missing package counts as false here.
                val installerResult = try {
                    instance.checkInstallers(context)
                } catch (e: PackageManager.NameNotFoundException) {
                    instance.reportCheck(
                        StringCipher.decrypt(StringCipher.hexToBytes("DA04EADBB5D7DC838C5FA26A827FF0DD616DAC1751DB")),
                        e.message
                    )
                    false
                }
                installVerified = installVerified or installerResult!!
            }
            // The first two fields are true when no tampering was found. The third field is true
            // when the install was not verified.
            return ResultRecord(!tamperingDetected, !integrityDetected, !installVerified)
        }
        // On every path other than itemCount 4, receiver is a ReportingCheck. The stored string is
        // reported and the record is fixed: first field false, the other two true.
        val check: SecurityCheck = receiver as ReportingCheck
        val string = arg as String
        check.report(StringCipher.decrypt(StringCipher.hexToBytes("DE0CFFF1AED7D08B9065A272B572")), string)
        return ResultRecord(
            false,
            true,
            true
        )
    }
}
