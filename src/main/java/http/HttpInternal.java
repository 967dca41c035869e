/*
 * Declares hooks into OkHttp internals, covering lenient header parsing, TLS spec application,
 * connection pool lookup and release, call creation and exception translation, reached through one
 * static instance. The class holds no logic; behaviour lives in whatever subclass is assigned to
 * instance.
 */
package http;

import app.net.intercept.c_2;
import app.net.intercept.d_2;
import app.net.intercept.f_2;

import java.io.IOException;
import java.net.Socket;

import javax.annotation.Nullable;
import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Route;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

public abstract class HttpInternal {
  /**
   * Stays null until a subclass instance is assigned; calls through it before then throw a
   * NullPointerException.
   */
  public static HttpInternal instance;
  
  public abstract void addLenient(Headers.Builder builder, String line);
  
  public abstract void addLenientPair(Headers.Builder builder, String name, String value);
  
  public abstract void applyTlsSpec(ConnectionSpec tlsConfiguration, SSLSocket sslSocket, boolean b);
  
  public abstract int responseCode(Response.Builder builder);
  
  /**
   * Both the incoming exception and the result may be null.
   */
  @Nullable
  public abstract IOException translateException(Call call, @Nullable IOException e);
  
  public abstract boolean equalAddresses(Address a, Address b);
  
  public abstract Socket socketForConnection(ConnectionPool pool, Address address, f_2 streamAllocation);
  
  public abstract c_2 getConnection(ConnectionPool pool, Address address, f_2 streamAllocation, Route route);
  
  public abstract Call newCall(OkHttpClient client, Request request);
  
  public abstract d_2 routeDatabase(ConnectionPool pool);
  
  public abstract boolean releaseIfIdle(ConnectionPool pool, c_2 conn);
  
  public abstract void putConnection(ConnectionPool pool, c_2 connection);
  
  public abstract f_2 streamAllocation(Call call);
  
}
