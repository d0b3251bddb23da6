/*
 * Defines the contract for a chainable filter report model. It adds int constants grouped as
 * filter type codes, reset codes 1001 to 1004, and default values.
 */
package com.didi.sdk.business.core.broadorder.api.model;

public interface FilterReportModelI {

    int sortFilterType = 3;

    int typeFilterType = 6;

    int regionFilterType = 4;

    int reportStatusType = 5;

    int sourceFilterType = 0;

    int resetReportStatus = 1001;
    int resetSortFilter = 1002;
    int resetTypeFilter = 1003;
    int resetRegionFilter = 1004;

    // 设置排序
    FilterReportModelI setSortFilter(int sortFilter);

    /**
     * Getters return Integer while setters take int, so an implementation may report null for a
     * filter that was never set.
     */
    Integer getReportStatus();

    Integer getSourceFilter();

    Integer getTypeFilter();

    Integer getRegionFilter();

    FilterReportModelI setSourceFilter(int sourceFilter);

    FilterReportModelI setRegionFilter(int regionFilter);

    Integer getSortFilter();

    FilterReportModelI setReportStatus(int reportStatus);

    FilterReportModelI setTypeFilter(int typeFilter);

    FilterReportModelI reset();

    int reportStatusDefault = 1;
    int sourceFilterDefault = 1;
    int regionFilterDefault = 2;
    int sortFilterDefault = 2;

}
