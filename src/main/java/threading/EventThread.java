/*
 * Runs tasks one at a time on a single named background thread created on demand and released when
 * idle. postTask counts pending tasks under the class lock and creates the executor lazily, whose
 * factory records its thread for isEventThread; executeOrQueue runs a task inline when already on
 * that thread, otherwise posts it.
 */
package threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventThread extends Thread {
  private static final Logger logger = Logger.getLogger(EventThread.class.getName());
  
  private static final ThreadFactory threadFactory;
  
  private static EventThread eventThread;
  
  private static ExecutorService executor;
  
  private static int pendingTasks;
  
  private EventThread(Runnable task) {
    super(task);
  }
  
  static {
    threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
          // Recording the thread lets isEventThread compare against it; the daemon flag copies
          // that of the thread that triggered creation.
          EventThread.eventThread = new EventThread(r);
          EventThread.eventThread.setName("EventThread");
          EventThread.eventThread.setDaemon(Thread.currentThread().isDaemon());
          return EventThread.eventThread;
        }
      };
    pendingTasks = 0;
  }
  
  public static void executeOrQueue(Runnable task) {
    if (isEventThread()) {
      task.run();
    } else {
      postTask(task);
    } 
  }
  
  public static boolean isEventThread() {
    return (Thread.currentThread() == eventThread);
  }
  
  public static void postTask(final Runnable task) {
    ExecutorService executorService;
    synchronized (EventThread.class) {
      // Counting before submission stops a task finishing concurrently from seeing zero and
      // shutting down the executor about to receive this one.
      pendingTasks++;
      if (executor == null)
        executor = Executors.newSingleThreadExecutor(threadFactory); 
      executorService = executor;
    } 
    executorService.execute(new Runnable() {
          @Override
          public void run() {
            try {
              task.run();
            } catch (Throwable e) {
              EventThread.logger.log(Level.SEVERE, "Task threw exception", e);
              // The failure is logged and rethrown, while the finally block still decrements the
              // count.
              throw e;
            } finally {
              // The executor and its thread are released once no tasks are pending
              synchronized (EventThread.class) {
                pendingTasks--;
                // Posting A and B gives a count of 2; after A it is 1, after B 0, and the next
                // postTask builds a fresh executor and thread.
                if (pendingTasks == 0) {
                  executor.shutdown();
                  executor = null;
                  eventThread = null;
                } 
              } 
            } 
          }
        });
  }
  
}
