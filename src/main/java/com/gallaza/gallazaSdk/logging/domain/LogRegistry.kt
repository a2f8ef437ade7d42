/*
 * Holds a process-wide, insertion-ordered map from tag to accumulated messages.
 * InstanceProvider.getInstance creates the shared instance on first use, and the companion can
 * replace it, drop it or empty it.
 */
package com.gallaza.gallazaSdk.logging.domain

class LogRegistry {
    private val tagValues = LinkedHashMap<String, String>()

    object InstanceProvider {
        fun getInstance(): LogRegistry {
            if (LogRegistry.getInstance() == null) {
                LogRegistry.setInstance(LogRegistry())
            }
            return LogRegistry.getInstance()!!
        }
    }

    /**
     * Overwrites any earlier Info value, and a later addEntry with tag Info appends to it.
     */
    fun setVersionInfo(versionString: String) {
        tagValues["Info"] = versionString
    }

    fun addEntry(tag: String, message: String) {
        // Repeated tags append: adding "x" and then "y" under one tag stores "x | y".
        if (tagValues.containsKey(tag)) {
            val existingMessage = tagValues[tag]
            tagValues[tag] = "$existingMessage | $message"
        } else {
            tagValues[tag] = message
        }
    }

    /**
     * Returns the live map itself, so callers see later entries and can change it.
     */
    fun getTagValues(): LinkedHashMap<String, String> {
        return tagValues
    }

    companion object {
        private var instance: LogRegistry? = null

        fun getInstance(): LogRegistry? {
            return instance
        }

        fun setInstance(instanceToSet: LogRegistry?) {
            instance = instanceToSet
        }

        fun clearInstance() {
            instance = null
        }

        /**
         * Empties the current registry's entries; the instance stays until clearInstance.
         */
        fun release() {
            instance?.tagValues?.clear()
        }
    }
}
