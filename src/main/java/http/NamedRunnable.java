package http;

import okhttp3.internal.Util;

public abstract class NamedRunnable implements Runnable {
  protected final String name;
  
  /**
   * The name is computed once here, not on each run.
   */
  public NamedRunnable(String format, Object... args) {
    this.name = Util.format(format, args);
  }
  
  // Runs under this task's name and restores the thread's previous name afterwards
  @Override
  public final void run() {
    String oldName = Thread.currentThread().getName();
    Thread.currentThread().setName(this.name);
    try {
      execute();
    } finally {
      Thread.currentThread().setName(oldName);
    } 
  }
  
  /**
   * Subclasses put their work here. run wraps it with the thread renaming.
   */
  protected abstract void execute();
}
