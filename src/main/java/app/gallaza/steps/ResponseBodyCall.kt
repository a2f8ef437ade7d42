package app.gallaza.steps

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

/* Defines a contract for a data fetching operation that emits a ResponseBody. */
interface ResponseBodyCall {

    /**
     * Executes the data fetching logic.
     * @return A Single that will emit the fetched data as a ResponseBody object
     * on success, or an error on failure.
     */
    fun execute(): Single<ResponseBody>
}
