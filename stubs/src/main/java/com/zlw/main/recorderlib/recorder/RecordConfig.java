/*
 * Stand-in for ZlwAudioRecorder's com.zlw.main.recorderlib.recorder.RecordConfig (not served):
 * the format, sample rate, encoding, channel and folder of recordings.
 */
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

public class RecordConfig {

    public enum RecordFormat {
        /**
         * Only PCM and WAV exist here. The library's RecordFormat also has MP3.
         */
        PCM(".pcm"), WAV(".wav");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    private RecordFormat format = RecordFormat.WAV;
    private int sampleRate = 16000;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private String recordDir;

    public RecordFormat getFormat() {
        return format;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public int getEncodingConfig() {
        return encodingConfig;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public int getChannelCount() {
        return channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    /** Bits of one sample: 8 or 16. */
    public int getBitsPerSample() {
        return encodingConfig == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    public String getRecordDir() {
        return recordDir;
    }

    public RecordConfig setRecordDir(String recordDir) {
        this.recordDir = recordDir;
        return this;
    }
}
