/*
 * Null-object IExperiment that carries no data: key and name are empty strings, and each getter
 * hands back the caller's default. Instances hold no state, so equals treats any two
 * EmptyExperiment objects as equal and hashCode depends only on the class.
 */
package com.didichuxing.apollo.sdk;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

    public class EmptyExperiment implements IExperiment {
        @Override
        public String getKey() {
            return "";
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public String getString(String paramName, @NonNull String defaultValue) {
            return defaultValue;
        }

        /**
         * getInt and getDouble unbox defaultValue, so a null default throws NullPointerException
         * despite the annotation.
         */
        @Override
        public int getInt(String paramName, @NonNull Integer defaultValue) {
            return defaultValue;
        }

        @Override
        public double getDouble(String paramName, @NonNull Double defaultValue) {
            return defaultValue;
        }

        @Override
        public <T> T getObject(String paramName, @NonNull T defaultValue) {
            return defaultValue;
        }

        @Override
        public JSONObject toJson() {
            // Keeps the same shape as a real experiment's JSON, with testKey taken from getKey and
            // an empty params object.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("testKey", getKey());
                JSONObject json = new JSONObject();
                jsonObject.put("params", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof EmptyExperiment)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = getClass().hashCode();
            result = result * 31;
            return result;
        }
    }
