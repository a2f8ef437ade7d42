/*
 * Lists three plain states, NotSkip, Skip and Success, with no data attached.
 */
package com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model

enum class SkipAnalysisEnum {
    NotSkip,
    Skip,
    Success
}
