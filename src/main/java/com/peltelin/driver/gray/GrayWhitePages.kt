/*
 * Holds a one-entry list of page names, exposed statically to Java.
 */
package com.peltelin.driver.gray

class GrayWhitePages {
    companion object {
        private const val HOME_PAGE = "MainActivity"

        @JvmStatic
        val whitePages: List<String> = listOf(HOME_PAGE)
    }
}
