package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import zb.JsonField

class StreamPost(@field:JsonField(name = "authToken") var authToken: String?,
                 @field:JsonField(name = "image") var image: String?,
                 @field:JsonField(name = "step") var step: String?,
                 @field:JsonField(name = "skipAnalysis") var skipAnalysis: Boolean?,
                 @field:JsonField(name = "videoZip") var videoZip: String?,
                 @field:JsonField(name = "bundle") var bundle: String?) {

    /**
     * Every field is printed in full, so long image, videoZip or bundle strings make the output
     * equally long; a null skipAnalysis prints as null.
     */
    override fun toString(): String {
        return "StreamPost{" +
                "authToken='" + authToken + '\'' +
                ", image='" + image + '\'' +
                ", step='" + step + "', skipAnalysis='" + skipAnalysis + '\'' + ", videoZip='" + videoZip + "', bundle='" + bundle + "'}"
    }
}
