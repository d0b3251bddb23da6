/*
 * Holds the current filter selections for a report: a status, a source and optional sort, region
 * and type filters. Instances come only from create(), which builds one and runs reset(). Setters
 * return the same object so calls can be chained. reset() or resetModel() restores the starting
 * values on an existing instance.
 */
package com.didi.sdk.business.core.broadorder.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FilterReportModel implements FilterReportModelI {

    /**
     * The initializer 3 never reaches a caller, because create() runs reset(), which sets the
     * status to 2.
     */
    public Integer reportStatus = 3;

    public int sourceFilter = 0;

    /**
     * Boxed so that null can mean no sort filter was chosen; reset() sets this field and the
     * region and type filters back to null.
     */
    public Integer sortFilter;

    public Integer regionFilter;

    public Integer typeFilter;

    /**
     * Private, so code outside the class must call create().
     */
    private FilterReportModel() {

    }


    /**
     * Calls reset() on the given model and returns that same instance; a null model throws
     * NullPointerException.
     */
    public static FilterReportModelI resetModel(FilterReportModelI model) {
        return model.reset();
    }

    public static FilterReportModelI create() {
        return new FilterReportModel().reset();
    }



    @Override
    public FilterReportModelI setSortFilter(int sortFilter) {
        this.sortFilter = sortFilter;
        return this;
    }

    @Override
    public Integer getReportStatus() {
        return this.reportStatus;
    }


    @Override
    public Integer getSourceFilter() {
        return this.sourceFilter;
    }



    @Override
    public Integer getTypeFilter() {
        return this.typeFilter;
    }

    @Override
    public Integer getRegionFilter() {
        return regionFilter;
    }

    @Override
    public FilterReportModelI setSourceFilter(int sourceFilter) {
        this.sourceFilter = sourceFilter;
        return this;
    }

    @Override
    public FilterReportModelI setRegionFilter(int regionfilter) {
        this.regionFilter = regionfilter;
        return this;
    }


    @Override
    public Integer getSortFilter() {
        return sortFilter;
    }

    @Override
    public FilterReportModelI setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
        return this;
    }


    @Override
    public FilterReportModelI setTypeFilter(int typeFilter) {
        this.typeFilter = typeFilter;
        return this;
    }


    @Override
    public FilterReportModelI reset() {
        this.reportStatus = FilterType.filterType2;
        sortFilter = null;
        regionFilter = null;
        typeFilter = null;
        sourceFilter = FilterType.filterType0;

        return this;
    }



    /**
     * 过滤条件 TYPE
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterType {

        int filterType0 = 0;
        int filterType1 = 1;
        int filterType2 = 2;
        int filterType3 = 3;
        int filterType4 = 4;
        int filterType5 = 5;
        int filterType6 = 6;
        int filterType7 = 7;
        int filterType8 = 8;
        int filterType9 = 9;
    }
}
