package com.gallaza.gallazaSdk.features.questionnaire.domain.models

/** The server names each type by its constant. */
enum class QuestionTypeEnum {
    TEXT,
    SELECT_MULTI,
    COLOR,
    COUNTRY,
    DATE,
    DATETIME,
    EMAIL,
    FILE,
    FLOAT,
    INTEGER,
    PASSWORD,
    RADIO,
    SELECT,
    CHECKBOX,
    TEL,
    TEXT_AREA,
    TIME,
    URL,
    LIST,
}
