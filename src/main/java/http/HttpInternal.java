package http;

import app.net.intercept.c_2;
import app.net.intercept.d_2;
import app.net.intercept.f_2;

import java.io.IOException;
import java.net.Socket;

import javax.annotation.Nullable;
import javax.net.ssl.SSLSocket;

import okhttp3.a_2;
import okhttp3.b0_2;
import okhttp3.d0_2;
import okhttp3.e_2;
import okhttp3.f0_2;
import okhttp3.j_2;
import okhttp3.k_2;
import okhttp3.t_2;
import okhttp3.OkHttpClient;

public abstract class HttpInternal {
  /**
   * Callers reach every method through this field, so it must be assigned before any of them are
   * used.
   */
  public static HttpInternal instance;
  
  public abstract void addLenient(t_2.a_2 builder, String line);
  
  public abstract void addLenientPair(t_2.a_2 builder, String name, String value);
  
  public abstract void applyTlsSpec(k_2 tlsConfiguration, SSLSocket sslSocket, boolean b);
  
  public abstract int responseCode(d0_2.a_2 builder);
  
  /**
   * Both the argument and the result may be null.
   */
  @Nullable
  public abstract IOException translateException(e_2 call, @Nullable IOException e);
  
  public abstract boolean equalAddresses(a_2 a, a_2 b);
  
  public abstract Socket socketForConnection(j_2 pool, a_2 address, f_2 streamAllocation);
  
  public abstract c_2 getConnection(j_2 pool, a_2 address, f_2 streamAllocation, f0_2 route);
  
  public abstract e_2 newCall(OkHttpClient client, b0_2 request);
  
  public abstract d_2 routeDatabase(j_2 pool);
  
  public abstract boolean releaseIfIdle(j_2 pool, c_2 conn);
  
  public abstract void putConnection(j_2 pool, c_2 connection);
  
  public abstract f_2 streamAllocation(e_2 call);
  
}
