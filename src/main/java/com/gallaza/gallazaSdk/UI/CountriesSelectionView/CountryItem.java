/*
 * Holds a lowercase country code, a display name that java.util.Locale builds from the code, and a
 * list position.
 */
package com.gallaza.gallazaSdk.UI.CountriesSelectionView;

import android.content.Context;

import java.util.Locale;

/**
 * A country as the lists show it. Country is another name of this class.
 */
public class CountryItem {

    private final String code;

    public String name;

    public int position;

    public CountryItem(String code) {
        this.code = code.toLowerCase(Locale.ROOT);
        // This constructor takes the device's default locale for the name, and position stays 0.
        this.name = new Locale("", code).getDisplayCountry();
    }

    /**
     * The name is given in the language of the context's configuration.
     */
    public CountryItem(CountryEnum country, int position, Context context) {
        this.code = country.getCode();
        this.position = position;
        // getDisplayCountry falls back to the code itself when the locale has no name for it.
        this.name = new Locale("", code).getDisplayCountry(context.getResources().getConfiguration().locale);
    }

    public String getCode() {
        return code;
    }
}
