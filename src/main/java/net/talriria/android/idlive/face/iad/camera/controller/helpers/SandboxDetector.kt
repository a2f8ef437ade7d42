package net.talriria.android.idlive.face.iad.camera.controller.helpers

import android.app.ActivityManager
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.os.Process
import android.os.SystemClock
import android.system.Os
import java.io.File
import kotlin.math.abs

/**
 * Checks that the app runs as itself on a real camera, not inside a virtual-app sandbox or under
 * a hooking framework. Each failed check throws its own [SandboxCheckException].
 */
object SandboxDetector {
    private const val CMD_LINE_FILE_PATH = "/proc/self/cmdline"
    private const val MAX_TIMESTAMPS_DIFFERENCE_NS = 10_000_000_000L
    private val HACK_MARKERS = listOf("xposed", "frida", "substrate", "riru", "zygisk")
    private val SYSTEM_LIBRARY_DIRS = listOf("/system/", "/vendor/", "/apex/", "/product/", "/odm/")

    /**
     * @param imageTimestamp sensor timestamp (ns) of a frame just taken by the back camera
     * @return `false` when every check passes
     * @throws SandboxCheckException naming the first check that failed
     */
    @Throws(SandboxCheckException::class)
    fun isSandbox(context: Context, imageTimestamp: Long): Boolean {
        checkCmdLineFile()
        checkOurProcess(context)
        checkEnvironment()
        checkImageTimestamp(context, imageTimestamp)
        return false
    }

    /** Our own command line belongs to our user, as it does outside a sandbox. */
    private fun checkCmdLineFile() {
        val file = File(CMD_LINE_FILE_PATH)
        if (!file.exists()) throw CmdLineFileDoesntExistException(CMD_LINE_FILE_PATH)
        if (!file.canRead()) throw CmdLineFileNoAccessPermissionsException(CMD_LINE_FILE_PATH)
        val ownerId = runCatching { Os.stat(CMD_LINE_FILE_PATH).st_uid }
            .getOrElse { throw CmdLineFileNoAccessPermissionsException(CMD_LINE_FILE_PATH) }
        if (ownerId != Process.myUid()) throw CmdLineFileOwnerIdIsNotUserIdException(CMD_LINE_FILE_PATH)
    }

    /** The activity manager knows our process by its own pid. */
    private fun checkOurProcess(context: Context) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: throw ActivityManagerUnavailableException()
        val processes = activityManager.runningAppProcesses
        if (processes.isNullOrEmpty()) throw NoProcessesRunningException()
        if (processes.none { it.pid == Process.myPid() }) throw OurProcessNotFoundException()
    }

    /** No environment variable names a hooking tool, and nothing outside the system is preloaded. */
    private fun checkEnvironment() {
        val environment = try {
            System.getenv()
        } catch (e: SecurityException) {
            throw EnvironmentVariablesNoAccessPermissionsException()
        }
        val hackVariable = environment.any { (name, value) ->
            HACK_MARKERS.any { name.contains(it, ignoreCase = true) || value.contains(it, ignoreCase = true) }
        }
        if (hackVariable) throw HackEnvironmentVariablesException()

        val preloads = environment["LD_PRELOAD"].orEmpty().split(':', ' ').filter { it.isNotBlank() }
        if (preloads.any { library -> SYSTEM_LIBRARY_DIRS.none { library.startsWith(it) } }) {
            throw HackPreloadsException()
        }
    }

    /**
     * The frame's sensor timestamp is close to the clock the back camera reports as its time
     * source (monotonic when it is unknown), so frames come from the camera now.
     */
    private fun checkImageTimestamp(context: Context, imageTimestamp: Long) {
        val timestampSource = runCatching {
            val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val backCameraId = cameraManager.cameraIdList.first {
                cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) ==
                    CameraMetadata.LENS_FACING_BACK
            }
            cameraManager.getCameraCharacteristics(backCameraId).get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE)
        }.getOrNull() ?: throw CameraCharacteristicsUnavailableException()

        val now = when (timestampSource) {
            CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME -> SystemClock.elapsedRealtimeNanos()
            CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_UNKNOWN -> System.nanoTime()
            else -> throw TimestampSourceUnknownException()
        }
        if (abs(now - imageTimestamp) > MAX_TIMESTAMPS_DIFFERENCE_NS) throw TimestampsDifferentException()
    }
}
