package com.didi.tools.ultron.loader

/** The configuration's controller; the loader calls none of its members. */
interface Controller
