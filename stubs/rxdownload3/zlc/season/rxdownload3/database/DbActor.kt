// Working replacement for RxDownload3's DbActor, written from this project's calls.
package zlc.season.rxdownload3.database

import zlc.season.rxdownload3.core.Mission
import zlc.season.rxdownload3.core.Status

/** Keeps a record of each download (mission and last status) across app starts. */
interface DbActor {
    fun init()
    fun isExists(mission: Mission): Boolean
    fun create(mission: Mission, status: Status)
    fun update(mission: Mission, status: Status)
    /** The last saved status, or null when there is no record. */
    fun read(mission: Mission): Status?
    fun delete(mission: Mission)
}
