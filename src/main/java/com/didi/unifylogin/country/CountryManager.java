package com.didi.unifylogin.country;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The country list the backend sent and the country the user's phone number belongs to; the
 * number format of that country is the one PhoneUtils applies.
 */
public class CountryManager {

    private static final CountryManager INSTANCE = new CountryManager();

    private volatile List<CountryListResponse.CountryRule> countryRules;
    private volatile CountryListResponse.CountryRule currentRule;

    private CountryManager() {
    }

    public static CountryManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the backend's list; the current country becomes the list's default when none is chosen. */
    public void setCountryList(CountryListResponse response) {
        if (response == null || response.countries == null) {
            return;
        }
        countryRules = new ArrayList<>(response.countries);
        if (currentRule == null) {
            CountryListResponse.CountryRule def = getCountryRule(response.defaultCountryId);
            if (def != null) {
                currentRule = def;
            }
        }
    }

    public List<CountryListResponse.CountryRule> getCountryRules() {
        return countryRules;
    }

    /** The rule of the country with that id in the kept list, or null. */
    public CountryListResponse.CountryRule getCountryRule(int countryId) {
        List<CountryListResponse.CountryRule> rules = countryRules;
        if (rules == null) {
            return null;
        }
        for (CountryListResponse.CountryRule rule : rules) {
            if (rule != null && rule.country_id == countryId) {
                return rule;
            }
        }
        return null;
    }

    public void setCountryRule(CountryListResponse.CountryRule rule) {
        currentRule = rule;
    }

    public CountryListResponse.CountryRule getCurrentRule() {
        return currentRule;
    }

    public CountryListResponse.CountryRule getCurrentCountry() {
        return currentRule;
    }

    /** Calling code of the current country ("86"), or null when none is chosen. */
    public String getCountryCode() {
        CountryListResponse.CountryRule rule = currentRule;
        return rule == null ? null : rule.calling_code;
    }

    /** Id of the current country as text, or null when none is chosen. */
    public String getCountryId() {
        CountryListResponse.CountryRule rule = currentRule;
        return rule == null ? null : String.valueOf(rule.country_id);
    }
}
