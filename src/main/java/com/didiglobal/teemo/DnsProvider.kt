package com.didiglobal.teemo

import okhttp3.Dns

/** The resolver the detector looks its ping host up with; the system's unless the app sets another. */
class DnsProvider {
    @Volatile var dns: Dns = Dns.SYSTEM

    companion object {
        @JvmStatic val instance = DnsProvider()
    }
}
