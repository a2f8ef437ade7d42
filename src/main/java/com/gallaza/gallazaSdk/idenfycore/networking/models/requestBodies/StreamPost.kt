/*
 * Request body posting one captured image or video zip for a step, with an analysis-skip flag and
 * a bundle string.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import com.squareup.moshi.Json

class StreamPost(@field:Json(name = "authToken") var authToken: String?,
                 @field:Json(name = "image") var image: String?,
                 @field:Json(name = "step") var step: String?,
                 @field:Json(name = "skipAnalysis") var skipAnalysis: Boolean?,
                 @field:Json(name = "videoZip") var videoZip: String?,
                 @field:Json(name = "bundle") var bundle: String?) {

    /**
     * Prints all six fields, image and video contents included; a null field prints as null.
     */
    override fun toString(): String {
        return "StreamPost{" +
                "authToken='" + authToken + '\'' +
                ", image='" + image + '\'' +
                ", step='" + step + "', skipAnalysis='" + skipAnalysis + '\'' + ", videoZip='" + videoZip + "', bundle='" + bundle + "'}"
    }
}
