package app.gallaza

import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentDataAfterAnalyzationDTO
import documentconfig.DocumentConfig

/**
 * As an object, it is a single stateless instance shared by all callers.
 */
object DtoToResultMapper : (DocumentDataAfterAnalyzationDTO) -> DocumentConfig {
  override fun invoke(dto: DocumentDataAfterAnalyzationDTO): DocumentConfig {
    return toDocumentInfo(dto)
  }
}
