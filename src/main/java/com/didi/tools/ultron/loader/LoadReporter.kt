package com.didi.tools.ultron.loader

/** The configuration's reporter of load and download events. */
typealias LoadReporter = Reporter
