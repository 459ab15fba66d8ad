/*
 * Stand-in for ZlwAudioRecorder's com.zlw.main.recorderlib.recorder.RecordHelper (not served):
 * records from the microphone with android.media.AudioRecord on a worker thread into a file in
 * the record folder. start opens a new recording, pause stops reading and resume goes on in the
 * same file; stop ends it (a WAV file gets its header), reports FINISH and the file, and goes back
 * to IDLE. States, chunks, loudness and errors reach the listeners on the main thread, in order.
 */
package com.zlw.main.recorderlib.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    private static final int WAV_HEADER = 44;
    private static final RecordHelper INSTANCE = new RecordHelper();

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile RecordState state = RecordState.IDLE;
    private RecordConfig config;
    private File file;
    private Thread worker;
    private AudioRecord audioRecord;
    public RecordStateListener stateListener;
    public RecordResultListener resultListener;
    public RecordSoundSizeListener soundSizeListener;
    public RecordDataListener dataListener;

    public static RecordHelper getInstance() {
        return INSTANCE;
    }

    public RecordState getState() {
        return state;
    }

    public synchronized void start(RecordConfig config) {
        if (state != RecordState.IDLE) {
            return;
        }
        this.config = config;
        File dir = new File(config.getRecordDir());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            error("cannot make the record folder " + dir);
            return;
        }
        file = new File(dir, "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date())
                + config.getFormat().getExtension());
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (config.getFormat() == RecordConfig.RecordFormat.WAV) {
                out.write(new byte[WAV_HEADER]);
            }
        } catch (IOException e) {
            error("cannot write " + file + ": " + e.getMessage());
            return;
        }
        record();
    }

    public synchronized void resume() {
        if (state == RecordState.PAUSE) {
            record();
        }
    }

    public synchronized void pause() {
        if (state == RecordState.RECORDING) {
            halt();
            setState(RecordState.PAUSE);
        }
    }

    public synchronized void stop() {
        if (state == RecordState.IDLE) {
            return;
        }
        halt();
        setState(RecordState.STOP);
        File done = file;
        if (config.getFormat() == RecordConfig.RecordFormat.WAV) {
            writeWavHeader(done);
        }
        setState(RecordState.FINISH);
        main.post(() -> {
            if (resultListener != null) {
                resultListener.onResult(done);
            }
        });
        setState(RecordState.IDLE);
    }

    private void record() {
        int minBuffer = AudioRecord.getMinBufferSize(config.getSampleRate(), config.getChannelConfig(), config.getEncodingConfig());
        int bufferSize = Math.max(minBuffer, config.getSampleRate() / 10 * config.getChannelCount() * config.getBitsPerSample() / 8);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                    config.getChannelConfig(), config.getEncodingConfig(), bufferSize);
        } catch (IllegalArgumentException | SecurityException e) {
            error("cannot open the microphone: " + e.getMessage());
            return;
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            error("cannot open the microphone");
            return;
        }
        audioRecord = record;
        record.startRecording();
        setState(RecordState.RECORDING);
        File target = file;
        worker = new Thread(() -> read(record, target, bufferSize), "recorder");
        worker.start();
    }

    private void read(AudioRecord record, File target, int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        long bytesPerSecond = (long) config.getSampleRate() * config.getChannelCount() * config.getBitsPerSample() / 8;
        long started = System.nanoTime();
        long total = 0;
        try (FileOutputStream out = new FileOutputStream(target, true)) {
            while (!Thread.currentThread().isInterrupted()) {
                int n = record.read(buffer, 0, buffer.length);
                if (n < 0) {
                    break;
                }
                // The microphone gives audio at its own pace; a source that answers at once is
                // held to that pace.
                total += n;
                long ahead = n == 0 ? 10 : total * 1000 / bytesPerSecond - (System.nanoTime() - started) / 1_000_000;
                if (ahead > 0) {
                    try {
                        Thread.sleep(ahead);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                if (n == 0) {
                    continue;
                }
                out.write(buffer, 0, n);
                byte[] chunk = new byte[n];
                System.arraycopy(buffer, 0, chunk, 0, n);
                int soundSize = loudness(chunk);
                main.post(() -> {
                    if (dataListener != null) {
                        dataListener.onData(chunk);
                    }
                    if (soundSizeListener != null) {
                        soundSizeListener.onSoundSize(soundSize);
                    }
                });
            }
        } catch (IOException e) {
            error("cannot write " + target + ": " + e.getMessage());
        }
    }

    /** Stops reading and waits for the worker to finish writing. */
    private void halt() {
        if (worker != null) {
            worker.interrupt();
        }
        if (audioRecord != null) {
            audioRecord.stop();
        }
        if (worker != null) {
            try {
                worker.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (audioRecord != null) {
            audioRecord.release();
        }
        audioRecord = null;
        worker = null;
    }

    /** Decibels of a chunk of 16-bit samples. */
    private int loudness(byte[] chunk) {
        if (config.getBitsPerSample() != 16 || chunk.length < 2) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i + 1 < chunk.length; i += 2) {
            int sample = (short) ((chunk[i] & 0xff) | (chunk[i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / (chunk.length / 2));
        return rms < 1 ? 0 : (int) (20 * Math.log10(rms));
    }

    private void writeWavHeader(File wav) {
        try (RandomAccessFile out = new RandomAccessFile(wav, "rw")) {
            long dataLength = out.length() - WAV_HEADER;
            int channels = config.getChannelCount();
            int bits = config.getBitsPerSample();
            int byteRate = config.getSampleRate() * channels * bits / 8;
            out.seek(0);
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes((int) (dataLength + 36)));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) channels));
            out.writeInt(Integer.reverseBytes(config.getSampleRate()));
            out.writeInt(Integer.reverseBytes(byteRate));
            out.writeShort(Short.reverseBytes((short) (channels * bits / 8)));
            out.writeShort(Short.reverseBytes((short) bits));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes((int) dataLength));
        } catch (IOException e) {
            error("cannot write " + wav + ": " + e.getMessage());
        }
    }

    private void setState(RecordState newState) {
        state = newState;
        main.post(() -> {
            if (stateListener != null) {
                stateListener.onStateChange(newState);
            }
        });
    }

    private void error(String message) {
        main.post(() -> {
            if (stateListener != null) {
                stateListener.onError(message);
            }
        });
    }
}
