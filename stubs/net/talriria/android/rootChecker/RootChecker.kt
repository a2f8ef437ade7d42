package net.talriria.android.rootChecker

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Stand-in for the root check of the face-capture vendor's library, which no registry serves.
 * A device counts as rooted when its build is signed with test keys, an `su` binary lies on one
 * of the usual paths, or a root manager app is installed.
 */
class RootChecker(private val context: Context) {

    fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it, "su").exists() } ||
            ROOT_APPS.any { isInstalled(it) }

    private fun isInstalled(packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: Exception) {
        false
    }

    private companion object {
        val SU_PATHS = listOf("/system/bin", "/system/xbin", "/sbin", "/system/sd/xbin", "/data/local/xbin",
            "/data/local/bin", "/data/local", "/su/bin", "/system/bin/failsafe")
        val ROOT_APPS = listOf("com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser",
            "com.noshufou.android.su")
    }
}
