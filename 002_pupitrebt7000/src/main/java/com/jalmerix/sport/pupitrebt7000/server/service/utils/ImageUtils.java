package com.jalmerix.sport.pupitrebt7000.server.service.utils;

import com.madgag.gif.fmsware.AnimatedGifEncoder;
import com.madgag.gif.fmsware.GifDecoder;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Utils for image treatment
 *
 */
public class ImageUtils {

	/**
	 *
	 * Allows to check if the gif is animated or not
	 * @param gifFile the gif to compute
	 * @return true if animated, else false
	 */
	public static boolean isAnimatedGif(final File gifFile) {
		// Any failure from here on, including a missing or unreadable file, is caught below and
		// reported as "not animated".
		try (ImageInputStream iis = ImageIO.createImageInputStream(gifFile)) {
			 // No reader is found when the content is not an image format ImageIO knows.
			 Iterator<ImageReader> readers = ImageIO.getImageReaders(iis);
	            if (!readers.hasNext()) {
	                return false;
	            }

	            // Only the first matching reader is used.
	            ImageReader reader = readers.next();
	            reader.setInput(iis);
	            // Passing true makes the reader scan the whole stream, because a GIF header does
	            // not hold its frame count. This can be slow on large files.
	            int numImages = reader.getNumImages(true);
	            return numImages > 1;
	    } catch (Exception e) {
	        // Any exception means "not animated", so callers cannot tell a still image from a read
	        // error.
	        return false;
	    }
	}

	/**
	 *
	 * Allows to resize a gif
	 * @param input the source gif file (can be animated or not)
	 * @param output the output image
	 * @param maxWidth the maximum width
	 * @param maxHeight the maximum height
	 * @throws Exception an exception
	 */
	public static void resizeGif(final File input, final File output, final int maxWidth, final int maxHeight) throws Exception {
		GifDecoder decoder = new GifDecoder();
        // The whole GIF is decoded into memory before anything is written. A still image comes
        // back as a single frame.
        int status = decoder.read(new FileInputStream(input));
        // Stops before the output file is opened, so an unreadable input leaves the output
        // untouched.
        if (status != GifDecoder.STATUS_OK) {
            throw new IllegalArgumentException("Impossible de lire le GIF : " + input.getName());
        }

        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        // The output file is created or truncated here.
        try (FileOutputStream out = new FileOutputStream(output)) {
        encoder.start(out);
        // Copies the source loop count so the resized GIF repeats the same way.
        encoder.setRepeat(decoder.getLoopCount());

        for (int i = 0; i < decoder.getFrameCount(); i++) {
            BufferedImage frame = decoder.getFrame(i);
            int delay = decoder.getDelay(i);

            // Resize frame, keeping the aspect ratio
            double ratio = Math.min(
                    (double) maxWidth / frame.getWidth(),
                    (double) maxHeight / frame.getHeight()
            );
            // The ratio fits the frame inside both bounds, and the cast truncates. For example,
            // 400x200 with max 100x100 gives ratio min(0.25, 0.5) = 0.25, so 100x50. A frame
            // smaller than both bounds is enlarged.
            int w = (int) (frame.getWidth() * ratio);
            int h = (int) (frame.getHeight() * ratio);

            Image scaled = frame.getScaledInstance(w, h, Image.SCALE_SMOOTH);
            // ARGB keeps the transparency of the scaled frame.
            BufferedImage resizedFrame = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = resizedFrame.createGraphics();
            g2d.drawImage(scaled, 0, 0, null);
            g2d.dispose();

            // The delay must be set before addFrame, because the encoder applies the current delay
            // to the next frame added.
            encoder.setDelay(delay);
            encoder.addFrame(resizedFrame);
        }

        // Writes the GIF trailer and flushes. Without it the output file is incomplete.
        encoder.finish();
        }
   }



}
