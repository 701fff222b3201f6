/*
 * Combines a DHCP server and a TFTP server into one object that is created, observed and stopped
 * as a unit. get builds both servers and backs TFTP with a directory-based provider. It then
 * registers listeners that print DHCP discovery, offer, request and ack messages, plus TFTP read
 * requests and option acknowledgements, to standard output. stop shuts down DHCP first, then TFTP.
 */
package br.com.solmerix.iro;

import br.com.solmerix.core.io.Directory;
import br.com.solmerix.dhcp.DiscoveryMessage;
import br.com.solmerix.dhcp.OfferMessage;
import br.com.solmerix.dhcp.RequestMessage;
import br.com.solmerix.dhcp.Server;
import br.com.solmerix.net.NetException;
import br.com.solmerix.tftp.AckMessage;
import br.com.solmerix.tftp.DataMessage;
import br.com.solmerix.tftp.DataProvider;
import br.com.solmerix.tftp.OAckMessage;
import br.com.solmerix.tftp.ReadRequestMessage;
import br.com.solmerix.tftp.ServerListener;

public class Iro {

  private final Server dhcp;

  private final br.com.solmerix.tftp.Server tftp;

  private Iro(Server dhcp, br.com.solmerix.tftp.Server tftp) {
    this.dhcp = dhcp;
    this.tftp = tftp;
  }

  /**
   * If either server cannot be built, the resulting NetException ends construction before any
   * listener is registered.
   */
  public static Iro get() throws NetException {
    Server dhcp = Server.get("eth1");

    DataProvider provider = new DirectoryDataProvider(Directory.at("/var/lib/objectos/iro"));

    br.com.solmerix.tftp.Server tftp = br.com.solmerix.tftp.Server.get(provider, 69);

    return new Iro(dhcp, tftp).register();
  }

  public void stop() {
    dhcp.stop();
    tftp.stop();
  }

  /**
   * Runs only after both fields are set, so each listener, as an inner class, can reach a fully
   * built Iro.
   */
  private Iro register() {
    dhcp.addListener(new DhcpListener());
    tftp.addListener(new TftpListener());
    return this;
  }

  private class DhcpListener implements br.com.solmerix.dhcp.ServerListener {

    @Override
    public void onDiscoveryReceived(DiscoveryMessage message) {
      System.out.println(message.toString());
    }

    @Override
    public void onOfferSent(OfferMessage message) {
      System.out.println(message.toString());
    }

    @Override
    public void onRequestReceived(RequestMessage message) {
      System.out.println(message.toString());
    }

    @Override
    public void onAckSent(br.com.solmerix.dhcp.AckMessage message) {
      System.out.println(message.toString());
    }

  }

  /**
   * Ack and data messages are ignored. Output therefore shows one line per read request and option
   * acknowledgement rather than one line per transferred message.
   */
  private class TftpListener implements ServerListener {

    @Override
    public void onReadRequest(ReadRequestMessage message) {
      System.out.println(message.toString());
    }

    @Override
    public void onAckRequest(AckMessage message) {}

    @Override
    public void onDataSent(DataMessage message) {}

    @Override
    public void onOAckSent(OAckMessage message) {
      System.out.println(message.toString());
    }

  }

}
