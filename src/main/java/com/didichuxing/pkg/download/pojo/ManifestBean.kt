package com.didichuxing.pkg.download.pojo

/**
 * One offline package as this device holds it: its resource name and type, the version on the
 * device, where its downloaded file is, and its config (the module it holds).
 */
class ManifestBean(
    var resource: String = "",
    var type: String = "",
    var localVersion: String = "",
    var localPath: String = "",
    var config: Config = Config()
) {
    class Config(var moduleName: String = "")
}
