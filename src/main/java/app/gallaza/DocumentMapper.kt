/*
 * Builds a DocumentConfig from an analysis DTO, replacing each null field with a default: an empty
 * string for the type and processing ids, false for NFC support, and an empty list for
 * identification steps. Additional steps are rebuilt one by one into a new map.
 */
package app.gallaza

import app.documents.SettingsMapper
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentDataAfterAnalyzationDTO
import documentconfig.AdditionalStep
import documentconfig.DocumentConfig

/**
 * Converts dto to domain objects.
 */
fun toDocumentInfo(documentDataAfterAnalyzationDTO: DocumentDataAfterAnalyzationDTO): DocumentConfig {

    val name = documentDataAfterAnalyzationDTO.documentType.run {
        if(this == null) "" else this
    }

    val isNfcSupported = documentDataAfterAnalyzationDTO.nfcSupported.run {
        if(this == null) false else this
    }

    val identificationSteps = documentDataAfterAnalyzationDTO.identificationSteps.run {
        if(this == null) emptyList() else this
    }

    val additionalSteps = documentDataAfterAnalyzationDTO.additionalSteps
    // Stays empty when the DTO has no additional steps, because the forEach below is skipped on
    // null.
    val stepsWithTexts = mutableMapOf<String, AdditionalStep>()


    additionalSteps?.forEach {
        val stepName = it.key
        // Null texts become an empty map, and settings are converted through
        // SettingsMapper.toSerializableMap.
        val stepWithText = AdditionalStep(
            it.value.texts.run { if(this == null) emptyMap() else this },
            SettingsMapper.toSerializableMap(it.value.settings)
        )
        // Keeps the DTO's key for each step.
        stepsWithTexts[stepName] = stepWithText
    }

    val processingId = documentDataAfterAnalyzationDTO.processingId.run {
        if(this == null) "" else this
    }

    val frontProcessingId = documentDataAfterAnalyzationDTO.frontProcessingId.run {
        if(this == null) "" else this
    }

    val backProcessingId = documentDataAfterAnalyzationDTO.backProcessingId.run {
        if(this == null) "" else this
    }

    // The DTO's nfcSupported flag is passed on as nfcRequired.
    return DocumentConfig(
        documentType = name,
        nfcRequired = isNfcSupported,
        identificationSteps = identificationSteps,
        additionalSteps = stepsWithTexts,
        processingId = processingId,
        frontProcessingId = frontProcessingId,
        backProcessingId = backProcessingId
    )
}
