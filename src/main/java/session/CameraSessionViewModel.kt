package session

import base.BaseViewModel

/**
 * A capture screen's own view model, scoped to the fragment (the cropping view model is the
 * activity's and shared).
 */
class CameraSessionViewModel : BaseViewModel()
