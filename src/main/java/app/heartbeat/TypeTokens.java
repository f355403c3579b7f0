package app.heartbeat;

import app.inject.d_2;

public class TypeTokens {

  public static d_2<?> heartBeatToken() {
    // Passes an anonymous HeartBeatMarker subclass together with the HeartBeatMarker class.
    return d_2.i(new HeartBeatMarker() {}, HeartBeatMarker.class);
  }
}
