/*
 * Groups country rules under one index letter, forming one section of the country list.
 */
package com.didi.unifylogin.country;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import java.util.ArrayList;
import java.util.List;

public class CountrySectionData {

    public List<CountryListResponse.CountryRule> countryRules = new ArrayList<>();

    /**
     * Shared index letter of the section; null until the grouping code sets it.
     */
    public String letter;

    @Override
    public String toString() {
        return "CountrySectionData{" +
                "countryRules=" + countryRules +
                ", letter=" + letter +
                '}';
    }
}
