// Stand-in for the native library loader's install record (record.InstallRecord), not available here: the loader's library record.
package record

typealias InstallRecord = com.didi.tools.ultron.loader.model.SoRecord
