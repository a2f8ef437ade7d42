/*
 * Declares three liveness POST endpoints, each sending a JSON body and returning a Single that
 * performs the request when subscribed. The paths have no leading slash, so they resolve under the
 * path part of the base URL of whatever Retrofit instance builds this interface.
 */
package com.gallaza.gallazaSdk.networking.domain.utils.apiservies;

import io.reactivex.rxjava3.core.Single;

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck;
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.IdCheckRequestBody;
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.IdCheckResponseBody;
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.LivenessEnrollmentModel;
import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessEnrollmentResponseModel;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface APIServiceOptional {

    /**
     * Verification and enrollment both return LivenessEnrollmentResponseModel, so their results
     * are parsed by the same model.
     */
    @POST("liveliness/verify/v3")
    @Headers("Content-Type: application/json")
    Single<LivenessEnrollmentResponseModel> checkLiveliness(@Body LivenessCheck livenessCheck);

    @POST("liveliness/enrollment/v4")
    @Headers("Content-Type: application/json")
    Single<LivenessEnrollmentResponseModel> enrollUserLiveness(@Body LivenessEnrollmentModel livenessEnrollmentModel);

    @POST("liveliness/verify-id/v3")
    @Headers("Content-Type: application/json")
    Single<IdCheckResponseBody> verifyIdLiveness(@Body IdCheckRequestBody idCheckRequestBody);
}
