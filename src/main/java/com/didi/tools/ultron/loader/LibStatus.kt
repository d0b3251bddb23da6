package com.didi.tools.ultron.loader

/** Whether a library file is in the loader's folder with the record's hash. */
enum class LibStatus { NOT_EXIST, EXIST }
