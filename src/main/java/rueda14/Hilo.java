/*
 * A single animation loop shares msg with other threads through this object's monitor: putMsg
 * writes it and wakes run, which waits while msg is 0.
 */
package rueda14;

/**
 * Animation thread: moves the particle one step every 50 ms, the dt of MiCanvas, while running.
 * Messages: 0 pauses, 1 moves one step and stays paused, 2 runs.
 */
public class Hilo extends Thread {
  RuedaApplet14 parent;
  // Starts paused: until Empieza sets a trajectory W is 0.
  int msg=0;

  public Hilo(RuedaApplet14 applet) {
    parent=applet;
  }

  synchronized void putMsg(int m) {
    msg=m;
    notify();
  }

  public void run() {
    while(true) {
      try {
        synchronized(this) {
          while(msg==0) wait();
          // Consuming a 1 here makes the next pass block, so message 1 yields exactly one mover
          // call.
          if(msg==1) msg=0;
        }
        // Outside the lock: mover() itself sends 0 once x passes 1.
        parent.canvas.mover();
        sleep(50);
      } catch(InterruptedException e) {
        return;
      }
    }
  }
}
