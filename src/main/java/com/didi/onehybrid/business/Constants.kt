/*
 * Top-level constants for the hybrid web layer: string error codes, header names and values, event
 * and broadcast keys, a cache size cap, size multipliers, a user agent token, and a JavaScript
 * template whose eight %s slots fill window.FKMetrics fields in order, the first unquoted and the
 * rest as quoted strings. Each value is a const val, so it is inlined into callers at compile time
 * and a change takes effect only after those callers are recompiled.
 */
package com.didi.onehybrid.business

const val ACTIVE = 2

const val ATTRS_SENSITIVE_PARAM_MONITOR_FROM = "from"

const val ATTRS_SENSITIVE_PARAM_MONITOR_FROM_VALUE = 10023

const val ATTRS_SENSITIVE_PARAM_MONITOR_PARAM = "param"

const val ATTRS_SENSITIVE_PARAM_MONITOR_PATH = "path"

const val DEBUG_MONITOR_ENABLE = "webview_debug_monitor_enable"

const val DISK = 3

const val ENTRY_BODY = 1

const val ENTRY_COUNT = 2

/**
 * Slot index 0, paired with ENTRY_BODY at 1; ENTRY_COUNT of 2 equals the number of slots, so
 * adding a slot means raising it.
 */
const val ENTRY_METADATA = 0

const val ERROR_CODE_CALLBACK = "401"

const val ERROR_CODE_INVALID_ARGUMENTS = "400"

const val ERROR_CODE_NO_INTERFACE = "402"

const val ERROR_CODE_NO_MODULE = "403"

/**
 * Standard CORS response header name.
 */
const val FUSION_HEADER_ACCESS_ORIGIN = "Access-Control-Allow-Origin"

const val FUSION_HEADER_KEY = "fusion_source"

const val FUSION_HEADER_SOURCE_CACHE = "cache"

const val FUSION_HEADER_SOURCE_NET = "net"

const val FUSION_HEADER_SOURCE_OFFLINE = "offline"

const val FUSION_OFFLINE_DEF_EVENT = "0"

const val FUSION_OFFLINE_DOWNLOAD_EVENT = "1"

const val FUSION_OFFLINE_DOWNLOAD_EVENT_MSG = 1

const val FUSION_OFFLINE_EVENT_BROADCAST_RECEIVER = "fusion_offline_event"

const val FUSION_OFFLINE_EVENT_TYPE = "fusion_offline_event_type"

const val FUSION_UA = "FusionKit/2.0.0"

const val FUSION_URL_SENSITIVE_KRY = "param_key"

const val FUSION_URL_SENSITIVE_PARAM = "fusion_url_sensitive_param"

const val FUSION_URL_SENSITIVE_VALUE = "param_value"

const val FUSION_WEB_PERFORMANCE_EVENT = "tech_fusion_web_performace"

const val HTTP = 5

const val HYBRID_DIR = "fusioncache"

const val LOW_MEMORY_MAX_SIZE_MULTIPLIER = 0.1f

/**
 * 150 * 1024 * 1024 = 157,286,400 bytes, typed Long by the 150L literal.
 */
const val MAX_DIR_LEN = 150L * 1024 * 1024

/**
 * Any size multiplied by this gives 0, while LOW_MEMORY_MAX_SIZE_MULTIPLIER at 0.1f gives a tenth,
 * e.g. 100 of 1000.
 */
const val MAX_SIZE_MULTIPLIER = 0.0f

const val OFFLINE = 1

const val OMEGA_EVENT_SENSITIVE_PARAM_MONITOR = "tech_sensitive_param_monitor"

const val SYSTEM = 4

const val TRACE_ID_LENGTH = 11

// Script template that publishes page load metrics to window.FKMetrics
const val UPLOAD_JS = "javascript:(function () { \n                             window.FKMetrics={}; \n                              window.FKMetrics.webviewLoadTime = %s;\n                               window.FKMetrics.behavior_id='%s'; \n                               window.FKMetrics.launch_state='%s'; \n                               window.FKMetrics.net_state='%s'; \n                               window.FKMetrics.brand='%s'; \n                               window.FKMetrics.async_load='%s'; \n                               window.FKMetrics.login_state='%s'; \n                               window.FKMetrics.prior_start_web='%s'; \n                              })();"

const val VERSION = 202206

const val WEB_ASSEMBLER = "webAssembler"

const val WEB_DELEGATE = "webDelegate"

const val WHITE_CHECKER = "whiteChecker"
