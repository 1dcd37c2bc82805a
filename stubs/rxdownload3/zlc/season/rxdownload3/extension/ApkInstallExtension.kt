// Working replacement for RxDownload3's ApkInstallExtension, written from this project's calls.
package zlc.season.rxdownload3.extension

/** The "install the downloaded apk" extension type (registered only; see [Extension]). */
class ApkInstallExtension : Extension
