/*
 * Builds the alphabetized, letter-grouped country list for a search query. getCountrySections
 * reads the language from the locale listener. filterCountryRules then pulls rules from the
 * CountryManager singleton, drops nameless ones and keeps case-insensitive name matches, while
 * getIndexLetter supplies each rule's index letter, which is cached on the rule. The kept rules
 * are sorted by letter and split into CountrySectionData runs.
 */
package com.didi.unifylogin.country;

import android.text.TextUtils;

import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.listener.ListenerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

public class CountrySortManager {

    public static final String LANGUAGE_ZH_CN = "zh-CN";

    /**
     * For zh-CN, takes the first letter of the first pinyin reading of the name's first character
     * ("zhong1" gives "z"); otherwise, or when pinyin4j has no reading, the first character
     * itself.
     */
    public static String getIndexLetter(String name, String language) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (LANGUAGE_ZH_CN.equals(language)) {
            String[] firstChar = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
            if (firstChar != null && firstChar.length > 0) {
                return firstChar[0].substring(0, 1);
            }
        }
        return name.substring(0, 1);
    }

    public static List<CountryListResponse.CountryRule> filterCountryRules(String queryString, String language) {
        List<CountryListResponse.CountryRule> source = CountryManager.getInstance().getCountryRules();
        List<CountryListResponse.CountryRule> result = new ArrayList<>();
        // Returns null, not an empty list, when the manager holds no rules.
        if (source == null) {
            return source;
        }
        for (CountryListResponse.CountryRule countryRule : source) {
            // Caches the letter on the rule object itself; an empty name yields null here and the
            // rule is skipped next.
            if (TextUtils.isEmpty(countryRule.letter)) {
                countryRule.letter = getIndexLetter(countryRule.name, language);
            }
            if (TextUtils.isEmpty(countryRule.name)) {
                continue;
            }
            if (TextUtils.isEmpty(queryString)) {
                result.add(countryRule);
            } else {
                // The query is upper-cased and trimmed, so " chi " matches "China".
                if (countryRule.name.toUpperCase().contains(queryString.toUpperCase().trim())) {
                    result.add(countryRule);
                }
            }
        }
        return result;
    }

    public static List<CountrySectionData> getCountrySections(String queryString) {
        String language = null;
        if (ListenerManager.getLocaleListener()!= null) {
            language = ListenerManager.getLocaleListener().getLanguage();
        }
        List<CountrySectionData> result = new ArrayList<>();
        List<CountryListResponse.CountryRule> countryRuleList = filterCountryRules(queryString, language);
        if (countryRuleList != null && countryRuleList.size() > 0) {
            Collections.sort(countryRuleList, new Comparator<CountryListResponse.CountryRule>() {
                @Override
                public int compare(CountryListResponse.CountryRule lhs, CountryListResponse.CountryRule rhs) {
                    if (TextUtil.isEmpty(lhs.letter) || (TextUtil.isEmpty(rhs.letter))) {
                        return 0;
                    }
                    String lhsLetter = lhs.letter;
                    String rhsLetter = rhs.letter;
                    return lhsLetter.compareTo(rhsLetter);
                }
            });
            // Starts with a null letter and is never added, so the first lettered rule opens a
            // real section.
            CountrySectionData section = new CountrySectionData();
            for (CountryListResponse.CountryRule rule : countryRuleList) {
                if (TextUtils.isEmpty(rule.letter)) {
                    continue;
                }
                // A new section opens whenever the letter differs from the previous rule's, so
                // sorted letters A, A, B give two sections.
                if (!rule.letter.equals(section.letter)) {
                    section = new CountrySectionData();
                    section.letter = rule.letter;
                    result.add(section);
                }
                section.countryRules.add(rule);
            }
        }
        return result;
    }

}
