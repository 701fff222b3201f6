// Stand-in.
package br.com.solmerix.tftp;

public interface DataProvider {

  byte[] open(String filename);

}
