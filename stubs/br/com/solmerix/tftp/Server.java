// Stand-in.
package br.com.solmerix.tftp;

import br.com.solmerix.net.NetException;
import java.io.IOException;
import java.net.*;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;

public class Server {

  private final DataProvider provider;

  private final DatagramSocket socket;

  private final List<ServerListener> listeners = new CopyOnWriteArrayList<>();

  private Server(DataProvider provider, int port) throws SocketException {
    this.provider = provider;
    this.socket = new DatagramSocket(port);
    new Thread(this::run).start();
  }

  public static Server get(DataProvider provider, int port) throws NetException {
    try {
      return new Server(provider, port);
    } catch (SocketException e) {
      throw new NetException(e);
    }
  }

  public void addListener(ServerListener listener) {
    listeners.add(listener);
  }

  public void stop() {
    socket.close();
  }

  private void run() {
    while (!socket.isClosed()) {
      DatagramPacket packet = new DatagramPacket(new byte[516], 516);
      try (DatagramSocket transfer = new DatagramSocket()) {
        socket.receive(packet);
        if (packet.getData()[1] != 1) {
          continue;
        }
        String[] fields = new String(packet.getData(), 2, packet.getLength() - 2).split("\0");
        listeners.forEach(l -> l.onReadRequest(new ReadRequestMessage(fields[0])));
        transfer.connect(packet.getSocketAddress());
        transfer.setSoTimeout(5000);
        byte[] bytes;
        try {
          bytes = provider.open(fields[0]);
        } catch (RuntimeException e) {
          packet.setData(("\0\5\0\1" + e.getMessage() + "\0").getBytes());
          transfer.send(packet);
          continue;
        }
        if (List.of(fields).lastIndexOf("tsize") > 1) {
          packet.setData(("\0\6tsize\0" + bytes.length + "\0").getBytes());
          transfer.send(packet);
          listeners.forEach(l -> l.onOAckSent(new OAckMessage(bytes.length)));
          awaitAck(transfer, packet);
        }
        for (int offset = 0; offset <= bytes.length; offset += 512) {
          int block = offset / 512 + 1;
          int length = Math.min(512, bytes.length - offset);
          packet.setData(ByteBuffer.allocate(4 + length).putShort((short) 3).putShort((short) block)
              .put(bytes, offset, length).array());
          transfer.send(packet);
          listeners.forEach(l -> l.onDataSent(new DataMessage(block, length)));
          awaitAck(transfer, packet);
        }
      } catch (IOException e) {}
    }
  }

  private void awaitAck(DatagramSocket transfer, DatagramPacket packet) throws IOException {
    transfer.receive(packet);
    listeners.forEach(
        l -> l.onAckRequest(new AckMessage(ByteBuffer.wrap(packet.getData()).getChar(2))));
  }

}
