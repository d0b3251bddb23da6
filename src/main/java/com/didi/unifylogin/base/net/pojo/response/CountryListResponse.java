package com.didi.unifylogin.base.net.pojo.response;

import java.util.List;

/** The countries a phone number can belong to, with their calling codes and number formats. */
public class CountryListResponse extends BaseResponse {
    public List<CountryRule> countries;
    public int defaultCountryId;

    public static class CountryRule {
        public int country_id;
        public String name;
        /** Calling code without "+", e.g. "86". */
        public String calling_code;
        /** Digit groups of a number, "X" a digit, e.g. "XXX XXXX XXXX". */
        public String format;
        /** Index letter of the country list; filled from the name when missing. */
        public String letter;

        @Override
        public String toString() {
            return "CountryRule{" + country_id + "," + name + ",+" + calling_code + "," + letter + "}";
        }
    }
}
