package app.dispatch

import app.view.release.ReleaseListener

/** A release listener that `app.view.release` registers on a view. */
interface DispatchReleaseListener : ReleaseListener
