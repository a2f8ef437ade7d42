package enrollment

import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIServiceOptional

/** The liveness enrollment endpoints. */
typealias EnrollmentApiService = APIServiceOptional
