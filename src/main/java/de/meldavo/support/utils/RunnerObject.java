package de.meldavo.support.utils;

class RunnerObject {

  private Runnable r;

  public RunnerObject(Runnable r) {
    super();
    this.r = r;
  }

  public Runnable getR() {
    return r;
  }

  public void setR(Runnable r) {
    this.r = r;
  }

}
