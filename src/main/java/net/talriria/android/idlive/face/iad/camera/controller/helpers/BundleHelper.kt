/*
 * Packs two JPEG frames, device integrity flags and device metadata into an encrypted protobuf
 * camera-check payload. One builder is held per instance and reused, so each call overwrites the
 * fields it sets before serializing, and concurrent calls on one instance would share that
 * builder. The sandbox, root and emulator checks run on every call and are folded into a single
 * boolean before encryption.
 */
package net.talriria.android.idlive.face.iad.camera.controller.helpers

import android.content.Context
import android.os.Build
import app.support.EmulatorDetector

import com.google.protobuf.ByteString

import net.talriria.android.idlive.face.camera.images.Jpeg
import net.talriria.android.idlive.face.iad.encryption.Encryptor
import net.talriria.android.idlive.face.iad.encryption.IadEncryptor
import net.talriria.android.rootChecker.RootChecker
import net.talriria.idface.dto.pb.VirtualCameraDetection

class BundleHelper(private val context: Context) {

    /**
     * Kept for the instance's lifetime, so values set by an earlier call stay unless overwritten.
     */
    private val cameraCheckBuilder: VirtualCameraDetection.CameraCheck.Builder = VirtualCameraDetection.CameraCheck.newBuilder()
    private val encryptor: Encryptor = IadEncryptor(context)
    private val rootChecker: RootChecker = RootChecker(context)

    fun buildEncryptedBundle(firstImage: Jpeg, secondImage: Jpeg): ByteArray {
        // Any exception thrown by the sandbox check is captured rather than propagated, and a
        // failure alone is enough to flag the device in the front check.
        val sandboxCheckResult = runCatching { SandboxDetector.isSandbox(context, secondImage.imageInfo.timestamp) }

        // Whole seconds since the epoch, so 12345 ms becomes 12.
        cameraCheckBuilder.setTimestamp(System.currentTimeMillis() / 1000)

        // standard images
        cameraCheckBuilder.setControlPhoto(ByteString.copyFrom(firstImage.content))
        // The second frame's timestamp feeds the sandbox check above, while the first frame
        // supplies the width and height below.
        cameraCheckBuilder.setPhoto(ByteString.copyFrom(secondImage.content))

        // virtual camera test
        cameraCheckBuilder.setFrontCheck(VirtualCameraDetection.FrontCheck.newBuilder()
                .setRootedDevice(rootChecker.isRooted() || EmulatorDetector.isEmulator() || sandboxCheckResult.isFailure)
                .build())

        // basic version information
        cameraCheckBuilder.setPlatform(VirtualCameraDetection.CameraCheck.Platform.ANDROID)
        cameraCheckBuilder.setMetaInfo(VirtualCameraDetection.MetaInfo.newBuilder()
                .setHeight(firstImage.size.height)
                .setWidth(firstImage.size.width)
                .setOs(VirtualCameraDetection.Os.newBuilder()
                        .setName("Android")
                        .setVersion("API ${Build.VERSION.SDK_INT}")
                        .build())
                .setPlatform(VirtualCameraDetection.PlatformInfo.newBuilder()
                        .setVendor(Build.MANUFACTURER)
                        .setType("Mobile")
                        .setDeviceModel(Build.MODEL)
                        .build())
                .build())

        // The payload is built and serialized before encryption, so the result is only the
        // encrypted bytes.
        return encryptor.encode(cameraCheckBuilder.build().toByteArray())
    }
}
