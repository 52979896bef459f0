/*
 * Runs an ILongRunningCommand on the calling thread and retries it after each IOException, up to
 * maxTries attempts. A Timer interrupts that thread once one overall deadline passes, and that
 * deadline covers all attempts and retry pauses together. When the loop ends, at most one callback
 * reports the outcome. The timer is then cancelled and the thread's interrupt flag is cleared.
 */
package net.meldelio.library.backend.download.network;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import net.meldelio.library.classes.util.MyLog;

public class TimeoutRunnable implements Runnable {
    private static final String TAG = TimeoutRunnable.class.getName();

    private ILongRunningCommand realRunnable;
    private int timeoutMillis;
    private Timer timeoutTimer;
    private Thread runnerThread;
    private int maxTries;
    private int retryTimoutMillis;


    public TimeoutRunnable (int timeoutMillis, int retryTimoutMillis, int maxTries, ILongRunningCommand runnable){
        this.realRunnable = runnable;
        this.timeoutMillis = timeoutMillis;
        this.maxTries = maxTries;
        this.retryTimoutMillis = retryTimoutMillis;
    }

    @Override
    public void run() {
        MyLog.v(TAG, "run");
        // Kept in a field so the timer task, which runs on the Timer's own thread, knows which
        // thread to interrupt.
        this.runnerThread = Thread.currentThread();
        timeoutTimer = new Timer();

        TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                MyLog.v(TAG, "timeoutTimer fired");
                if (runnerThread.isAlive() && !runnerThread.isInterrupted()) {
                    MyLog.i(TAG, "timeoutTimer interruping thread");
                    runnerThread.interrupt();
                }
            }

        };

        MyLog.v(TAG, "Starting timer in " + this.timeoutMillis + " ms");
        timeoutTimer.schedule(timeoutTask, this.timeoutMillis);

        MyLog.v(TAG, "running realRunnable");
        IOException thrownException = null;
        boolean completed = false;
        int tries = 0;
        // With maxTries 0 the body never runs and neither callback fires. With maxTries 3 and a
        // command that always fails, there are three attempts, each followed by a
        // retryTimoutMillis pause.
        while (tries < this.maxTries && !Thread.currentThread().isInterrupted()) {
            thrownException = null;
            try {
                this.realRunnable.run();
                MyLog.i(TAG, "server call and parse success: " + tries);
                completed = true;
                break;
            } catch (IOException e) {
                thrownException = e;
                try {
                    Thread.sleep(this.retryTimoutMillis);
                } catch (InterruptedException e1) {
                    // Re-assert the thread's interrupted status
                    Thread.currentThread().interrupt();
                }
                tries++;
            }
        }
        // Set only when the last attempt threw, so an interrupt that lands during a retry pause
        // still reports the IOException, not onInterrupt.
        if (thrownException != null) {
            realRunnable.onIOException(thrownException);
        } else if (!completed && Thread.currentThread().isInterrupted()){
            realRunnable.onInterrupt();
        }
        MyLog.v(TAG, "finished realRunnable");
        timeoutTimer.cancel();
        // Clears any interrupt the timer set, so it is not seen by later code on this thread.
        Thread.interrupted();
    }
}
