package events

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner

/** Whether the app is in the background: true once the process stops, false once it starts again. */
class ProgressStateSource : DefaultLifecycleObserver {

    private val state = MutableLiveData<Boolean>()

    private var attached = false

    /** Starts following the process lifecycle on first call; must run on the main thread. */
    fun getState(): LiveData<Boolean> {
        if (!attached) {
            attached = true
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
        return state
    }

    override fun onStart(owner: LifecycleOwner) {
        state.value = false
    }

    override fun onStop(owner: LifecycleOwner) {
        state.value = true
    }
}
