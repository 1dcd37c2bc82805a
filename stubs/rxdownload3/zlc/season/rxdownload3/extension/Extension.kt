// Working replacement for RxDownload3's Extension, written from this project's calls.
package zlc.season.rxdownload3.extension

/**
 * An extension type registered with DownloadConfig.Builder.addExtension. The config keeps the
 * registered types; this replacement runs none of them (the app never asks for one).
 */
interface Extension
