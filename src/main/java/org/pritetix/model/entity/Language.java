/*
 * Holds a language's locale, text direction and names for display; two services with the same
 * locale and language name yield equal Language values, so a set collapses them into one picker
 * entry.
 */
package org.pritetix.model.entity;

import java.util.Objects;

/**
 * The language of one or more services, as shown in the language pickers; made by
 * Service.asLanguage(). Equal when locale and names match.
 */
public class Language {

    private String serviceIsoLocale;
    private boolean rtl;
    private String languageName;
    private String languageNameLocalized;

    public Language(String serviceIsoLocale, boolean rtl, String languageName, String languageNameLocalized) {
        this.serviceIsoLocale = serviceIsoLocale;
        this.rtl = rtl;
        this.languageName = languageName;
        this.languageNameLocalized = languageNameLocalized;
    }

    public String getServiceIsoLocale() {
        return serviceIsoLocale;
    }

    public boolean isRtl() {
        return rtl;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageNameLocalized() {
        return languageNameLocalized;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Language)) {
            return false;
        }
        Language other = (Language) o;
        // rtl and languageNameLocalized are ignored, so values differing only there are one
        // language; nulls in the compared fields match each other.
        return Objects.equals(serviceIsoLocale, other.serviceIsoLocale)
                && Objects.equals(languageName, other.languageName);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields equals compares, keeping hashed sets consistent.
        return Objects.hash(serviceIsoLocale, languageName);
    }
}
