/*
 * Abstraction for sending an error report, delivering the response body as a Single.
 */
package app.identification2

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

interface ErrorReportExecutor {
    fun execute(): Single<ResponseBody>
}
