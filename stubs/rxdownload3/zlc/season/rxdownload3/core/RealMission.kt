// Working replacement for RxDownload3's internal mission runner, written from this project's calls.
package zlc.season.rxdownload3.core

import android.app.NotificationManager
import android.content.Context
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import okhttp3.Call
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Runs one download: a GET with the configured OkHttp client, written to "<file>.download" and
 * renamed to the target file when complete. Every status change goes to the mission's
 * processor, to the database record (when enabled) and to its notification (when enabled).
 */
internal class RealMission private constructor(private val mission: Mission) {

    private val processor: BehaviorProcessor<Status> = BehaviorProcessor.create()
    @Volatile private var status: Status = Normal()
    @Volatile private var call: Call? = null
    @Volatile private var future: Future<*>? = null
    @Volatile private var stopped = false

    init {
        fillDefaults()
        val file = targetFile()
        val saved = DownloadConfig.dbActor?.let { if (it.isExists(mission)) it.read(mission) else null }
        status = when {
            file.exists() && (saved == null || saved is Succeed) -> Succeed(file.length(), file.length())
            saved != null && saved !is Succeed -> saved
            else -> Normal()
        }
        if (saved == null) DownloadConfig.dbActor?.create(mission, status)
        processor.onNext(status)
    }

    fun flowable(): Flowable<Status> = processor.onBackpressureLatest()

    @Synchronized
    fun start() {
        if (status is Waiting || status is Downloading) return
        val file = targetFile()
        if (file.exists() && !mission.isOverwrite) {
            emit(Succeed(file.length(), file.length()))
            return
        }
        stopped = false
        emit(Waiting(status.downloadSize, status.totalSize))
        future = executor().submit { download() }
    }

    @Synchronized
    fun stop() {
        if (status !is Waiting && status !is Downloading) return
        stopped = true
        call?.cancel()
        future?.cancel(false)
        // Deleting the partial file means a later start fetches the whole file again from its
        // first byte, unlike RxDownload3, which keeps a suspended mission's partial data so that
        // starting it again resumes where it stopped.
        tempFile().delete()
        emit(Suspend(status.downloadSize, status.totalSize))
    }

    @Synchronized
    fun delete(deleteFile: Boolean) {
        stopped = true
        call?.cancel()
        future?.cancel(false)
        tempFile().delete()
        if (deleteFile) targetFile().delete()
        DownloadConfig.dbActor?.delete(mission)
        missions.remove(mission.tag)
        emit(Deleted())
    }

    private fun download() {
        if (stopped) return
        val temp = tempFile()
        var done = 0L
        var total = 0L
        try {
            temp.parentFile?.mkdirs()
            val request = Request.Builder().url(mission.url).get().build()
            val c = client.newCall(request)
            call = c
            c.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code()} for ${mission.url}")
                val body = response.body() ?: throw IOException("empty response for ${mission.url}")
                total = body.contentLength().coerceAtLeast(0L)
                emitIfRunning(Downloading(0L, total))
                body.byteStream().use { input ->
                    temp.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var lastEmit = System.currentTimeMillis()
                        while (true) {
                            if (stopped) return
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            val now = System.currentTimeMillis()
                            if (now - lastEmit >= 200) {
                                lastEmit = now
                                emitIfRunning(Downloading(done, total))
                            }
                        }
                    }
                }
            }
            if (stopped) return
            val target = targetFile()
            if (target.exists() && !target.delete()) throw IOException("cannot replace $target")
            if (!temp.renameTo(target)) throw IOException("cannot save $target")
            emitIfRunning(Succeed(done, if (total > 0) total else done))
        } catch (e: Exception) {
            temp.delete()
            emitIfRunning(Failed(done, total, e))
        } finally {
            call = null
        }
    }

    @Synchronized
    private fun emitIfRunning(newStatus: Status) {
        if (!stopped) emit(newStatus)
    }

    private fun emit(newStatus: Status) {
        status = newStatus
        if (newStatus !is Deleted) DownloadConfig.dbActor?.update(mission, newStatus)
        notifyStatus(newStatus)
        processor.onNext(newStatus)
    }

    private fun notifyStatus(newStatus: Status) {
        val context = DownloadConfig.context ?: return
        if (!DownloadConfig.enableNotification) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val id = mission.tag.hashCode()
        val notification = DownloadConfig.notificationFactory.build(context, mission, newStatus)
        if (notification == null) manager.cancel(id) else manager.notify(id, notification)
    }

    private fun fillDefaults() {
        if (mission.savePath.isEmpty()) mission.savePath = DownloadConfig.defaultSavePath
        if (mission.filename.isEmpty()) {
            mission.filename = mission.url.substringBefore('?').substringAfterLast('/').ifEmpty { mission.tag.hashCode().toString() }
        }
    }

    private fun targetFile() = File(mission.savePath, mission.filename)

    private fun tempFile() = File(mission.savePath, mission.filename + ".download")

    companion object {
        private val missions = ConcurrentHashMap<String, RealMission>()
        private val client by lazy { DownloadConfig.okHttpClientFactory.build() }
        @Volatile private var pool: ExecutorService? = null

        fun of(mission: Mission): RealMission = missions.getOrPut(mission.tag) { RealMission(mission) }

        fun configAutoStart() = DownloadConfig.autoStart

        @Synchronized
        private fun executor(): ExecutorService =
            pool ?: Executors.newFixedThreadPool(DownloadConfig.maxMission) { r ->
                Thread(r, "RxDownload").apply { isDaemon = true }
            }.also { pool = it }
    }
}
