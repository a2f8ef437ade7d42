package app.gallaza

import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentDataAfterAnalyzationDTO
import documentconfig.DocumentConfig

object DtoMapper : (DocumentDataAfterAnalyzationDTO) -> DocumentConfig {
    override fun invoke(it: DocumentDataAfterAnalyzationDTO): DocumentConfig {
        return toDocumentInfo(it)
    }
}
