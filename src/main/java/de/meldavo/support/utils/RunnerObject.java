/*
 * Holds one replaceable Runnable reference; nothing in this class runs it.
 */
package de.meldavo.support.utils;

class RunnerObject {

  private Runnable runnable;

  public RunnerObject(Runnable runnable) {
    super();
    this.runnable = runnable;
  }

  public Runnable getRunnable() {
    return runnable;
  }

  public void setRunnable(Runnable runnable) {
    this.runnable = runnable;
  }

}
