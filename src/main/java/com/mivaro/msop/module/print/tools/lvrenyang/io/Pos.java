/*
 * Builds printer byte commands and writes them through one IO, which setIo can replace but ignores
 * null. Each command runs only when the IO reports connected, holds the IO lock for the write,
 * releases it in finally, and swallows any exception, so a failed or skipped print gives no signal
 * to the caller.
 */
package com.mivaro.msop.module.print.tools.lvrenyang.io;

import android.graphics.Bitmap;

public class Pos {

	private IO io = new IO();
	private ESCCmd cmd = new ESCCmd();

	private byte[] concat(byte[][] buffer) {
		int length = 0;
		for (int i = 0; i < buffer.length; ++i) {
			length += buffer[i].length;
		}
		byte[] newbuffer = new byte[length];
		length = 0;
		for (int i = 0; i < buffer.length; ++i) {
			for (int j = 0; j < buffer[i].length; ++j) {
				newbuffer[length++] = buffer[i][j];
			}
		}

		return newbuffer;
	}

	public IO getIo() {
		return io;
	}

	public void beep(int loops, int interval) {
		if (io.isConnected()) {
			io.lock();
			try {
				// Both arguments keep only their low eight bits, so 300 loops is sent as 44.
				io.write(new byte[] { 0x1B, 0x42, (byte) (loops & 255), (byte) (interval & 255) }, 0, 4);
			} catch (Exception e) {
				e.toString();
			} finally {
				io.unlock();
			}
		}
	}

	public void feedLine() {
		if (io.isConnected()) {
			io.lock();
			try {
				byte[] tosend = concat(new byte[][] { cmd.carriageReturn, cmd.lineFeed });
				io.write(tosend, 0, tosend.length);
			} catch (Exception e) {
				e.toString();
			} finally {
				io.unlock();
			}
		}
	}

	public void printBitmap(Bitmap bitmap, int imgWidth, int algrithm, int ESC0RasterQ1Column) {

		if (io.isConnected()) {
			io.lock();
			try {
				// Width rounds up to a multiple of eight, one byte per eight dots: 380 becomes
				// 384. Height keeps the aspect ratio, e.g. a 200x100 bitmap gives 100*384/200 =
				// 192.
				int w = (imgWidth + 7) / 8 * 8;
				int h = bitmap.getHeight() * w / bitmap.getWidth();

				Bitmap bmp = ImageProcessing.resizeImage(bitmap, w, h);

				int[] pixels = new int[w * h];
				bmp.getPixels(pixels, 0, w, 0, 0, w, h);

				byte[] grayData = ImageProcessing.toGrayscale(pixels);

				boolean[] binaryData = new boolean[w * h];

				// 0 selects threshold binarization, any other value dithering.
				if (algrithm == 0) {
					ImageProcessing.binarizeByThreshold(w, h, grayData, binaryData);
				} else {
					ImageProcessing.binarizeByDithering(w, h, grayData, binaryData);
				}

				byte[] tosend;

				if (ESC0RasterQ1Column == 0)
					tosend = ImageProcessing.toRasterCommand(binaryData, w, 0);
				else
					tosend = ImageProcessing.toColumnCommand(binaryData, w);

				io.write(tosend, 0, tosend.length);
			} catch (Exception e) {
				e.toString();
			} finally {
				io.unlock();
			}
		}
	}
	public void setIo(IO io) {
		if (io != null) {
			this.io = io;
		}

	}
}
