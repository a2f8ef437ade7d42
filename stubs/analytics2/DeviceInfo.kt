// Stand-in for customer.io's store of the device's counters (customer.io is not served): ints kept
// under a key.
package analytics2

interface DeviceInfo {
    fun saveInt(value: Int, key: String): Boolean

    fun loadInt(key: String): Int
}
