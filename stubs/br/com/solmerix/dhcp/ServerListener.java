// Stand-in.
package br.com.solmerix.dhcp;

public interface ServerListener {

  void onDiscoveryReceived(DiscoveryMessage message);

  void onOfferSent(OfferMessage message);

  void onRequestReceived(RequestMessage message);

  void onAckSent(AckMessage message);

}
