package com.gallaza.gallazaSdk.idenfycore.presentation.models

/** Which instruction a capture step shows before the camera: the face one, the document one, or none. */
enum class InstructionEnum {
    FACE_GENERIC,
    DOCUMENT_GENERIC,
    INSTRUCTION_NOT_NEEDED
}
