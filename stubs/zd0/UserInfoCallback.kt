// Stand-in for the poi SDK's user-info callback under its shipped package (zd0.UserInfoCallback), not available here: the poibase callback.
package zd0

typealias UserInfoCallback = com.sdk.poibase.UserInfoCallback
