package com.ellelia.reporting.grt;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.SocketException;

/**
 *  <code>NetworkConnector</code> is used to send results to a server over a
 *  socket.
 */
public class NetworkConnector extends AbstractNetworkConnector {

  private PrintStream _output = null;
  private InputStream _input = null; //for two-way communication
  private Socket _clientSocket = null;


  private String _host = null;
  private int _port = 0;

  /**
   *  Constructs a <code>NetworkConnector</code> object without testing
   *  the existence of the target host and the port on which server should be listening.
   *
   * @param host the host to which to send results
   * @param port the port to which to send results
   */
  public NetworkConnector(String host, int port) {
    // A null host becomes "localhost".
    _host = (host != null) ? host : "localhost";
      _port = getValidatedPort(port);
  }

  /**
   * Opens connection to the GRT server to send the results.
   *
   * @return PrintStream for further communication with the server
   * @throws IOException
   */
  public PrintStream openSendingConnection() throws IOException {
    // new Socket connects at once, so an unreachable host fails here and not in the constructor.
    _clientSocket = new Socket(_host, _port);
    _output = new PrintStream(_clientSocket.getOutputStream());
    return _output;
  }

  void openTwoWayConnection() throws IOException {
    _clientSocket = new Socket(_host, _port);
    _output = new PrintStream(_clientSocket.getOutputStream());
    _input = _clientSocket.getInputStream();
  }

  PrintStream getPrintStream() {
    return _output;
  }

  InputStream getInputStream() {
    return _input;
  }

  void shutdownOutput() throws IOException {
      // This half-closes the socket. The server sees end of stream, and the response can still be
      // read from _input.
      _clientSocket.shutdownOutput();
  }

  public void closeConnection() {
    if (_output != null) {
      _output.flush();
      // Closing a socket's stream closes the socket, so the later closes act on an already closed
      // socket.
      _output.close();
      _output = null;
    }
    try {
      if (_input != null) {
        _input.close();
       _input =null;
      }

      if (_clientSocket != null) {
        _clientSocket.close();
        _clientSocket = null;
      }
    } catch (IOException e) {
        // An IOException is printed, not thrown, and fields after the failing close keep their
        // values.
        System.out.println(e.toString());
    }
  }

  void setTimeout(int timeout) throws SocketException {
      // The timeout is applied only if a socket is already open. Otherwise the call has no effect,
      // and 0 means no timeout.
      if (_clientSocket != null) _clientSocket.setSoTimeout(timeout);
  }

}
