/*
 * Plays GIF animations in Robolectric tests using the JDK's GIF reader instead of the native
 * decoder. The AssetFileDescriptor constructor reads the whole file, and open decodes every frame
 * up front into ARGB arrays along with each frame's position, delay, disposal method and
 * transparency. open also reads the logical screen size, background colour and loop count. Each
 * renderFrame call composites one frame into the caller's Bitmap: dispose applies the previous
 * frame's disposal first, then frameDuration advances the frame index and the loop. The shared
 * fields currentIndex, currentLoop, nextStartTime and lastFrameRemainder carry the playback
 * position between calls, and saveRemainder and restoreRemainder pause and resume the time left on
 * the shown frame.
 */
package com.belvotec.android.host;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

/**
 * The device's GIF decoding for pl.droidsonroids.gif, whose decoder is a native library built for
 * Android ABIs only: this stands in for GifInfoHandle, the class that calls it. It reads the GIF's
 * size, frames, frame delays and loop count from the bytes (the JDK's GIF reader) and renders frame
 * after frame into the drawable's buffer, returning each frame's delay as the native renderFrame
 * does, so the library's own GifDrawable schedules the frames, tells its AnimationListeners when a
 * loop ends, and stops after the last loop. Registered for all tests in robolectric.properties.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    /**
     * Milliseconds given to a frame whose graphic control extension has a delayTime of 0 or 1.
     */
    private static final int DEFAULT_FRAME_DURATION_MS = 100;

    private int width;
    private int height;
    /**
     * ARGB fill for the first frame's canvas; stays 0, fully transparent, when there is no global
     * colour table or the first frame is transparent.
     */
    private int background;
    /**
     * True only when no frame sets the transparent flag and the first frame covers the whole
     * logical screen from its origin.
     */
    private boolean opaque;
    private Frame[] frames;
    private int loopCount;
    /**
     * Index of the frame the next renderFrame call draws; frameDuration advances it after each
     * draw.
     */
    private int currentIndex;
    /**
     * Counts finished loops only when loopCount is above 0; with an endless loop (0) it stays 0
     * until a reset.
     */
    private int currentLoop;
    /**
     * Wall-clock milliseconds at which the next frame is due; saveRemainder measures the pause
     * from it.
     */
    private long nextStartTime;
    /**
     * -1 means no remainder is saved; any other value is the milliseconds that were left on the
     * shown frame when it was paused.
     */
    private long lastFrameRemainder = -1;
    /**
     * Canvas saved before drawing a frame whose disposal is restoreToPrevious, so that the next
     * frame can start from it.
     */
    private int[] backup;
    private boolean recycled;

    /**
     * One decoded frame: its rectangle within the logical screen, its delay in milliseconds, the
     * disposal method name from the metadata, the transparent flag, and its pixels stored row by
     * row with width entries per row.
     */
    private static final class Frame {
        int left;
        int top;
        int width;
        int height;
        int delay;
        String disposal;
        boolean transparent;
        int[] pixels;
    }

    /** No native library to load on the JVM. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * Reads the whole stream before decoding; an IOException from reading or decoding reaches the
     * caller, and try-with-resources closes the stream either way.
     */
    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        try (InputStream in = afd.createInputStream()) {
            open(in.readAllBytes());
        }
    }

    private void open(byte[] bytes) throws IOException {
        // Takes the first registered GIF reader; next() throws NoSuchElementException if the
        // runtime has none.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            reader.setInput(in);
            // Passing true lets the reader scan the whole stream to count the frames, so a count
            // of 0 is known before any metadata is read.
            int count = reader.getNumImages(true);
            if (count < 1) {
                throw new IOException("no frames in the GIF");
            }
            // The native GIF stream format supplies the logical screen size and the global colour
            // table used for the background.
            IIOMetadataNode stream = (IIOMetadataNode) reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0");
            IIOMetadataNode screen = child(stream, "LogicalScreenDescriptor");
            width = Integer.parseInt(screen.getAttribute("logicalScreenWidth"));
            height = Integer.parseInt(screen.getAttribute("logicalScreenHeight"));
            IIOMetadataNode table = child(stream, "GlobalColorTable");
            frames = new Frame[count];
            opaque = true;
            for (int i = 0; i < count; i++) {
                IIOMetadataNode meta = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode desc = child(meta, "ImageDescriptor");
                IIOMetadataNode control = child(meta, "GraphicControlExtension");
                Frame f = new Frame();
                f.left = Integer.parseInt(desc.getAttribute("imageLeftPosition"));
                f.top = Integer.parseInt(desc.getAttribute("imageTopPosition"));
                // The decoded image covers only the frame's own rectangle; renderFrame places it
                // later at left and top.
                BufferedImage image = reader.read(i);
                f.width = image.getWidth();
                f.height = image.getHeight();
                // getRGB converts the pixels to default ARGB, so the transparent colour index
                // comes out with alpha 0, which renderFrame skips.
                f.pixels = image.getRGB(0, 0, f.width, f.height, null, 0, f.width);
                if (control != null) {
                    // as the library: a delay of 0 or 1 centisecond plays at its default speed
                    int cs = Integer.parseInt(control.getAttribute("delayTime"));
                    // For example, a delayTime of 5 centiseconds gives 50 ms, and a delayTime of 1
                    // gives 100 ms.
                    f.delay = cs > 1 ? cs * 10 : DEFAULT_FRAME_DURATION_MS;
                    f.disposal = control.getAttribute("disposalMethod");
                    // GIF metadata writes boolean attributes as the strings "TRUE" and "FALSE".
                    f.transparent = "TRUE".equals(control.getAttribute("transparentColorFlag"));
                }
                opaque &= !f.transparent;
                IIOMetadataNode apps = child(meta, "ApplicationExtensions");
                for (Node n = apps == null ? null : apps.getFirstChild(); n != null; n = n.getNextSibling()) {
                    IIOMetadataNode app = (IIOMetadataNode) n;
                    byte[] data = (byte[]) app.getUserObject();
                    // The loop sub-block starts with byte 1, followed by a little-endian 16-bit
                    // count. For example, {1, 3, 0} gives 3 loops, and {1, 0, 0} gives 0, which
                    // frameDuration treats as endless. A later frame's extension overwrites an
                    // earlier one.
                    if (("NETSCAPE".equals(app.getAttribute("applicationID")) || "ANIMEXTS".equals(app.getAttribute("applicationID")))
                            && data != null && data.length >= 3 && data[0] == 1) {
                        loopCount = (data[1] & 0xff) | (data[2] & 0xff) << 8;
                    }
                }
                frames[i] = f;
            }
            Frame first = frames[0];
            // A first frame that is offset or smaller than the screen leaves uncovered pixels, so
            // the image is not opaque.
            opaque &= first.left == 0 && first.top == 0 && first.width >= width && first.height >= height;
            // The background colour is taken only when the first frame is not transparent;
            // otherwise it stays 0.
            if (table != null && !first.transparent) {
                int index = Integer.parseInt(table.getAttribute("backgroundColorIndex"));
                for (Node n = table.getFirstChild(); n != null; n = n.getNextSibling()) {
                    IIOMetadataNode e = (IIOMetadataNode) n;
                    if (Integer.parseInt(e.getAttribute("index")) == index) {
                        // Alpha is forced to full. For example, red 255, green 0, blue 0 gives
                        // 0xffff0000.
                        background = 0xff000000 | Integer.parseInt(e.getAttribute("red")) << 16
                                | Integer.parseInt(e.getAttribute("green")) << 8 | Integer.parseInt(e.getAttribute("blue"));
                    }
                }
            }
        } finally {
            // Releases the reader whether decoding succeeded or threw.
            reader.dispose();
        }
    }

    /**
     * Searches direct children only and returns the first one with that node name, or null.
     */
    private static IIOMetadataNode child(IIOMetadataNode parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (name.equals(n.getNodeName())) {
                return (IIOMetadataNode) n;
            }
        }
        return null;
    }

    /** Draws the current frame and moves on; returns the time until the next frame, or -1 when the last loop has ended. */
    @Implementation
    protected synchronized long renderFrame(Bitmap buffer) {
        if (recycled) {
            return -1;
        }
        long start = System.currentTimeMillis();
        // The canvas spans the whole logical screen; the buffer is read and written as width by
        // height, so it must be at least that large.
        int[] canvas = new int[width * height];
        // Frame 0 starts from the background colour. Later frames start from the bitmap's pixels,
        // which still hold the previous result, with the previous frame's disposal applied.
        if (currentIndex == 0) {
            java.util.Arrays.fill(canvas, background);
        } else {
            buffer.getPixels(canvas, 0, width, 0, 0, width, height);
            dispose(canvas);
        }
        Frame f = frames[currentIndex];
        // Both bounds clip the frame, so any pixels that fall outside the logical screen are
        // dropped.
        for (int y = 0; y < f.height && f.top + y < height; y++) {
            for (int x = 0; x < f.width && f.left + x < width; x++) {
                int p = f.pixels[y * f.width + x];
                // Only pixels with non-zero alpha overwrite the canvas; transparent ones let the
                // earlier content show through.
                if (p >>> 24 != 0) {
                    canvas[(f.top + y) * width + f.left + x] = p;
                }
            }
        }
        buffer.setPixels(canvas, 0, width, 0, 0, width, height);
        // This call must follow the drawing, because it advances currentIndex and dispose relies
        // on currentIndex - 1 being the frame drawn last.
        long duration = frameDuration();
        // A duration of 0 marks the last frame of the last loop: the frame is drawn, then -1 is
        // returned.
        if (duration == 0) {
            return -1;
        }
        // The time spent drawing is subtracted and the result clamped at 0. For example, a 100 ms
        // delay with 30 ms spent drawing returns 70, and the next frame is due at start + 70.
        long delay = Math.max(0, duration - (System.currentTimeMillis() - start));
        nextStartTime = start + delay;
        return delay;
    }

    /** What the previous frame leaves for the current one: its area cleared, or the canvas before it. */
    private void dispose(int[] canvas) {
        Frame prev = frames[currentIndex - 1];
        // The area is cleared to 0 rather than to the background colour. When the previous frame
        // is frame 0, restoreToPrevious also clears, because no canvas existed before it.
        if ("restoreToBackgroundColor".equals(prev.disposal) || currentIndex == 1 && "restoreToPrevious".equals(prev.disposal)) {
            for (int y = prev.top; y < Math.min(height, prev.top + prev.height); y++) {
                for (int x = prev.left; x < Math.min(width, prev.left + prev.width); x++) {
                    canvas[y * width + x] = 0;
                }
            }
        } else if ("restoreToPrevious".equals(prev.disposal) && backup != null) {
            System.arraycopy(backup, 0, canvas, 0, canvas.length);
        }
        // The canvas is saved before the current frame draws over it, so the call for the
        // following frame can restore it.
        if ("restoreToPrevious".equals(frames[currentIndex].disposal)) {
            backup = canvas.clone();
        }
    }

    /** The shown frame's delay; steps to the next frame, to the next loop, or stays on the last frame of the last loop (0). */
    private long frameDuration() {
        // The delay is read before currentIndex moves, so the returned duration belongs to the
        // frame just drawn.
        long duration = frames[currentIndex].delay;
        if (++currentIndex >= frames.length) {
            // Example with loopCount 2 and 3 frames: after frame 2 of loop 0, 0 + 1 < 2, so
            // currentLoop becomes 1 and the index returns to 0. After frame 2 of loop 1 the test
            // fails, so currentLoop becomes 2, which equals loopCount, and the duration is 0.
            if (loopCount == 0 || currentLoop + 1 < loopCount) {
                if (loopCount > 0) {
                    currentLoop++;
                }
                currentIndex = 0;
            } else {
                currentLoop++;
                // Steps back to the last frame so getCurrentFrameIndex reports it and currentIndex
                // stays a valid array index.
                currentIndex--;
                duration = 0;
            }
        }
        return duration;
    }

    @Implementation
    protected synchronized boolean reset() {
        if (recycled) {
            return false;
        }
        // Returns playback to frame 0 of loop 0 and drops any saved remainder; the next
        // renderFrame refills the canvas from the background.
        nextStartTime = 0;
        currentLoop = 0;
        currentIndex = 0;
        lastFrameRemainder = -1;
        return true;
    }

    @Implementation
    protected synchronized void saveRemainder() {
        // Skips the save when a remainder is already held, so a second pause keeps the first
        // value, and also for single-frame images and recycled handles.
        if (recycled || lastFrameRemainder != -1 || currentIndex == frames.length || frames.length == 1) {
            return;
        }
        // Time left until the next frame is due, clamped to 0 if the frame is already overdue.
        lastFrameRemainder = Math.max(0, nextStartTime - System.currentTimeMillis());
    }

    @Implementation
    protected synchronized long restoreRemainder() {
        // Returns -1 when nothing is saved, for a single frame, or when a finite animation has
        // finished all its loops.
        if (recycled || lastFrameRemainder == -1 || frames.length == 1 || loopCount > 0 && currentLoop == loopCount) {
            return -1;
        }
        long remainder = lastFrameRemainder;
        // Schedules the next frame from the current time and clears the saved value, so each save
        // is restored at most once.
        nextStartTime = System.currentTimeMillis() + remainder;
        lastFrameRemainder = -1;
        return remainder;
    }

    @Implementation
    protected synchronized void recycle() {
        recycled = true;
    }

    @Implementation
    protected synchronized boolean isRecycled() {
        return recycled;
    }

    @Implementation
    protected synchronized int getLoopCount() {
        return loopCount;
    }

    @Implementation
    protected void setLoopCount(int loopCount) {
        // The check runs outside the lock; the accepted range 0 to 65535 matches the two-byte
        // field in the loop extension.
        if (loopCount < 0 || loopCount > Character.MAX_VALUE) {
            throw new IllegalArgumentException("Loop count of range <0, 65535>");
        }
        synchronized (this) {
            this.loopCount = loopCount;
        }
    }

    @Implementation
    protected synchronized int getCurrentFrameIndex() {
        return currentIndex;
    }

    @Implementation
    protected synchronized int getCurrentLoop() {
        return currentLoop;
    }

    @Implementation
    protected synchronized int getWidth() {
        return width;
    }

    @Implementation
    protected synchronized int getHeight() {
        return height;
    }

    @Implementation
    protected synchronized int getNumberOfFrames() {
        return frames.length;
    }

    @Implementation
    protected synchronized boolean isOpaque() {
        return opaque;
    }
}
