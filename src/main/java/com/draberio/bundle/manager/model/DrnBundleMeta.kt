package com.draberio.bundle.manager.model

/**
 * A bundle's meta.json: its modules (JS files by module name), assets and the modules it takes
 * from other bundles (subModules).
 */
class DrnBundleMeta {
    var name: String = ""
    var version: String = ""
    var modules: List<Module> = emptyList()
    var assets: List<Asset> = emptyList()
    var subModules: List<SubModule> = emptyList()

    class Module {
        var name: String = ""
        var path: String? = null
    }

    class Asset {
        var path: String = ""
    }

    /** A module of another bundle (name, version) that this bundle uses. */
    class SubModule {
        var name: String = ""
        var version: String = ""
        var moduleName: String = ""
        var path: String? = null
    }
}
