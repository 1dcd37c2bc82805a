// Working replacement for RxDownload3's Mission, written from this project's calls.
package zlc.season.rxdownload3.core

/**
 * One download: the file at [url] saved as [filename] in [savePath] (empty: the configured
 * default path, and the last part of the url). With [isOverwrite] false a file already there is
 * kept and reported as downloaded; with true it is downloaded again and replaced.
 * Missions with the same [tag] (the url unless set) are the same download.
 */
open class Mission(
    var url: String,
    var filename: String = "",
    var savePath: String = "",
    var isOverwrite: Boolean = false
) {
    var tag: String = url
}
