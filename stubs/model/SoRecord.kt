// Stand-in for the record types of the native library loader's model package (model.SoRecord, model.BootInfo), not available here: the loader's library record.
package model

typealias SoRecord = com.didi.tools.ultron.loader.model.SoRecord

typealias BootInfo = com.didi.tools.ultron.loader.model.SoRecord
