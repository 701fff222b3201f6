/*
 * Creates the servers and registers a JVM shutdown hook that stops them. A startup NetException is
 * rethrown unchecked, so no hook is installed.
 */
package br.com.solmerix.iro;

import br.com.solmerix.net.NetException;

public class Main {
  
  private Main() {}

  public static void main(String[] args) {
    try {
      Iro iro = Iro.get();

      Runtime.getRuntime().addShutdownHook(new ShutdownHook(iro));
    } catch (NetException e) {
      throw new RuntimeException(e);
    }
  }

  private static class ShutdownHook extends Thread {
    private final Iro iro;

    public ShutdownHook(Iro iro) {
      this.iro = iro;
    }

    public void run() {
      iro.stop();
    }
  }

}
