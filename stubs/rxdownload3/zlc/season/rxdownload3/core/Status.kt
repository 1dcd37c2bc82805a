// Working replacement for RxDownload3's Status, written from this project's calls.
package zlc.season.rxdownload3.core

/**
 * The state of a download with its progress: [downloadSize] bytes of [totalSize] (0 when the
 * server gives no length). The subclass tells the state.
 */
open class Status(var downloadSize: Long = 0L, var totalSize: Long = 0L) {
    override fun toString(): String = "${javaClass.simpleName}($downloadSize/$totalSize)"
}

/** Not started. */
class Normal(downloadSize: Long = 0L, totalSize: Long = 0L) : Status(downloadSize, totalSize)

/** Queued until a download slot is free. */
class Waiting(downloadSize: Long = 0L, totalSize: Long = 0L) : Status(downloadSize, totalSize)

/** Running. */
class Downloading(downloadSize: Long = 0L, totalSize: Long = 0L) : Status(downloadSize, totalSize)

/** Stopped before the end; starting again downloads from the beginning. */
class Suspend(downloadSize: Long = 0L, totalSize: Long = 0L) : Status(downloadSize, totalSize)

/** Ended with [throwable]. */
class Failed(downloadSize: Long = 0L, totalSize: Long = 0L, val throwable: Throwable) : Status(downloadSize, totalSize)

/** The whole file is saved. */
class Succeed(downloadSize: Long = 0L, totalSize: Long = 0L) : Status(downloadSize, totalSize)

/** Removed. */
class Deleted(downloadSize: Long = 0L, totalSize: Long = 0L) : Status(downloadSize, totalSize)
