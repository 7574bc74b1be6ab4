package com.welvaren.sdk.base.translate;

/**
 * Holds the one Translator that getInstance hands out.
 */
enum TranslatorHolder {

    INSTANCE;

    private final Translator translator;

    TranslatorHolder() {
        this.translator = new Translator();
    }

    public Translator getTranslator() {
        return translator;
    }
}
