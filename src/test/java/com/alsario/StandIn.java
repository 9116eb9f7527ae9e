package com.alsario;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alsario.service.LazyJobService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs the Twitter and Blogger stand-in of stubs/ for the tests, as the README starts it, and
 * reads the posts it prints.
 */
public final class StandIn {

    private final Process process;
    private final BlockingQueue<String> posts = new LinkedBlockingQueue<String>();

    public StandIn() throws IOException {
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StandInServer.java")
                .redirectErrorStream(true).start();
        final BufferedReader output = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String first = output.readLine();
        if (first == null || !first.contains("listening")) {
            throw new IOException("the stand-in did not start: " + first);
        }
        Thread reader = new Thread() {
            @Override
            public void run() {
                try {
                    for (String line = output.readLine(); line != null; line = output.readLine()) {
                        posts.add(line);
                    }
                } catch (IOException e) {
                    // the stand-in has stopped
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    /** The next post that the stand-in accepted, or null when none comes within a few seconds. */
    public String nextPost() throws InterruptedException {
        return posts.poll(5, TimeUnit.SECONDS);
    }

    public void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    /** Waits for the running jobs to end, then lets the main looper hand their messages on. */
    public static void finishJobs() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof LazyJobService) {
                thread.join(20000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
