package com.gallaza.gallazaSdk.providerselection.domain.models

/**
 * One entry of the MFA method dropdown: hint is the word matched against the provider's raw
 * code-receiving options, titleRes the entry's title (General entries carry the raw option text as
 * titleString instead), and method the MFA method it answers with.
 */
sealed class MFAMethodClass(val hint: String, val titleRes: Int?, val method: MFAMethodEnum)

class MFAMethodSecurityQuestion(hint: String, titleRes: Int, method: MFAMethodEnum) :
    MFAMethodClass(hint, titleRes, method)

class MFAMethodCode(hint: String, titleRes: Int, method: MFAMethodEnum) :
    MFAMethodClass(hint, titleRes, method)

class MFAMethodGeneral(hint: String, titleRes: Int?, val titleString: String, method: MFAMethodEnum) :
    MFAMethodClass(hint, titleRes, method)
