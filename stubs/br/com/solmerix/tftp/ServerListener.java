// Stand-in.
package br.com.solmerix.tftp;

public interface ServerListener {

  void onReadRequest(ReadRequestMessage message);

  void onAckRequest(AckMessage message);

  void onDataSent(DataMessage message);

  void onOAckSent(OAckMessage message);

}
