package events

import androidx.lifecycle.MutableLiveData

/** LiveData of one-time true/false events, such as the app going to or coming from background. */
class EventLiveData : MutableLiveData<Event<Boolean>>()
