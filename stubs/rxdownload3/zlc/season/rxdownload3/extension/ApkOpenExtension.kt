// Working replacement for RxDownload3's ApkOpenExtension, written from this project's calls.
package zlc.season.rxdownload3.extension

/** The "open the installed apk" extension type (registered only; see [Extension]). */
class ApkOpenExtension : Extension
