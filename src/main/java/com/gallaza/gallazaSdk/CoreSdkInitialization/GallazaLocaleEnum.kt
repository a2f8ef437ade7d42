/*
 * Pairs each language constant with the lowercase two-letter code held in its locale field.
 */
package com.gallaza.gallazaSdk.CoreSdkInitialization

/**
 * Each constant's name is its locale code in upper case, so a code converts to its constant by
 * case change alone.
 */
enum class GallazaLocaleEnum(
/**
 * Gets the locale of particular enum
 * @return locale string
 */
    val locale: String
) {
    EN("en"),
    LT("lt"),
    BG("bg"),
    PL("pl"),
    RU("ru"),
    RO("ro"),
    LV("lv"),
    FR("fr"),
    IT("it"),
    DE("de"),
    ES("es"),
    SV("sv"),
    ET("et"),
    CS("cs"),
    NL("nl"),
    UK("uk"),
    PT("pt"),
    VI("vi"),
    SK("sk"),
    ID("id"),
    HI("hi"),
    TH("th"),
    HU("hu"),
    DA("da"),
    EL("el"),
    HR("hr"),
    NO("no"),
    SR("sr"),
    FI("fi"),
    TR("tr"),
    ZH("zh");
}
