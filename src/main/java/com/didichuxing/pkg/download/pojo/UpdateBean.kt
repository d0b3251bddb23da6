package com.didichuxing.pkg.download.pojo

import com.google.gson.annotations.SerializedName

/** The update service's answer: the packages whose newest version differs from the device's. */
class UpdateBean {
    @SerializedName("pkgs")
    var pkgs: List<PkgsBean>? = null

    class PkgsBean {
        @SerializedName("resource")
        var resource: String = ""

        /** "h5" (web pages, resource = the pages' host) or "rn". */
        @SerializedName("type")
        var type: String = ""

        @SerializedName("version")
        var version: String = ""

        @SerializedName("url")
        var url: String = ""

        @SerializedName("md5")
        var md5: String = ""

        @SerializedName("module_name")
        var moduleName: String = ""
    }
}
