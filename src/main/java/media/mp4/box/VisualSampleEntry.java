/*
 * Models a visual sample entry box, typed "avc1" by default, holding frame size, resolutions,
 * frame count, compressor name and depth. getBox writes the header, then a fixed 78-byte body,
 * then child boxes through writeContainer, and getSize adds up the same parts. equals and hashCode
 * serialize the whole box and compare or hash the bytes, so I/O errors there surface as
 * RuntimeException.
 */
package media.mp4.box;

import app.device.StringBytes;

import encoding.BoxWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.Arrays;

public final class VisualSampleEntry extends VersionedBox {
	private int width;
	private int height;

	private double horizontalResolution = 72.0;
	private double verticalResolution = 72.0;

	private int frameCount = 1;

	private String compressorName = "";

	private int depth = 24;
	private long[] predefined = new long[3];

	public VisualSampleEntry() {
		super("avc1");
	}

	public VisualSampleEntry(String type) {
		super(type);
	}

	public final void resetFrameCount() {
		this.frameCount = 1;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void resetHorizontalResolution() {
		this.horizontalResolution = 72.0;
	}

	public final void resetVerticalResolution() {
		this.verticalResolution = 72.0;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	@Override
	public final boolean equals(Object object) {
		boolean success;

		if(this == object) {
			success = true;
		}
		else if(object != null && VisualSampleEntry.class == object.getClass()) {
			VisualSampleEntry sampleEntry = (VisualSampleEntry)object;

			ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
			ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
			try {
				this.getBox(Channels.newChannel(stream1));
			}
			catch(IOException exception) {
				throw new RuntimeException(exception);
			}
			try {
				sampleEntry.getBox(Channels.newChannel(stream2));
			}
			catch(IOException exception) {
				throw new RuntimeException(exception);
			}

			// Equality covers every serialized field and child box, so any change that alters the
			// output changes the result.
			success = Arrays.equals(stream1.toByteArray(), stream2.toByteArray());
		}
		else {
			success = false;
		}

		return success;
	}

	@Override
	public final void getBox(WritableByteChannel channel) throws IOException {
		channel.write(this.getHeader());

		// The body is a fixed 78 bytes: six leading bytes stay zero, then version and the fields
		// below follow in order, ending with depth and a final 16-bit 65535.
		ByteBuffer buffer = ByteBuffer.allocate(78);
		buffer.position(6);

		BoxWriter.writeUInt16(this.version, buffer);
		BoxWriter.writeUInt16(0, buffer);
		BoxWriter.writeUInt16(0, buffer);

		// Each long is narrowed to int, so only its low 32 bits are written.
		buffer.putInt((int)this.predefined[0]);
		buffer.putInt((int)this.predefined[1]);
		buffer.putInt((int)this.predefined[2]);

		BoxWriter.writeUInt16(this.width, buffer);
		BoxWriter.writeUInt16(this.height, buffer);

		BoxWriter.writeFixedPoint1616(buffer, this.horizontalResolution);

		BoxWriter.writeFixedPoint1616(buffer, this.verticalResolution);

		buffer.putInt((int)0L);

		BoxWriter.writeUInt16(this.frameCount, buffer);

		buffer.put((byte)(StringBytes.length(this.compressorName) & 255));
		buffer.put(StringBytes.toBytes(this.compressorName));

		// Pad the compressor name field to its fixed size.
		int length = StringBytes.length(this.compressorName);
		// Length byte, name and padding together take 32 bytes; a 10-byte name gets 21 zero bytes.
		do {
			if(length >= 31) {
				break;
			}
			buffer.put((byte)0);
			length++;
		}
		while(true);
		BoxWriter.writeUInt16(this.depth, buffer);

		BoxWriter.writeUInt16(65535, buffer);

		// Rewinding sends all 78 bytes from position 0, including the six untouched leading bytes.
		channel.write((ByteBuffer)buffer.rewind());

		this.writeContainer(channel);
	}

	@Override
	public final long getSize() {
		long size = this.getContainerSize() + 78L;

		// A 64-bit size header is needed once the box no longer fits in 32 bits.
		int headerSize = size + 8L >= 4294967296L ? 16: 8;
		// For example, 20 bytes of children give 98, plus an 8-byte header, 106 in total.
		return size + headerSize;
	}

	@Override
	public final int hashCode() {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try {
			this.getBox(Channels.newChannel(stream));
		}
		catch(IOException exception) {
			throw new RuntimeException(exception);
		}

		// Hashing the same bytes that equals compares keeps the two consistent.
		return Arrays.hashCode(stream.toByteArray());
	}

	public final void setCompressorNameAvc() {
		this.compressorName = "AVC Coding";
	}

	public final void resetDepth() {
		this.depth = 24;
	}
}
