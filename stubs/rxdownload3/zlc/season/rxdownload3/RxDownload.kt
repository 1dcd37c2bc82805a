// Working replacement for RxDownload3's RxDownload, written from this project's calls.
package zlc.season.rxdownload3

import io.reactivex.Flowable
import io.reactivex.Maybe
import zlc.season.rxdownload3.core.Mission
import zlc.season.rxdownload3.core.RealMission
import zlc.season.rxdownload3.core.Status

/**
 * Starts, stops and deletes downloads and reports their status. Missions with the same tag are
 * one download. DownloadConfig.init must have run first.
 */
object RxDownload {

    /** The status of the mission now and at every change; with [autoStart] (or the config's) it also starts it. */
    fun create(mission: Mission, autoStart: Boolean = false): Flowable<Status> {
        val real = RealMission.of(mission)
        if (autoStart || RealMission.configAutoStart()) real.start()
        return real.flowable()
    }

    /** Queues the download (a file already there is kept unless the mission overwrites). */
    @JvmStatic
    fun start(mission: Mission): Maybe<Any> = Maybe.fromCallable<Any> {
        RealMission.of(mission).start()
        Any()
    }

    /** Stops the download; what was fetched so far is dropped. */
    @JvmStatic
    fun stop(mission: Mission): Maybe<Any> = Maybe.fromCallable<Any> {
        RealMission.of(mission).stop()
        Any()
    }

    /** Stops the download and forgets it; with [deleteFile] the saved file goes too. */
    fun delete(mission: Mission, deleteFile: Boolean = false): Maybe<Any> = Maybe.fromCallable<Any> {
        RealMission.of(mission).delete(deleteFile)
        Any()
    }
}
