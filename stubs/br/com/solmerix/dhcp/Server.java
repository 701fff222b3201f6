// Stand-in.
package br.com.solmerix.dhcp;

import br.com.solmerix.net.NetException;
import java.io.IOException;
import java.net.*;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;

public class Server {

  private final InterfaceAddress address;

  private final DatagramSocket socket;

  private final List<ServerListener> listeners = new CopyOnWriteArrayList<>();

  private final Map<String, Integer> clients = new HashMap<>();

  private Server(InterfaceAddress address) throws SocketException {
    this.address = address;
    this.socket = new DatagramSocket(67);
    socket.setBroadcast(true);
    new Thread(this::run).start();
  }

  public static Server get(String name) throws NetException {
    try {
      return new Server(NetworkInterface.getByName(name).getInterfaceAddresses().stream()
          .filter(a -> a.getBroadcast() != null).findFirst().orElseThrow());
    } catch (IOException | RuntimeException e) {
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
    try {
      while (true) {
        DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
        socket.receive(packet);
        answer(packet.getData(), packet.getLength());
      }
    } catch (IOException e) {}
  }

  private void answer(byte[] data, int length) throws IOException {
    int type = 0;
    for (int i = 240; i + 2 < length && data[i] != -1; i += 2 + (data[i + 1] & 0xFF)) {
      type = data[i] == 53 ? data[i + 2] : type;
    }
    String hardwareAddress = HexFormat.ofDelimiter(":").formatHex(data, 28, 34);
    if (type == 1) {
      listeners.forEach(l -> l.onDiscoveryReceived(new DiscoveryMessage(hardwareAddress)));
    } else if (type == 3) {
      listeners.forEach(l -> l.onRequestReceived(new RequestMessage(hardwareAddress)));
    } else {
      return;
    }
    int own = ByteBuffer.wrap(address.getAddress().getAddress()).getInt();
    ByteBuffer.wrap(data).put(0, (byte) 2).putInt(20, own)
        .putInt(16, own + 1 + clients.computeIfAbsent(hardwareAddress, k -> clients.size()))
        .position(240).put(new byte[] {53, 1, (byte) (type == 1 ? 2 : 5), 54, 4}).putInt(own)
        .put(new byte[] {51, 4}).putInt(86400).put((byte) -1);
    socket.send(new DatagramPacket(data, 256, address.getBroadcast(), 68));
    String given = InetAddress.getByAddress(Arrays.copyOfRange(data, 16, 20)).getHostAddress();
    if (type == 1) {
      listeners.forEach(l -> l.onOfferSent(new OfferMessage(hardwareAddress, given)));
    } else {
      listeners.forEach(l -> l.onAckSent(new AckMessage(hardwareAddress, given)));
    }
  }

}
