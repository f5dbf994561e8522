/*
 * Encodes PCM audio into AAC with the platform MediaCodec encoder, optionally framing each packet
 * with an ADTS header. initialize must run first, because it creates, configures (64 kbit/s, AAC
 * LC) and starts the codec that fireAudio and release use. Each fireAudio call hands one PCM chunk
 * to the codec and then collects at most one encoded packet without waiting. Output therefore lags
 * input, and a call can return 0 even though its input was accepted. getConfig builds
 * codec-specific config bytes separately through AudioSpecificConfig and does not touch the codec.
 */
package com.prirara.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AudioEncoder {
    private final String TAG = "AudioEncoder";
    private MediaCodec mediaCodec;
    private static final String MINE_TYPE = "audio/mp4a-latm";
    private String codecName;
    /**
     * Set by initialize; when true, fireAudio reserves the first 7 bytes of the output array for
     * an ADTS header.
     */
    private boolean adts = false;

    public AudioEncoder(){
    }


    // Writes a 7-byte ADTS header (AAC LC, 44.1 kHz, 2 channels) for a frame of packetlen bytes, header included.
    private void addADTStoPacket(byte[] packet, int packetlen) {
        int profile = 2;
        int freqIdx = 4;
        int chanCfg = 2;

        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        // Byte 2 packs the profile minus one, the sampling index and the top channel bit:
        // (1<<6)+(4<<2)+0 = 0x50.
        packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        // The 13-bit frame length is split over bytes 3 to 5; for packetlen 107, byte 3 = 0x80 +
        // (107>>11) = 0x80, byte 4 = 107>>3 = 13, byte 5 = (3<<5)+0x1F = 0x7F.
        packet[3] = (byte) (((chanCfg & 3) << 6) + (packetlen >> 11));
        packet[4] = (byte) ((packetlen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetlen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;

    }

    /**
     * Writes the same header fields as addADTStoPacket, but after two leading bytes 0xAF 0x01, so
     * the header occupies bytes 2 to 8.
     */
    private void addADTStoPacket0(byte[] packet, int packetLen) {
        int profile = 2;


        int freqIdx = 4;
        int chanCfg = 2;
        packet[0] = (byte) 0xAF;
        packet[1] = (byte) 0x01;
        packet[2] = (byte) 0xFF;
        packet[3] = (byte) 0xF1;
        packet[4] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        packet[5] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        packet[6] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[7] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[8] = (byte) 0xFC;
    }


    /**
     * Returns the number of bytes written into aac: the packet size, plus 7 when ADTS is on, or 0
     * when no packet was ready or the API level is below 16.
     */
    public int fireAudio(byte[] data, int len, final byte[] aac) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
            ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
            // A timeout of -1 blocks until the codec frees an input buffer.
            int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1 );
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.put(data);
                mediaCodec.queueInputBuffer(inputBufferIndex, 0, len, System.nanoTime() , 0);
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int outputBufferIndex = -1;
            int outSize = 0;
            // Timeout 0 only polls; a negative index such as try-again-later or a format or buffer
            // change leaves outSize at 0.
            outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0 );

            if (outputBufferIndex >= 0) {
                if (adts) {
                    outSize = bufferInfo.size + 7;

                    ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                    // The header is written first with the full frame length, then the payload is
                    // copied after it at offset 7.
                    addADTStoPacket(aac, outSize);
                    outputBuffer.get(aac, 7, bufferInfo.size);
                } else {
                    outSize = bufferInfo.size;
                    ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                    outputBuffer.get(aac, 0, bufferInfo.size);
                }

                // Returning the buffer lets the codec reuse it; without this the encoder runs out
                // of output buffers.
                mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
            }
            return outSize;
        }
        return 0;
    }



    /**
     * Passes 2 as the profile, the same value the ADTS header and the LC setting in initialize
     * use.
     */
    public byte[] getConfig(int sampleRate,int channelCount) {
        AudioSpecificConfig audioSpecificConfig = AudioSpecificConfig.getTag(2, sampleRate, channelCount);
        return audioSpecificConfig.getData();
    }

    /**
     * samplebits is not used in the codec setup. An IOException from creating the encoder is only
     * logged, and the method returns normally either way.
     */
    protected void initialize(int samplerate, int channelcount, int samplebits, boolean adts) {
        Log.e(TAG, "initialize");
        this.adts = adts;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mediaCodec = MediaCodec.createEncoderByType(MINE_TYPE);
                MediaFormat mediaFormat = MediaFormat.createAudioFormat(MINE_TYPE, samplerate, channelcount);
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
                mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mediaCodec.start();
            }
        } catch (IOException e) {
            Log.e(TAG, "initialize:" + e.getMessage());
            e.printStackTrace();
        }
        Log.e(TAG, "initialize:success");
    }

    /**
     * Stops and then releases the codec; does nothing when initialize never created one.
     */
    public void release() {
        if(mediaCodec!=null&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            mediaCodec.stop();
            mediaCodec.release();
        }
    }

}
