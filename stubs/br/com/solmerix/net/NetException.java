// Stand-in.
package br.com.solmerix.net;

public class NetException extends Exception {

  public NetException(Throwable cause) {
    super(cause);
  }

}
