/*
 * Runs the binary as a child process whose stderr is merged into stdout and whose stdin is
 * /dev/null. A daemon thread reads each output line and then the exit code, and posts every
 * listener call to the main looper. runningTask is cleared only in that final posted step, and a
 * second execute throws only while the process is still alive.
 */
package processing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ffmpeg.FFmpegLoadLibraryResponseHandler;
import ffmpeg.FfmpegListener;
import processerrors.CommandRunningException;
import processerrors.FfmpegException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ffmpeg Android library (its executor): runs Debian's /usr/bin/ffmpeg with the given
 * arguments, hands each output line to the listener as progress, reports success or failure by the exit code
 * and then finishes; every callback runs on the main looper.
 */
public class CommandExecutor {

    /** A running ffmpeg process. */
    public static class Task {
        public Process process;
        public volatile boolean cancelled;
    }

    public static String binary = "/usr/bin/ffmpeg";
    private static CommandExecutor instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Task runningTask;
    public Task loadTask;

    public static synchronized CommandExecutor getInstance(Context context) {
        if (instance == null) {
            instance = new CommandExecutor();
        }
        return instance;
    }

    public void loadBinary(FFmpegLoadLibraryResponseHandler handler) throws FfmpegException {
        if (!new File(binary).canExecute()) {
            throw new FfmpegException("ffmpeg not found at " + binary);
        }
        handler.onStart();
        handler.onSuccess();
        handler.onFinish();
    }

    public boolean isCommandRunning() {
        return runningTask != null && !isProcessCompleted(runningTask.process);
    }

    public static boolean isProcessCompleted(Process process) {
        return process == null || !process.isAlive();
    }

    public void execute(String[] command, FfmpegListener listener) throws CommandRunningException {
        if (isCommandRunning()) {
            throw new CommandRunningException("an ffmpeg command is already running");
        }
        List<String> args = new ArrayList<>();
        args.add(binary);
        args.addAll(Arrays.asList(command));
        Task task = new Task();
        try {
            task.process = new ProcessBuilder(args).redirectErrorStream(true)
                    .redirectInput(new File("/dev/null")).start();
        } catch (Exception e) {
            mainHandler.post(() -> {
                listener.onStart();
                listener.onFailure(String.valueOf(e.getMessage()));
                listener.onFinish();
            });
            return;
        }
        runningTask = task;
        mainHandler.post(listener::onStart);
        Thread reader = new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int exit = -1;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(task.process.getInputStream()))) {
                String line;
                while ((line = in.readLine()) != null) {
                    output.append(line).append('\n');
                    String progress = line;
                    mainHandler.post(() -> listener.onProgress(progress));
                }
                exit = task.process.waitFor();
            } catch (Exception e) {
                output.append(e.getMessage());
            }
            String out = output.toString();
            boolean success = exit == 0 && !task.cancelled;
            mainHandler.post(() -> {
                if (runningTask == task) {
                    runningTask = null;
                }
                if (task.cancelled) {
                    listener.onCanceled();
                } else if (success) {
                    listener.onSuccess(out);
                } else {
                    listener.onFailure(out);
                }
                listener.onFinish(out);
            });
        }, "ffmpeg");
        reader.setDaemon(true);
        reader.start();
    }
}
