package camera

/** The camera configuration for the capture screens. */
class CameraConfigUseCase
