// Stand-in for customer.io's logger (customer.io is not served): what the push module logs.
package logging

interface Logger {
    fun info(message: String)
}
